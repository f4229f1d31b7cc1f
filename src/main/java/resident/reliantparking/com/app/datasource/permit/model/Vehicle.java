/*
 * Gson and Serializable vehicle record with a permit ID, year, make, model and color as both IDs
 * and names, license plate and plate state, and a plate-checked flag. Its equals always compares
 * year and plate, and compares the other descriptive fields only when this object's plate state is
 * set. Its hashCode mixes the descriptive fields, the state name included, but leaves out the
 * permit ID and the checked flag.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Vehicle implements Serializable {
    public static final int THIRTY_ONE = 31;
    @SerializedName("PermitID")
    @Expose
    private Integer permitID;
    @SerializedName("VehicleYear")
    @Expose
    private Integer vehicleYear;
    @SerializedName("VehicleMakeID")
    @Expose
    private Integer VehicleMakeID;
    @SerializedName("VehicleModelID")
    @Expose
    private Integer VehicleModelID;
    @SerializedName("VehicleColorID")
    @Expose
    private Integer VehicleColorID;

    @SerializedName("LicensePlateState")
    @Expose
    private String licensePlateState;
    @SerializedName("LicensePlate")
    @Expose
    private String licensePlate;
    @SerializedName("VehicleMake")
    @Expose
    private String vehicleMake;
    @SerializedName("VehicleModel")
    @Expose
    private String vehicleModel;
    @SerializedName("Color")
    @Expose
    private String color;
    @SerializedName("LicensePlateStateName")
    @Expose
    private String licensePlateStateName;

    /**
     * Defaults to false, so a payload without the key leaves it false instead of null.
     */
    @SerializedName("LicensePlateChecked")
    @Expose
    private Boolean licenseChecked = false;

    public Boolean getLicenseChecked() {
        return licenseChecked;
    }

    public void setLicenseChecked(Boolean licenseChecked) {
        this.licenseChecked = licenseChecked;
    }

    public Integer getPermitID() {
        return permitID;
    }

    public void setPermitID(Integer permitID) {
        this.permitID = permitID;
    }

    public Integer getVehicleYear() {
        return vehicleYear;
    }

    public void setVehicleYear(Integer vehicleYear) {
        this.vehicleYear = vehicleYear;
    }

    public Integer getVehicleMakeID() {
        return VehicleMakeID;
    }

    public void setVehicleMakeID(Integer vehicleMakeID) {
        VehicleMakeID = vehicleMakeID;
    }

    public Integer getVehicleModelID() {
        return VehicleModelID;
    }

    public void setVehicleModelID(Integer vehicleModelID) {
        VehicleModelID = vehicleModelID;
    }

    public Integer getVehicleColorID() {
        return VehicleColorID;
    }

    public void setVehicleColorID(Integer vehicleColorID) {
        VehicleColorID = vehicleColorID;
    }

    public String getLicensePlateState() {
        return licensePlateState;
    }

    public void setLicensePlateState(String licensePlateState) {
        this.licensePlateState = licensePlateState;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getVehicleMake() {
        return vehicleMake;
    }

    public void setVehicleMake(String vehicleMake) {
        this.vehicleMake = vehicleMake;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLicensePlateStateName() {
        return licensePlateStateName;
    }

    public void setLicensePlateStateName(String licensePlateStateName) {
        this.licensePlateStateName = licensePlateStateName;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference gives true at once; null or a different runtime class, a subclass
        // included, gives false.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Vehicle vehicle = (Vehicle) o;

        // Year is compared null-safely: both null counts as a match, one null does not.
        if (getVehicleYear() != null ? !getVehicleYear().equals(vehicle.getVehicleYear()) : vehicle.getVehicleYear() != null)
            return false;
        // The next seven checks (make ID, make, model ID, model, color ID, color, state) run only
        // when this vehicle's licensePlateState is non-null; the argument's state is not
        // consulted. They dereference this object's values, so with the state set those six fields
        // must be non-null. When this state is null, only year and plate decide: years 2018 and
        // 2018, plates "ABC" and "ABC" give true even if the makes differ.
        if (getLicensePlateState() != null && !getVehicleMakeID().equals(vehicle.getVehicleMakeID()))
            return false;
        if (getLicensePlateState() != null && !getVehicleMake().equals(vehicle.getVehicleMake()))
            return false;
        if (getLicensePlateState() != null && !getVehicleModelID().equals(vehicle.getVehicleModelID()))
            return false;
        if (getLicensePlateState() != null && !getVehicleModel().equals(vehicle.getVehicleModel()))
            return false;

        if (getLicensePlateState() != null && !getVehicleColorID().equals(vehicle.getVehicleColorID()))
            return false;
        if (getLicensePlateState() != null && !getColor().equals(vehicle.getColor())) {
            return false;
        }
        if (getLicensePlateState() != null && !getLicensePlateState().equals(vehicle.getLicensePlateState())) {
            return false;
        }
        // Plate decides last: a null plate on this vehicle matches any plate; otherwise the plates
        // must be equal, so a null plate on the argument gives false.
        return getLicensePlate() == null || getLicensePlate().equals(vehicle.getLicensePlate());

    }

    @Override
    public int hashCode() {
        // Starts from the year's hash, or 0 when it is null, then folds in each later field as 31
        // * result + hash. Example: year 2018 gives 2018, and the next step gives 62558 plus the
        // make ID's hash.
        int result = getVehicleYear() != null ? getVehicleYear().hashCode() : 0;
        // The nine fields below are dereferenced without null checks, so each must be non-null
        // when hashCode is called.
        result = 31 * result + getVehicleMakeID().hashCode();
        result = 31 * result + getVehicleMake().hashCode();
        result = 31 * result + getVehicleModelID().hashCode();
        result = 31 * result + getVehicleModel().hashCode();
        result = 31 * result + getVehicleColorID().hashCode();
        result = 31 * result + getColor().hashCode();
        result = 31 * result + getLicensePlateState().hashCode();
        result = 31 * result + getLicensePlateStateName().hashCode();
        result = 31 * result + getLicensePlate().hashCode();
        return result;
    }

}
