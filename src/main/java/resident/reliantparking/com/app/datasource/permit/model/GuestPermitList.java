/*
 * Gson model of the guest-permit payload: daily limits, whether vehicle details are needed, the
 * ordered guest permits, cost figures, permit counts, and validity and date values kept as raw
 * strings. Each field is filled from the JSON key in its @SerializedName, so renaming a Java field
 * leaves the wire format unchanged, while editing an annotation value breaks the mapping. It is
 * Serializable, so a whole instance can be passed wherever Java serialization is used, and that in
 * turn needs Permit to be Serializable at runtime.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuestPermitList implements Serializable {
    /**
     * The JSON key is spelled exactly as here; the getter and setter repeat that spelling, but
     * only the annotation value has to match the payload.
     */
    @SerializedName("GuestDaliyUnitLimit")
    @Expose
    private Integer GuestDaliyUnitLimit;
    @SerializedName("DailyGuestPropertyLimit")
    @Expose
    private Integer DailyGuestPropertyLimit;
    /**
     * Boxed Boolean: it stays null when the key is absent, so unboxing getVehicleInfoRequired()
     * into a boolean without a null check throws NullPointerException.
     */
    @SerializedName("IsVehicleInfoRequired")
    @Expose
    private Boolean isVehicleInfoRequired;

    /**
     * Starts as an empty list, so a payload without the key still yields an iterable list; the
     * setter can replace it with null.
     */
    @SerializedName("OrderedGuestPermitList")
    @Expose
    private List<Permit> permits = new ArrayList<>();
    /**
     * Float cost taken as sent, with no rounding or currency handling here.
     */
    @SerializedName("GuestPermitCost")
    @Expose
    private Float guestPermitCost;

    public Integer getGuestDaliyUnitLimit() {
        return GuestDaliyUnitLimit;
    }

    public void setGuestDaliyUnitLimit(Integer guestDaliyUnitLimit) {
        GuestDaliyUnitLimit = guestDaliyUnitLimit;
    }

    public Integer getDailyGuestPropertyLimit() {
        return DailyGuestPropertyLimit;
    }

    public void setDailyGuestPropertyLimit(Integer dailyGuestPropertyLimit) {
        DailyGuestPropertyLimit = dailyGuestPropertyLimit;
    }

    public Boolean getVehicleInfoRequired() {
        return isVehicleInfoRequired;
    }

    public void setVehicleInfoRequired(Boolean vehicleInfoRequired) {
        isVehicleInfoRequired = vehicleInfoRequired;
    }

    public List<Permit> getPermits() {
        return permits;
    }

    public void setPermits(List<Permit> permits) {
        this.permits = permits;
    }

    public Float getGuestPermitCost() {
        return guestPermitCost;
    }

    public void setGuestPermitCost(Float guestPermitCost) {
        this.guestPermitCost = guestPermitCost;
    }

    /**
     * The limit, validity and count fields are boxed Integers that stay null when the server omits
     * them, so callers must null-check before arithmetic.
     */
    @SerializedName("GuestPermitLimit")
    @Expose
    private Integer guestPermitLimit;
    @SerializedName("PermitValidity")
    @Expose
    private Integer permitValidity;
    @SerializedName("TotalPermitCount")
    @Expose
    private Integer totalPermitCount;
    @SerializedName("AvailablePermitCount")
    @Expose
    private Integer availablePermitCount;
    @SerializedName("UsedPermitCount")
    @Expose
    private Integer usedPermitCount;
    /**
     * Dates are kept as the raw strings from the payload; parsing and formatting are left to
     * callers.
     */
    @SerializedName("EffectiveDate")
    @Expose
    private String effectiveDate;
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;

    @SerializedName("PermitValidityString")
    @Expose
    private String PermitValidityString;
    @SerializedName("EffectiveDateTime")
    @Expose
    private String EffectiveDateTime;
    @SerializedName("ExpiryDateTime")
    @Expose
    private String ExpiryDateTime;

    /**
     * Costs arrive as a list of strings rather than numbers; like permits, it starts empty.
     */
    @SerializedName("GuestPermitCostArray")
    @Expose
    private List<String> CostArray = new ArrayList<>();

    public Integer getGuestPermitLimit() {
        return guestPermitLimit;
    }

    public void setGuestPermitLimit(Integer guestPermitLimit) {
        this.guestPermitLimit = guestPermitLimit;
    }

    public Integer getPermitValidity() {
        return permitValidity;
    }

    public void setPermitValidity(Integer permitValidity) {
        this.permitValidity = permitValidity;
    }

    public Integer getTotalPermitCount() {
        return totalPermitCount;
    }

    public void setTotalPermitCount(Integer totalPermitCount) {
        this.totalPermitCount = totalPermitCount;
    }

    public Integer getAvailablePermitCount() {
        return availablePermitCount;
    }

    public void setAvailablePermitCount(Integer availablePermitCount) {
        this.availablePermitCount = availablePermitCount;
    }

    public Integer getUsedPermitCount() {
        return usedPermitCount;
    }

    public void setUsedPermitCount(Integer usedPermitCount) {
        this.usedPermitCount = usedPermitCount;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getPermitValidityString() {
        return PermitValidityString;
    }

    public void setPermitValidityString(String permitValidityString) {
        PermitValidityString = permitValidityString;
    }

    public String getEffectiveDateTime() {
        return EffectiveDateTime;
    }

    public void setEffectiveDateTime(String effectiveDateTime) {
        EffectiveDateTime = effectiveDateTime;
    }

    public String getExpiryDateTime() {
        return ExpiryDateTime;
    }

    public void setExpiryDateTime(String expiryDateTime) {
        ExpiryDateTime = expiryDateTime;
    }

    public List<String> getCostArray() {
        return CostArray;
    }

    public void setCostArray(List<String> costArray) {
        CostArray = costArray;
    }
}
