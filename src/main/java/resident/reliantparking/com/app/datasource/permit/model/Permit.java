/*
 * Holds one parking permit record as Gson reads it from and writes it to JSON, with each field
 * tied to a fixed JSON key by @SerializedName. Every field also carries @Expose, so each one is
 * included whether or not Gson is set to require that annotation. Almost every member is a plain
 * getter or setter; none of them parse, convert or check values, so dates stay exactly as the
 * strings received. Identity rests on permitID alone, through equals and hashCode, while a
 * separate ordering sorts permits by strValidFromDate in reverse, with records lacking that date
 * placed after the rest.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * The class implements Serializable without declaring serialVersionUID, so the JVM derives one
 * from the class shape. Adding, removing or retyping a field changes that value, and instances
 * serialized before the change can then no longer be read back.
 */
public class Permit implements Serializable, Comparable<Permit> {

    /**
     * The year is held as a String. Gson's string adapter also accepts a bare JSON number and
     * keeps its text, so both a quoted and an unquoted year load into this field.
     */
    @SerializedName("VehicleYear")
    @Expose
    private String vehicleYear;
    @SerializedName("VehicleColorID")
    @Expose
    private Integer vehicleColorID;
    @SerializedName("Color")
    @Expose
    private String color;
    @SerializedName("PermitNumber")
    @Expose
    private String permitNumber;
    /**
     * Gson builds the object through the no-arg constructor, so this default of 1 survives when
     * the JSON has no "Quantity" key. An explicit JSON null still overwrites it with null, because
     * the field is a boxed Integer and not a primitive.
     */
    @SerializedName("Quantity")
    @Expose
    private Integer quantity = 1;
    @SerializedName("Processed")
    @Expose
    private Boolean processed;
    @SerializedName("ProcessedDate")
    @Expose
    private String processedDate;
    @SerializedName("strProcessedDate")
    @Expose
    private String strProcessedDate;
    /**
     * This is the sole key for equals and hashCode. It stays 0 unless the JSON or a setter
     * supplies an ID, so any two permits built without one, including those made by
     * Permit(String), are equal to each other.
     */
    @SerializedName("PermitID")
    @Expose
    private Integer permitID = 0;
    @SerializedName("Unit_PermitTypeID")
    @Expose
    private Integer unitPermitTypeID;
    @SerializedName("UnitID")
    @Expose
    private Integer unitID;
    @SerializedName("PermitTypeID")
    @Expose
    private Integer permitTypeID;
    @SerializedName("ResidentName")
    @Expose
    private String residentName;
    @SerializedName("ResidentID")
    @Expose
    private Integer residentID;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Limit")
    @Expose
    private Integer limit;
    /**
     * Costs are stored as Float, so Gson narrows each JSON number to single precision. Values with
     * more significant digits than a float can hold come back rounded.
     */
    @SerializedName("PermitCost")
    @Expose
    private Float permitCost;
    @SerializedName("RenewalCost")
    @Expose
    private Float renewalCost;
    @SerializedName("ParkingSpaceName")
    @Expose
    private String parkingSpaceName;
    @SerializedName("VehicleID")
    @Expose
    private Integer vehicleID;
    /**
     * The declared type is Object, so Gson picks the runtime type from the JSON: a number becomes
     * a Double, text becomes a String, an object becomes a LinkedTreeMap, an array becomes an
     * ArrayList, and null stays null. Callers must check the type before casting; the same holds
     * for space1 to space3 and every other Object field below.
     */
    @SerializedName("Space")
    @Expose
    private Object space;
    @SerializedName("Space1")
    @Expose
    private Object space1;
    @SerializedName("Space2")
    @Expose
    private Object space2;
    @SerializedName("Space3")
    @Expose
    private Object space3;
    @SerializedName("LicensePlate")
    @Expose
    private String licensePlate;
    @SerializedName("Licence")
    @Expose
    private String licence;
    @SerializedName("Replacement")
    @Expose
    private String replacement;
    @SerializedName("PermitRangeID")
    @Expose
    private Integer permitRangeID;
    @SerializedName("ParkingSpaceID")
    @Expose
    private Integer parkingSpaceID;
    @SerializedName("VehicleMake")
    @Expose
    private String vehicleMake;
    @SerializedName("VehicleModel")
    @Expose
    private String vehicleModel;
    @SerializedName("LicensePlateState")
    @Expose
    private String licensePlateState;
    @SerializedName("UnitAddress")
    @Expose
    private String unitAddress;
    @SerializedName("AddressandUnit")
    @Expose
    private String addressandUnit;
    /**
     * Like the space fields, this Object holds whatever Gson built from the JSON value, most often
     * a map for a nested object, and not a typed vehicle model.
     */
    @SerializedName("Vehicle")
    @Expose
    private Object vehicle;
    /**
     * Each date appears both as a raw key and as a "str" key, for example ExpiryDate and
     * strExpiryDate. These are independent fields: setting one never updates its partner, so code
     * that changes a date must set both forms if both are read.
     */
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    @SerializedName("strExpiryDate")
    @Expose
    private String strExpiryDate;
    @SerializedName("ExpirationDate")
    @Expose
    private String expirationDate;
    @SerializedName("strExpirationDate")
    @Expose
    private String strExpirationDate;
    @SerializedName("TempExpirationDate")
    @Expose
    private String tempExpirationDate;
    @SerializedName("CheckedStatus")
    @Expose
    private Boolean checkedStatus;
    @SerializedName("PropertyName")
    @Expose
    private String propertyName;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;
    @SerializedName("BuildingName")
    @Expose
    private String buildingName;
    @SerializedName("ShortTimeZone")
    @Expose
    private String shortTimeZone;
    @SerializedName("PermitType")
    @Expose
    private String permitType;
    @SerializedName("PermitTypeOnly")
    @Expose
    private String permitTypeOnly;
    /**
     * The accessors for this field are named getVehicleInfoRequired and setVehicleInfoRequired,
     * without the "is". Gson reads the field itself, so the JSON key stays "IsVehicleInfoRequired"
     * whatever the accessors are called.
     */
    @SerializedName("IsVehicleInfoRequired")
    @Expose
    private Boolean isVehicleInfoRequired;
    @SerializedName("LastModifiedBy")
    @Expose
    private String lastModifiedBy;
    @SerializedName("strLastModifiedDate")
    @Expose
    private String strLastModifiedDate;
    @SerializedName("LastModifiedDate")
    @Expose
    private String lastModifiedDate;
    @SerializedName("OrderedDate")
    @Expose
    private String orderedDate;
    @SerializedName("strOrderDate")
    @Expose
    private String strOrderDate;
    @SerializedName("ValidFromDate")
    @Expose
    private String validFromDate;
    @SerializedName("strValidFromDate")
    @Expose
    private String strValidFromDate;
    @SerializedName("MoveInDate")
    @Expose
    private String moveInDate;
    @SerializedName("strMoveInDate")
    @Expose
    private String strMoveInDate;
    @SerializedName("EditVehicleCount")
    @Expose
    private Integer editVehicleCount;
    @SerializedName("AllowedVehicleEditLimit")
    @Expose
    private Integer allowedVehicleEditLimit;
    @SerializedName("CanEditVehicle")
    @Expose
    private Boolean canEditVehicle;
    @SerializedName("CanRenew")
    @Expose
    private Boolean canRenew;
    @SerializedName("CanReplace")
    @Expose
    private Boolean canReplace;
    @SerializedName("ButtonVisibilityMessage")
    @Expose
    private String buttonVisibilityMessage;
    @SerializedName("VehicleMakeID")
    @Expose
    private Integer vehicleMakeID;
    @SerializedName("VehicleModelID")
    @Expose
    private Integer vehicleModelID;
    @SerializedName("UpdateEditCountFlag")
    @Expose
    private Object updateEditCountFlag;
    @SerializedName("EffectiveDate")
    @Expose
    private String effectiveDate;
    @SerializedName("OrderDate")
    @Expose
    private String orderDate;
    @SerializedName("PermitTypeDescription")
    @Expose
    private Object permitTypeDescription;
    @SerializedName("PermitTypeNo")
    @Expose
    private Object permitTypeNo;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("strNewExpDate")
    @Expose
    private String strNewExpDate;
    @SerializedName("NewExpiryDate")
    @Expose
    private String NewExpiryDate;
    @SerializedName("strTempExpiryDate")
    @Expose
    private String strTempExpiryDate;
    @SerializedName("CanReprint")
    @Expose
    private Boolean canReprint;
    @SerializedName("Validation")
    @Expose
    private Boolean Validation;
    @SerializedName("Duration")
    @Expose
    private Integer Duration;
    /**
     * This field and propertyPermitTypeID further down are bound to different keys,
     * "propPermitTypeId" and "Property_PermitTypeID". Each is filled only from its own key.
     */
    @SerializedName("propPermitTypeId")
    @Expose
    private Integer propPermitTypeId;
    @SerializedName("PermitTypeValidation")
    @Expose
    private String PermitTypeValidation;
    /**
     * The field named Block is bound to the JSON key "blockRenewal", while the key "Block" fills
     * Block_new. Gson rejects a class that binds two fields to one name, so neither field can be
     * moved onto the other's key.
     */
    @SerializedName("blockRenewal")
    @Expose
    private Boolean Block;
    @SerializedName("Block")
    @Expose
    private Boolean Block_new;
    @SerializedName("Nickname")
    @Expose
    private String Nickname;
    @SerializedName("ExpirationTime")
    @Expose
    private String ExpirationTime;
    @SerializedName("checkOutType")
    @Expose
    private Integer checkOutType;
    @SerializedName("UnitPromoCode")
    @Expose
    private Boolean UnitPromoCode;
    /**
     * Unlike UnitPromoCode just above, this flag starts as false rather than null. It keeps false
     * when the JSON omits the key, because Gson runs the field initializers through the no-arg
     * constructor.
     */
    @SerializedName("UnitPromoFlag")
    @Expose
    private Boolean UnitPromoFlag = false;
    @SerializedName("InstantPermitPrefix")
    @Expose
    private String InstantPermitPrefix;
    /**
     * This type ID is kept as a String, while the other type IDs are Integer. A numeric JSON value
     * is still accepted here and stored as its text.
     */
    @SerializedName("InstantPermitTypeId")
    @Expose
    private String InstantPermitTypeId;
    @SerializedName("ZoneId")
    @Expose
    private String ZoneId;
    @SerializedName("propPermitValidation")
    @Expose
    private Boolean propPermitValidation;
    /**
     * Holds only the "Property_PermitTypeID" key. It is never copied to or from propPermitTypeId.
     */
    @SerializedName("Property_PermitTypeID")
    @Expose
    private Integer propertyPermitTypeID;

    /**
     * Gson uses this no-arg constructor when it is present, which is what lets the defaults on
     * quantity, permitID and UnitPromoFlag take effect. Without it, Gson falls back to allocating
     * the object without running any constructor, and those fields would start as null.
     */
    public Permit() {
    }

    /**
     * Builds a permit that carries only a status. Every other field keeps its initializer value:
     * permitID 0, quantity 1 and UnitPromoFlag false, with the rest null.
     */
    public Permit(String status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object tempo) {

        if (this == tempo)
            return true;
        if (tempo == null || getClass() != tempo.getClass())
            return false;

        Permit permit = (Permit) tempo;

        // Compares the boxed IDs with Integer.equals and not with ==. This matters because == on
        // boxed values only works reliably inside the small cached range, so two separate boxes
        // holding 1000 would fail an identity check but pass this one.
        return this.getPermitID().equals(permit.getPermitID());

    }

    @Override
    public int hashCode() {
        // Derived from permitID alone, which keeps it consistent with equals. A permit stored in a
        // HashSet or used as a HashMap key must not have setPermitID called on it while stored, or
        // lookups will search the wrong bucket.
        return this.getPermitID().hashCode();
    }



    /**
     * Returns 1 unless the JSON or a caller has set another value.
     */
    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * Returns the value read from the JSON key "Block", not from "blockRenewal".
     */
    public Boolean getBlock_new() {
        return Block_new;
    }

    public void setBlock_new(Boolean block_new) {
        Block_new = block_new;
    }

    public Boolean getPropPermitValidation() {
        return propPermitValidation;
    }

    public void setPropPermitValidation(Boolean propPermitValidation) {
        this.propPermitValidation = propPermitValidation;
    }

    public Integer getPropertyPermitTypeID() {
        return propertyPermitTypeID;
    }

    public void setPropertyPermitTypeID(Integer propertyPermitTypeID) {
        this.propertyPermitTypeID = propertyPermitTypeID;
    }


    /**
     * Returns 0 for a permit that has not been given an ID by the JSON or by a setter.
     */
    public Integer getPermitID() {
        return permitID;
    }

    /**
     * Changing the ID changes both equality and the hash code of this permit.
     */
    public void setPermitID(Integer permitID) {
        this.permitID = permitID;
    }

    public Integer getPermitRangeID() {
        return permitRangeID;
    }

    public void setPermitRangeID(Integer permitRangeID) {
        this.permitRangeID = permitRangeID;
    }

    public Integer getParkingSpaceID() {
        return parkingSpaceID;
    }

    public void setParkingSpaceID(Integer parkingSpaceID) {
        this.parkingSpaceID = parkingSpaceID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVehicleYear() {
        return vehicleYear;
    }

    public void setVehicleYear(String vehicleYear) {
        this.vehicleYear = vehicleYear;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getReplacement() {
        return replacement;
    }

    public void setReplacement(String replacement) {
        this.replacement = replacement;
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

    public String getLicensePlateState() {
        return licensePlateState;
    }

    public void setLicensePlateState(String licensePlateState) {
        this.licensePlateState = licensePlateState;
    }

    public String getPermitStyle() {
        return permitStyle;
    }

    public void setPermitStyle(String permitStyle) {
        this.permitStyle = permitStyle;
    }

    /**
     * This field is declared among the methods, but Gson finds fields by reflection regardless of
     * where they appear. It is bound to "PermitStyle" like any other field.
     */
    @SerializedName("PermitStyle")
    @Expose
    private String permitStyle;

    public String getPermitType() {
        return permitType;
    }

    public void setPermitType(String permitType) {
        this.permitType = permitType;
    }

    public String getPermitNumber() {
        return permitNumber;
    }

    public void setPermitNumber(String permitNumber) {
        this.permitNumber = permitNumber;
    }


    public Boolean getProcessed() {
        return processed;
    }

    public void setProcessed(Boolean processed) {
        this.processed = processed;
    }

    public String getProcessedDate() {
        return processedDate;
    }

    public void setProcessedDate(String processedDate) {
        this.processedDate = processedDate;
    }

    public String getStrProcessedDate() {
        return strProcessedDate;
    }

    public void setStrProcessedDate(String strProcessedDate) {
        this.strProcessedDate = strProcessedDate;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getStrLastModifiedDate() {
        return strLastModifiedDate;
    }

    public void setStrLastModifiedDate(String strLastModifiedDate) {
        this.strLastModifiedDate = strLastModifiedDate;
    }

    public String getOrderedDate() {
        return orderedDate;
    }

    public void setOrderedDate(String orderedDate) {
        this.orderedDate = orderedDate;
    }

    public String getStrOrderDate() {
        return strOrderDate;
    }

    public void setStrOrderDate(String strOrderDate) {
        this.strOrderDate = strOrderDate;
    }

    public String getValidFromDate() {
        return validFromDate;
    }

    public void setValidFromDate(String validFromDate) {
        this.validFromDate = validFromDate;
    }

    public String getStrValidFromDate() {
        return strValidFromDate;
    }

    public void setStrValidFromDate(String strValidFromDate) {
        this.strValidFromDate = strValidFromDate;
    }

    public Integer getUnitPermitTypeID() {
        return unitPermitTypeID;
    }

    public void setUnitPermitTypeID(Integer unitPermitTypeID) {
        this.unitPermitTypeID = unitPermitTypeID;
    }

    public Integer getUnitID() {
        return unitID;
    }

    public void setUnitID(Integer unitID) {
        this.unitID = unitID;
    }

    public Integer getPermitTypeID() {
        return permitTypeID;
    }

    public void setPermitTypeID(Integer permitTypeID) {
        this.permitTypeID = permitTypeID;
    }

    public String getResidentName() {
        return residentName;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public Integer getResidentID() {
        return residentID;
    }

    public void setResidentID(Integer residentID) {
        this.residentID = residentID;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Float getPermitCost() {
        return permitCost;
    }

    public void setPermitCost(Float permitCost) {
        this.permitCost = permitCost;
    }

    public Float getRenewalCost() {
        return renewalCost;
    }

    public void setRenewalCost(Float renewalCost) {
        this.renewalCost = renewalCost;
    }

    public String getParkingSpaceName() {
        return parkingSpaceName;
    }

    public void setParkingSpaceName(String parkingSpaceName) {
        this.parkingSpaceName = parkingSpaceName;
    }

    public Integer getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(Integer vehicleID) {
        this.vehicleID = vehicleID;
    }

    public Object getSpace() {
        return space;
    }

    public void setSpace(Object space) {
        this.space = space;
    }

    public Object getSpace1() {
        return space1;
    }

    public void setSpace1(Object space1) {
        this.space1 = space1;
    }

    public Object getSpace2() {
        return space2;
    }

    public void setSpace2(Object space2) {
        this.space2 = space2;
    }

    public Object getSpace3() {
        return space3;
    }

    public void setSpace3(Object space3) {
        this.space3 = space3;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }


    public String getUnitAddress() {
        return unitAddress;
    }

    public void setUnitAddress(String unitAddress) {
        this.unitAddress = unitAddress;
    }

    public String getAddressandUnit() {
        return addressandUnit;
    }

    public void setAddressandUnit(String addressandUnit) {
        this.addressandUnit = addressandUnit;
    }

    public Object getVehicle() {
        return vehicle;
    }

    public void setVehicle(Object vehicle) {
        this.vehicle = vehicle;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getStrExpiryDate() {
        return strExpiryDate;
    }

    public void setStrExpiryDate(String strExpiryDate) {
        this.strExpiryDate = strExpiryDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getStrExpirationDate() {
        return strExpirationDate;
    }

    public void setStrExpirationDate(String strExpirationDate) {
        this.strExpirationDate = strExpirationDate;
    }

    public String getTempExpirationDate() {
        return tempExpirationDate;
    }

    public void setTempExpirationDate(String tempExpirationDate) {
        this.tempExpirationDate = tempExpirationDate;
    }

    public Boolean getCheckedStatus() {
        return checkedStatus;
    }

    public void setCheckedStatus(Boolean checkedStatus) {
        this.checkedStatus = checkedStatus;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getShortTimeZone() {
        return shortTimeZone;
    }

    public void setShortTimeZone(String shortTimeZone) {
        this.shortTimeZone = shortTimeZone;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getPermitTypeOnly() {
        return permitTypeOnly;
    }

    public void setPermitTypeOnly(String permitTypeOnly) {
        this.permitTypeOnly = permitTypeOnly;
    }

    /**
     * Returns null when the JSON had no value for the key. Using the result directly in a
     * condition would unbox it and throw NullPointerException; the same applies to every Boolean
     * getter in this class.
     */
    public Boolean getVehicleInfoRequired() {
        return isVehicleInfoRequired;
    }

    public void setVehicleInfoRequired(Boolean vehicleInfoRequired) {
        isVehicleInfoRequired = vehicleInfoRequired;
    }

    public String getMoveInDate() {
        return moveInDate;
    }

    public void setMoveInDate(String moveInDate) {
        this.moveInDate = moveInDate;
    }

    public String getStrMoveInDate() {
        return strMoveInDate;
    }

    public void setStrMoveInDate(String strMoveInDate) {
        this.strMoveInDate = strMoveInDate;
    }

    public Integer getEditVehicleCount() {
        return editVehicleCount;
    }

    public void setEditVehicleCount(Integer editVehicleCount) {
        this.editVehicleCount = editVehicleCount;
    }

    public Integer getAllowedVehicleEditLimit() {
        return allowedVehicleEditLimit;
    }

    public void setAllowedVehicleEditLimit(Integer allowedVehicleEditLimit) {
        this.allowedVehicleEditLimit = allowedVehicleEditLimit;
    }

    /**
     * The canEditVehicle, canRenew, canReplace and canReprint flags are taken straight from the
     * JSON. Nothing here derives them from editVehicleCount or allowedVehicleEditLimit.
     */
    public Boolean getCanEditVehicle() {
        return canEditVehicle;
    }

    public void setCanEditVehicle(Boolean canEditVehicle) {
        this.canEditVehicle = canEditVehicle;
    }

    public Boolean getCanRenew() {
        return canRenew;
    }

    public void setCanRenew(Boolean canRenew) {
        this.canRenew = canRenew;
    }

    public Boolean getCanReplace() {
        return canReplace;
    }

    public void setCanReplace(Boolean canReplace) {
        this.canReplace = canReplace;
    }

    public String getButtonVisibilityMessage() {
        return buttonVisibilityMessage;
    }

    public void setButtonVisibilityMessage(String buttonVisibilityMessage) {
        this.buttonVisibilityMessage = buttonVisibilityMessage;
    }

    public Integer getVehicleMakeID() {
        return vehicleMakeID;
    }

    public void setVehicleMakeID(Integer vehicleMakeID) {
        this.vehicleMakeID = vehicleMakeID;
    }

    public Integer getVehicleModelID() {
        return vehicleModelID;
    }

    public void setVehicleModelID(Integer vehicleModelID) {
        this.vehicleModelID = vehicleModelID;
    }

    public Integer getVehicleColorID() {
        return vehicleColorID;
    }

    public void setVehicleColorID(Integer vehicleColorID) {
        this.vehicleColorID = vehicleColorID;
    }

    public Object getUpdateEditCountFlag() {
        return updateEditCountFlag;
    }

    public void setUpdateEditCountFlag(Object updateEditCountFlag) {
        this.updateEditCountFlag = updateEditCountFlag;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public Object getPermitTypeDescription() {
        return permitTypeDescription;
    }

    public void setPermitTypeDescription(Object permitTypeDescription) {
        this.permitTypeDescription = permitTypeDescription;
    }

    public Object getPermitTypeNo() {
        return permitTypeNo;
    }

    public void setPermitTypeNo(Object permitTypeNo) {
        this.permitTypeNo = permitTypeNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStrNewExpDate() {
        return strNewExpDate;
    }

    public void setStrNewExpDate(String strNewExpDate) {
        this.strNewExpDate = strNewExpDate;
    }

    /**
     * The field name is capitalised, so this setter and getter assign it without "this.". The JSON
     * key is "NewExpiryDate".
     */
    public String getNewExpiryDate() {
        return NewExpiryDate;
    }

    public void setNewExpiryDate(String newExpiryDate) {
        NewExpiryDate = newExpiryDate;
    }

    public String getStrTempExpiryDate() {
        return strTempExpiryDate;
    }

    public void setStrTempExpiryDate(String strTempExpiryDate) {
        this.strTempExpiryDate = strTempExpiryDate;
    }

    public Boolean getCanReprint() {
        return canReprint;
    }

    public void setCanReprint(Boolean canReprint) {
        this.canReprint = canReprint;
    }

    public Boolean getValidation() {
        return Validation;
    }

    public void setValidation(Boolean validation) {
        Validation = validation;
    }

    public Integer getDuration() {
        return Duration;
    }

    public void setDuration(Integer duration) {
        Duration = duration;
    }

    public Integer getPropPermitTypeId() {
        return propPermitTypeId;
    }

    public void setPropPermitTypeId(Integer propPermitTypeId) {
        this.propPermitTypeId = propPermitTypeId;
    }

    public String getPermitTypeValidation() {
        return PermitTypeValidation;
    }

    public void setPermitTypeValidation(String permitTypeValidation) {
        PermitTypeValidation = permitTypeValidation;
    }

    /**
     * Returns the value read from the JSON key "blockRenewal".
     */
    public Boolean getBlock() {
        return Block;
    }

    public void setBlock(Boolean block) {
        Block = block;
    }

    // Orders by strValidFromDate, latest first, with missing dates last.
    @Override
    public int compareTo(final Permit other) {
        // A null argument throws NullPointerException, as the Comparable contract expects. This
        // ordering is not consistent with equals: permits with the same strValidFromDate compare
        // as 0 even when their IDs differ. A TreeSet or TreeMap keyed by Permit would therefore
        // keep only one of them.
        Objects.requireNonNull(other);

        // The arguments are passed as other first and this second, which reverses the helper's
        // ascending order. For example, with this = "b" and other = "a", the helper compares "a"
        // with "b" and returns a negative value, so this sorts first. With this = "b" and other =
        // null, the helper returns -1, so the permit that has a date comes first.
        int strValidFromDateComparator = nullSafeStringComparator(other.strValidFromDate, this.strValidFromDate);
        if(strValidFromDateComparator != 0)
            return strValidFromDateComparator;

        return nullSafeStringComparator(other.strValidFromDate, this.strValidFromDate);
    }

    /**
     * Gives an ascending, case-insensitive order in which a null string comes before any non-null
     * one. Callers get the reverse order by swapping the arguments.
     */
    private static int nullSafeStringComparator(final String one, final String two) {
        // The XOR is true only when exactly one argument is null. That side ranks lower: -1 when
        // the first argument is null, and 1 when the second is.
        if (one == null ^ two == null) {
            return (one == null) ? -1 : 1;
        }

        // Two missing values are treated as equal.
        if (one == null && two == null) {
            return 0;
        }

        // Both strings are non-null here, so the call cannot fail. It compares character by
        // character with case ignored: "ABC" and "abc" give 0, and "10" sorts before "9" because
        // '1' comes before '9'. Text that holds numbers or dates is therefore ordered by its
        // characters, not by the value it stands for.
        return one.compareToIgnoreCase(two);
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    /**
     * Returns the raw string from "ExpirationTime". It is not combined with or checked against the
     * expiry date fields.
     */
    public String getExpirationTime() {
        return ExpirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        ExpirationTime = expirationTime;
    }

    public String getInstantPermitPrefix() {
        return InstantPermitPrefix;
    }

    public void setInstantPermitPrefix(String instantPermitPrefix) {
        InstantPermitPrefix = instantPermitPrefix;
    }

    /**
     * Returns the String form of the type ID. Callers that need a number must parse it themselves
     * and handle null or non-numeric text.
     */
    public String getInstantPermitTypeId() {
        return InstantPermitTypeId;
    }

    public void setInstantPermitTypeId(String instantPermitTypeId) {
        InstantPermitTypeId = instantPermitTypeId;
    }

    /**
     * May return null when the JSON has no "checkOutType" key, because this field has no default.
     */
    public Integer getCheckOutType() {
        return checkOutType;
    }

    public void setCheckOutType(Integer checkOutType) {
        this.checkOutType = checkOutType;
    }

    public Boolean getUnitPromoCode() {
        return UnitPromoCode;
    }

    public void setUnitPromoCode(Boolean unitPromoCode) {
        UnitPromoCode = unitPromoCode;
    }

    /**
     * Returns false unless the JSON or a caller has set the flag. It can still be null if the JSON
     * held an explicit null or if null was passed to the setter.
     */
    public Boolean getUnitPromoFlag() {
        return UnitPromoFlag;
    }

    public void setUnitPromoFlag(Boolean unitPromoFlag) {
        UnitPromoFlag = unitPromoFlag;
    }

    /**
     * Returns the "ZoneId" value as text. It is held separately from timeZone and shortTimeZone,
     * which come from their own keys.
     */
    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
    }
}
