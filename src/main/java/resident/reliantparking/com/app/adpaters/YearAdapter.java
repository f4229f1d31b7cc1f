package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner rows of plain text: years, card months, phone types; in the order of the list.
 */
public class YearAdapter extends ArrayAdapter<String> {

    public YearAdapter(Context context, List<String> items) {
        // Strings need no label(), so ArrayAdapter's own text of each item is shown as it is.
        super(context, android.R.layout.simple_spinner_dropdown_item, items);
    }
}
