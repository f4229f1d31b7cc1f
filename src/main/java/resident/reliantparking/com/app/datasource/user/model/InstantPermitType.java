/*
 * Describes one kind of instant permit as sent by the server: limits, counts, cost, expiry
 * settings and flags, each read by Gson from the key named in its @SerializedName. The class only
 * stores and returns values; it computes nothing and checks no relation between limits and counts.
 * Every field is a boxed type, so any key missing from the JSON leaves its field null. Unboxing
 * such a null into an int, float or boolean throws NullPointerException, so callers should test
 * for null first.
 */
package resident.reliantparking.com.app.datasource.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstantPermitType implements Serializable {
    /**
     * CurrentLimit and DefaultLimit are stored separately; nothing here keeps the current value
     * within the default.
     */
    @SerializedName("CurrentLimit")
    @Expose
    private Integer CurrentLimit;
    @SerializedName("DefaultLimit")
    @Expose
    private Integer DefaultLimit;
    /**
     * ExpirationDays and ExpirationTime arrive as strings and are returned untouched, so any
     * parsing into numbers or times happens in the caller.
     */
    @SerializedName("ExpirationDays")
    @Expose
    private  String ExpirationDays;
    @SerializedName("ExpirationTime")
    @Expose
    private  String ExpirationTime;
    /**
     * Guest values mix counts, daily limits and a message; GuestAvailablePermitCount is taken as
     * sent and is not derived from the limits.
     */
    @SerializedName("GuestAvailablePermitCount")
    @Expose
    private Integer GuestAvailablePermitCount;
    @SerializedName("GuestPermitDailyLimit")
    @Expose
    private  Integer GuestPermitDailyLimit;
    @SerializedName("GuestPermitDefaultLimit")
    @Expose
    private Integer GuestPermitDefaultLimit;
    @SerializedName("GuestPermitMessage")
    @Expose
    private  String GuestPermitMessage;
    /**
     * Tri-state: true, false, or null when the key is absent, so null must be handled separately
     * from false before unboxing.
     */
    @SerializedName("GuestPermitPrintingRequired")
    @Expose
    private  Boolean GuestPermitPrintingRequired;
    @SerializedName("GuestPermitUnitDailyLimit")
    @Expose
    private Integer GuestPermitUnitDailyLimit;
    @SerializedName("GuestVehicleInfoYN")
    @Expose
    private  Boolean GuestVehicleInfoYN;
    /**
     * Gson reads the JSON number into a Float, about seven significant digits. A cost of 2.1
     * therefore widens to the double 2.0999999046325684, not exactly 2.1.
     */
    @SerializedName("InstantPermitCost")
    @Expose
    private Float  InstantPermitCost;
    @SerializedName("Hour")
    @Expose
    private Boolean Hour;
    @SerializedName("HourCount")
    @Expose
    private  Integer HourCount;
    @SerializedName("InstantPermitPrefix")
    @Expose
    private  String InstantPermitPrefix;
    /**
     * An Integer, so an absent id is null rather than zero and stays distinct from a real id of 0.
     */
    @SerializedName("InstantPermitTypeId")
    @Expose
    private Integer InstantPermitTypeId;
    @SerializedName("OrderedInstantPermitCount")
    @Expose
    private Integer OrderedInstantPermitCount;
    @SerializedName("PropertyGuestName")
    @Expose
    private  String PropertyGuestName;
    @SerializedName("PropertyId")
    @Expose
    private  Integer PropertyId;
    /**
     * Property and unit limits come as separate overall and per-day values; they are stored side
     * by side and never compared here.
     */
    @SerializedName("PropertyLimit")
    @Expose
    private  Integer PropertyLimit;
    @SerializedName("PropertyMaxPerDayLimit")
    @Expose
    private  Integer PropertyMaxPerDayLimit;
    @SerializedName("UnitLimit")
    @Expose
    private Integer UnitLimit;
    @SerializedName("UnitMaxPerDayLimit")
    @Expose
    private Integer UnitMaxPerDayLimit;

    /**
     * Null when the server omits the key. A check such as
     * Boolean.TRUE.equals(getAllowGuestPermits()) reads a missing flag as false without throwing.
     */
    @SerializedName("AllowGuestPermits")
    @Expose
    private Boolean AllowGuestPermits;

    /**
     * These accessors sit above their field. Gson binds by reflection on the field itself, so this
     * placement does not affect mapping.
     */
    public Integer getRestrictFutureReservation() {
        return RestrictFutureReservation;
    }

    public void setRestrictFutureReservation(Integer restrictFutureReservation) {
        RestrictFutureReservation = restrictFutureReservation;
    }

    /**
     * Held as an Integer, so the JSON value must be a number; a boolean in this key makes Gson
     * parsing fail.
     */
    @SerializedName("RestrictFutureReservation")
    @Expose
    private Integer RestrictFutureReservation;

    public Boolean getAllowGuestPermits() {
        return AllowGuestPermits;
    }

    public void setAllowGuestPermits(Boolean allowGuestPermits) {
        AllowGuestPermits = allowGuestPermits;
    }

    /**
     * Getters return the stored object itself, possibly null; setters accept null and store it
     * without checks.
     */
    public Integer getCurrentLimit() {
        return CurrentLimit;
    }

    public void setCurrentLimit(Integer currentLimit) {
        CurrentLimit = currentLimit;
    }

    public Integer getDefaultLimit() {
        return DefaultLimit;
    }

    public void setDefaultLimit(Integer defaultLimit) {
        DefaultLimit = defaultLimit;
    }

    public String getExpirationDays() {
        return ExpirationDays;
    }

    public void setExpirationDays(String expirationDays) {
        ExpirationDays = expirationDays;
    }

    public String getExpirationTime() {
        return ExpirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        ExpirationTime = expirationTime;
    }

    public Integer getGuestAvailablePermitCount() {
        return GuestAvailablePermitCount;
    }

    public void setGuestAvailablePermitCount(Integer guestAvailablePermitCount) {
        GuestAvailablePermitCount = guestAvailablePermitCount;
    }

    public Integer getGuestPermitDailyLimit() {
        return GuestPermitDailyLimit;
    }

    public void setGuestPermitDailyLimit(Integer guestPermitDailyLimit) {
        GuestPermitDailyLimit = guestPermitDailyLimit;
    }

    public Integer getGuestPermitDefaultLimit() {
        return GuestPermitDefaultLimit;
    }

    public void setGuestPermitDefaultLimit(Integer guestPermitDefaultLimit) {
        GuestPermitDefaultLimit = guestPermitDefaultLimit;
    }

    public String getGuestPermitMessage() {
        return GuestPermitMessage;
    }

    public void setGuestPermitMessage(String guestPermitMessage) {
        GuestPermitMessage = guestPermitMessage;
    }

    public Boolean getGuestPermitPrintingRequired() {
        return GuestPermitPrintingRequired;
    }

    public void setGuestPermitPrintingRequired(Boolean guestPermitPrintingRequired) {
        GuestPermitPrintingRequired = guestPermitPrintingRequired;
    }

    public Integer getGuestPermitUnitDailyLimit() {
        return GuestPermitUnitDailyLimit;
    }

    public void setGuestPermitUnitDailyLimit(Integer guestPermitUnitDailyLimit) {
        GuestPermitUnitDailyLimit = guestPermitUnitDailyLimit;
    }

    public Boolean getGuestVehicleInfoYN() {
        return GuestVehicleInfoYN;
    }

    public void setGuestVehicleInfoYN(Boolean guestVehicleInfoYN) {
        GuestVehicleInfoYN = guestVehicleInfoYN;
    }

    /**
     * Returns the Float object, and == on two such objects compares references, so compare costs
     * with equals or floatValue.
     */
    public Float getInstantPermitCost() {
        return InstantPermitCost;
    }

    public void setInstantPermitCost(Float instantPermitCost) {
        InstantPermitCost = instantPermitCost;
    }

    public String getInstantPermitPrefix() {
        return InstantPermitPrefix;
    }

    public void setInstantPermitPrefix(String instantPermitPrefix) {
        InstantPermitPrefix = instantPermitPrefix;
    }

    public Integer getInstantPermitTypeId() {
        return InstantPermitTypeId;
    }

    public void setInstantPermitTypeId(Integer instantPermitTypeId) {
        InstantPermitTypeId = instantPermitTypeId;
    }

    public Integer getOrderedInstantPermitCount() {
        return OrderedInstantPermitCount;
    }

    public void setOrderedInstantPermitCount(Integer orderedInstantPermitCount) {
        OrderedInstantPermitCount = orderedInstantPermitCount;
    }

    public String getPropertyGuestName() {
        return PropertyGuestName;
    }

    public void setPropertyGuestName(String propertyGuestName) {
        PropertyGuestName = propertyGuestName;
    }

    public Integer getPropertyId() {
        return PropertyId;
    }

    public void setPropertyId(Integer propertyId) {
        PropertyId = propertyId;
    }

    public Integer getPropertyLimit() {
        return PropertyLimit;
    }

    public void setPropertyLimit(Integer propertyLimit) {
        PropertyLimit = propertyLimit;
    }

    public Integer getPropertyMaxPerDayLimit() {
        return PropertyMaxPerDayLimit;
    }

    public void setPropertyMaxPerDayLimit(Integer propertyMaxPerDayLimit) {
        PropertyMaxPerDayLimit = propertyMaxPerDayLimit;
    }

    public Integer getUnitLimit() {
        return UnitLimit;
    }

    public void setUnitLimit(Integer unitLimit) {
        UnitLimit = unitLimit;
    }

    public Integer getUnitMaxPerDayLimit() {
        return UnitMaxPerDayLimit;
    }

    public void setUnitMaxPerDayLimit(Integer unitMaxPerDayLimit) {
        UnitMaxPerDayLimit = unitMaxPerDayLimit;
    }
}
