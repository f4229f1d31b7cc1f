/*
 * Fills spinner rows with vehicle models: LabelAdapter builds each row and replaces its text with
 * label, which here is the model's getVehicleModel value.
 */
package resident.reliantparking.com.app.adpaters;

import android.content.Context;

import java.util.List;

import resident.reliantparking.com.app.datasource.permit.model.VehicleModel;

/**
 * Spinner rows of vehicle models.
 */
public class ModelAdapter extends LabelAdapter<VehicleModel> {

    public ModelAdapter(Context context, List<VehicleModel> items) {
        super(context, items);
    }

    @Override
    String label(VehicleModel item) {
        return item.getVehicleModel();
    }
}
