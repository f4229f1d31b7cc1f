/*
 * Holds one vehicle model as Gson reads it, with its own id, the id of the make it belongs to and
 * its name; equality rests on the model id alone.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleModel {


    @SerializedName("VehicleModelID")
    @Expose
    private Integer vehicleModelID;

    /**
     * Only Gson or setVehicleMakeID sets this link to the parent make; none of the constructors
     * fill it, so it is null for hand-built models.
     */
    @SerializedName("VehicleMakeID")
    @Expose
    private Integer vehicleMakeID;

    @SerializedName("VehicleModel")
    @Expose
    private String vehicleModel;

    public VehicleModel() {

    }

    public VehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public VehicleModel(int vehicleModelID, String vehicleModel) {
        this.vehicleModelID = vehicleModelID;
        this.vehicleModel = vehicleModel;
    }

    public Integer getVehicleModelID() {
        return vehicleModelID;
    }

    public void setVehicleModelID(Integer vehicleModelID) {
        this.vehicleModelID = vehicleModelID;
    }

    public Integer getVehicleMakeID() {
        return vehicleMakeID;
    }

    public void setVehicleMakeID(Integer vehicleMakeID) {
        this.vehicleMakeID = vehicleMakeID;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }


    /**
     * Models with the same id are equal even if their names or make ids differ; a null id throws
     * NullPointerException here and in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VehicleModel vehicleModel = (VehicleModel) o;
        return getVehicleModelID().equals(vehicleModel.getVehicleModelID());
    }

    @Override
    public int hashCode() {
        return getVehicleModelID().hashCode();
    }
}
