/*
 * Fills spinner rows with vehicle colours: LabelAdapter builds each row and replaces its text with
 * label, which here is the colour's getColor value.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;

import java.util.List;

import resident.reliantparking.com.app.datasource.permit.model.VehicleColor;

/**
 * Spinner rows of vehicle colours.
 */
public class ColorAdapter extends LabelAdapter<VehicleColor> {

    public ColorAdapter(Context context, List<VehicleColor> items) {
        super(context, items);
    }

    @Override
    String label(VehicleColor item) {
        return item.getColor();
    }
}
