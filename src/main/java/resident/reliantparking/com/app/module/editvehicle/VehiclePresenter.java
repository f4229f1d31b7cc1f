/*
 * Runs the vehicle update for the edit screen. updateVehicleData turns on the view's loading
 * indicator, sends the vehicle to the shared PermitRepository, and routes the callback to the
 * view's success or failure method. Every outcome shown here turns the indicator back off,
 * including an exception thrown while starting the request.
 */
package resident.reliantparking.com.app.module.editvehicle;

import java.util.List;

import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.PermitRepository;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.Vehicle;
import resident.reliantparking.com.app.datasource.permit.model.VehicleMake;
import resident.reliantparking.com.app.datasource.permit.model.VehicleModel;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

/**
 * Listens to user actions from the UI ({@link EditVehicleFragment}), retrieves the data and updates the
 * UI as required.
 */

public class VehiclePresenter implements VehicleContract.Presenter {
    /**
     * The view that receives every callback; it is fixed at construction.
     */
    private final VehicleContract.View mLoginView;

    /**
     * Calling setPresenter on the view means that constructing this object is enough to wire the
     * pair together.
     */
    public VehiclePresenter(VehicleContract.View loginView) {
        mLoginView = loginView;
        loginView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    /**
     * Convert a Permit into a Vehicle
     *
     * @param permit Permit - permit to be converted
     * @return Vehicle converted permit
     */
    @Override
    public Vehicle convertPermitToVehicle(Permit permit) {
        // Delegates the field mapping entirely to Util.ConvertPermitToVehicle.
        return Util.ConvertPermitToVehicle(permit);
    }


    public List<VehicleModel> getModelListFromMake(VehicleMake vehicleMake) {
        return null;
    }

    /**
     * Send the updated vehicle to the repository
     *
     * @param newVehicle Vehicle - Vehicle to update
     */
    @Override
    public void updateVehicleData(Vehicle newVehicle) {
        mLoginView.setLoadingIndicator(true);
        try {
            PermitRepository.getInstance().updateVehicle(newVehicle, new PermitDataContract.UpdateVehicleCallBack() {
                @Override
                public void updateVehicle(final GetPermitResponse getPermitResponse, boolean updateLocal) {
                    mLoginView.setLoadingIndicator(false);
                    // Success needs all four checks to pass: a non-null response, a non-null
                    // status, a status equal to Constant.SUCCESS, and non-null content. For
                    // example, a SUCCESS response with null content still goes to updateFailed.
                    // Status is null-checked first because equals is called on it.
                    if (getPermitResponse == null || getPermitResponse.getStatus() == null || !getPermitResponse.getStatus().equals(Constant.SUCCESS) || getPermitResponse.getContent() == null) {
                        mLoginView.updateFailed(getPermitResponse);
                    } else {
                        mLoginView.updateVehicleData(getPermitResponse);

                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mLoginView.setLoadingIndicator(false);
                    // dataNotAvailable comes from BaseView rather than from VehicleContract.View.
                    mLoginView.dataNotAvailable();
                }
            });
        } catch (Exception e) {
            // Only the indicator is reset here; the view receives no failure call.
            mLoginView.setLoadingIndicator(false);
        }
    }


}
