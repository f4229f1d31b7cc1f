/*
 * Fills spinner rows with vehicle makes: LabelAdapter builds each row and replaces its text with
 * label, which here is the make's getVehicleMake value.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;

import java.util.List;

import resident.reliantparking.com.app.datasource.permit.model.VehicleMake;

/**
 * Spinner rows of vehicle makes.
 */
public class MakeAdapter extends LabelAdapter<VehicleMake> {

    public MakeAdapter(Context context, List<VehicleMake> items) {
        super(context, items);
    }

    @Override
    String label(VehicleMake item) {
        return item.getVehicleMake();
    }
}
