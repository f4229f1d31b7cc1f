/*
 * Fills spinner rows with full state names from getName; StateCodeAdapter labels the same kind of
 * State item by its abbreviation.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;

import java.util.List;

import resident.reliantparking.com.app.datasource.permit.model.State;

/**
 * Spinner rows of state names.
 */
public class StateAdapter extends LabelAdapter<State> {

    public StateAdapter(Context context, List<State> items) {
        super(context, items);
    }

    @Override
    String label(State item) {
        return item.getName();
    }
}
