/*
 * Defines the two sides of the edit-vehicle screen. The View shows the loading state and the
 * outcome of an update. The Presenter performs the update and converts a Permit into a Vehicle.
 */
package resident.reliantparking.com.app.module.editvehicle;

import java.util.List;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.Vehicle;
import resident.reliantparking.com.app.datasource.permit.model.VehicleMake;
import resident.reliantparking.com.app.datasource.permit.model.VehicleModel;

//basic class interaction

public interface VehicleContract {

    interface View extends BaseView<Presenter> {

        /**
         * Called only after the presenter has checked that the response status equals SUCCESS and
         * that its content is present.
         */
        void updateVehicleData(GetPermitResponse data);

        /**
         * Receives the response on any other outcome; the argument may be null.
         */
        void updateFailed(BaseResponse data);

        void setLoadingIndicator(boolean active);


    }

    interface Presenter extends BasePresenter {
        void updateVehicleData(Vehicle newVehicle);

        Vehicle convertPermitToVehicle(Permit permit);

        /**
         * Intended to list the models for a given make.
         */
        List<VehicleModel> getModelListFromMake(VehicleMake vehicleMake);
    }

}
