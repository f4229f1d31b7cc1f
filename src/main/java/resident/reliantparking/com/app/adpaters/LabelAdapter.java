/*
 * Shows one field of each item in spinner rows: the platform builds each closed or open row, then
 * text replaces that row's text with label for the item at the same position.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Spinner rows showing one text of each item, in the order of the list.
 */
abstract class LabelAdapter<T> extends ArrayAdapter<T> {

    LabelAdapter(Context context, List<T> items) {
        // A platform layout whose root is a single TextView, which the cast in text depends on;
        // ArrayAdapter uses it for both closed and open rows.
        super(context, android.R.layout.simple_spinner_dropdown_item, items);
    }

    abstract String label(T item);

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return text(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return text(super.getDropDownView(position, convertView, parent), position);
    }

    private View text(View row, int position) {
        ((TextView) row).setText(label(getItem(position)));
        return row;
    }
}
