/*
 * Request body for editing a permit and its vehicle, with camelCase JSON keys given through
 * SerializedName. It is a plain holder with no validation, so every value is sent as the caller
 * set it.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditPermit {

    /**
     * The year is a String and is not parsed or range-checked here.
     */
    @SerializedName("vehicleYear")
    @Expose
    private String vehicleYear;
    /**
     * The colour, make and model IDs are Strings, while residentID and vehicleID below are
     * Integers, so callers must convert them as needed.
     */
    @SerializedName("vehicleColorID")
    @Expose
    private String vehicleColorID;
    @SerializedName("licensePlate")
    @Expose
    private String licensePlate;
    @SerializedName("vehicleMakeID")
    @Expose
    private String vehicleMakeID;
    @SerializedName("vehicleModelID")
    @Expose
    private String vehicleModelID;
    /**
     * Kept separate from licensePlate and sent under its own key.
     */
    @SerializedName("licensePlateState")
    @Expose
    private String licensePlateState;
    @SerializedName("lastModifiedBy")
    @Expose
    private String lastModifiedBy;
    @SerializedName("residentID")
    @Expose
    private Integer residentID;
    @SerializedName("vehicleID")
    @Expose
    private Integer vehicleID;
    @SerializedName("amenity")
    @Expose
    private String amenity;
    /**
     * The effective and expiration dates are strings sent as given; this class does no formatting
     * or ordering check.
     */
    @SerializedName("effectiveDate")
    @Expose
    private String effectiveDate;
    @SerializedName("expirationDate")
    @Expose
    private String expirationDate;
    @SerializedName("zoneId")
    @Expose
    private String zoneId;
    /**
     * Kept apart from expirationDate, so a caller that changes the expiry must set both.
     */
    @SerializedName("expirationTime")
    @Expose
    private String expirationTime;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    /**
     * Starts at 0 rather than null, so a permit built without an ID is still sent with permitID 0.
     */
    @SerializedName("permitID")
    @Expose
    private Integer permitID = 0;
    /**
     * The instant permit type ID and prefix are optional strings; when unset they stay null and
     * Gson's defaults leave them out of the output.
     */
    @SerializedName("instantPermitTypeId")
    @Expose
    private String instantPermitTypeId;
    @SerializedName("instantPermitPrefix")
    @Expose
    private String instantPermitPrefix;

    /**
     * Can return null only if setPermitID was given null, because the field otherwise starts at 0.
     */
    public Integer getPermitID() {
        return permitID;
    }

    public void setPermitID(Integer permitID) {
        this.permitID = permitID;
    }

    public String getInstantPermitTypeId() {
        return instantPermitTypeId;
    }

    public void setInstantPermitTypeId(String instantPermitTypeId) {
        this.instantPermitTypeId = instantPermitTypeId;
    }

    public String getInstantPermitPrefix() {
        return instantPermitPrefix;
    }

    public void setInstantPermitPrefix(String instantPermitPrefix) {
        this.instantPermitPrefix = instantPermitPrefix;
    }

    public String getVehicleYear() {
        return vehicleYear;
    }

    public void setVehicleYear(String vehicleYear) {
        this.vehicleYear = vehicleYear;
    }

    public String getVehicleColorID() {
        return vehicleColorID;
    }

    public void setVehicleColorID(String vehicleColorID) {
        this.vehicleColorID = vehicleColorID;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getVehicleMakeID() {
        return vehicleMakeID;
    }

    public void setVehicleMakeID(String vehicleMakeID) {
        this.vehicleMakeID = vehicleMakeID;
    }

    public String getVehicleModelID() {
        return vehicleModelID;
    }

    public void setVehicleModelID(String vehicleModelID) {
        this.vehicleModelID = vehicleModelID;
    }

    public String getLicensePlateState() {
        return licensePlateState;
    }

    public void setLicensePlateState(String licensePlateState) {
        this.licensePlateState = licensePlateState;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    /**
     * Boxed, so an unset resident ID is null, and unboxing it without a check throws.
     */
    public Integer getResidentID() {
        return residentID;
    }

    public void setResidentID(Integer residentID) {
        this.residentID = residentID;
    }

    /**
     * Boxed like residentID, so it is null until set.
     */
    public Integer getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(Integer vehicleID) {
        this.vehicleID = vehicleID;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getAmenity() {
        return amenity;
    }

    public void setAmenity(String amenity) {
        this.amenity = amenity;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

}
