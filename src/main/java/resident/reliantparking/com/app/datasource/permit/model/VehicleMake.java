/*
 * Holds one vehicle make as Gson reads it from the server: its numeric id, its display name and
 * the models listed under it. Two makes count as equal when their ids match, whatever their names
 * or model lists hold.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VehicleMake {

    @SerializedName("VehicleMakeID")
    @Expose
    private Integer vehicleMakeID;

    @SerializedName("VehicleMake")
    @Expose
    private String vehicleMake;

    /**
     * Gson fills this only from a key spelled exactly as written here, so renaming the key leaves
     * the list unset; when the key is absent the list stays null.
     */
    @SerializedName("Vehecles")
    @Expose
    private ArrayList<VehicleModel> mVehicleModelList = null;

    public VehicleMake(int vehicleMakeID, String vehicleMake) {
        this.vehicleMakeID = vehicleMakeID;
        this.vehicleMake = vehicleMake;
    }

    public VehicleMake(String vehicleMake) {
        this.vehicleMake = vehicleMake;
    }

    public VehicleMake() {

    }

    public Integer getVehicleMakeID() {
        return vehicleMakeID;
    }

    public void setVehicleMakeID(Integer vehicleMakeID) {
        this.vehicleMakeID = vehicleMakeID;
    }

    public String getVehicleMake() {
        return vehicleMake;
    }

    public void setVehicleMake(String vehicleMake) {
        this.vehicleMake = vehicleMake;
    }

    public ArrayList<VehicleModel> getVehicleModelList() {
        return mVehicleModelList;
    }

    public void setVehicleModelList(ArrayList<VehicleModel> vehicleModelList) {
        mVehicleModelList = vehicleModelList;
    }


    /**
     * Compares ids alone, so equals and hashCode both need a non-null id; an object built with
     * only a name throws NullPointerException here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VehicleMake vehicleMake = (VehicleMake) o;
        return getVehicleMakeID().equals(vehicleMake.getVehicleMakeID());
    }

    @Override
    public int hashCode() {
        return getVehicleMakeID().hashCode();
    }
}
