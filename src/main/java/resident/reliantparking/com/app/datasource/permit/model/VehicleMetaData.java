/*
 * Carries the three lookup lists the server returns for vehicle forms: states, vehicle makes and
 * colors, each read by Gson from its own key.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VehicleMetaData {

    /**
     * Each list stays null, not empty, when its key is missing from the JSON, so callers check
     * before iterating; the getters hand back the stored list itself.
     */
    @SerializedName("listStates")
    @Expose
    private ArrayList<State> mStates = null;

    @SerializedName("listVehicleMakes")
    @Expose
    private ArrayList<VehicleMake> mVehicleMakes = null;

    @SerializedName("listColors")
    @Expose
    private ArrayList<VehicleColor> mVehicleColors = null;

    public ArrayList<State> getStates() {
        return mStates;
    }

    public void setStates(ArrayList<State> states) {
        mStates = states;
    }

    public ArrayList<VehicleMake> getVehicleMakes() {
        return mVehicleMakes;
    }

    public void setVehicleMakes(ArrayList<VehicleMake> vehicleMakes) {
        mVehicleMakes = vehicleMakes;
    }

    public ArrayList<VehicleColor> getVehicleColors() {
        return mVehicleColors;
    }

    public void setVehicleColors(ArrayList<VehicleColor> vehicleColors) {
        mVehicleColors = vehicleColors;
    }
}
