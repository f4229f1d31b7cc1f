/*
 * Fills spinner rows with state abbreviations from getAbbreviation; StateAdapter labels the same
 * kind of State item by its full name, and LabelAdapter builds the rows.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;

import java.util.List;

import resident.reliantparking.com.app.datasource.permit.model.State;

/**
 * Spinner rows of state abbreviations.
 */
public class StateCodeAdapter extends LabelAdapter<State> {

    public StateCodeAdapter(Context context, List<State> items) {
        super(context, items);
    }

    @Override
    String label(State item) {
        return item.getAbbreviation();
    }
}
