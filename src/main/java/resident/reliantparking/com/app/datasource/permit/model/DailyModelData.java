/*
 * Holds four guest permit counters read from JSON. They are boxed Integer fields, so any key
 * missing from the response stays null, and callers must check for null before unboxing or doing
 * arithmetic.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DailyModelData implements Serializable {

    /**
     * Mapped from "GuestPermitDailyLimit".
     */
    @SerializedName("GuestPermitDailyLimit")
    @Expose
    private Integer guestPermitDailyLimit;

    /**
     * Mapped from "GuestPermitUnitDailyLimit".
     */
    @SerializedName("GuestPermitUnitDailyLimit")
    @Expose
    private Integer guestPermitUnitDailyLimit;

    /**
     * Mapped from "DailyGuestOrderedCount".
     */
    @SerializedName("DailyGuestOrderedCount")
    @Expose
    private Integer dailyGuestOrderedCount;

    /**
     * Mapped from "DailyPropGuestOrderedCount".
     */
    @SerializedName("DailyPropGuestOrderedCount")
    @Expose
    private Integer dailyPropGuestOrderedCount;

    public Integer getGuestPermitDailyLimit() {
        return guestPermitDailyLimit;
    }

    public void setGuestPermitDailyLimit(Integer guestPermitDailyLimit) {
        this.guestPermitDailyLimit = guestPermitDailyLimit;
    }

    public Integer getGuestPermitUnitDailyLimit() {
        return guestPermitUnitDailyLimit;
    }

    public void setGuestPermitUnitDailyLimit(Integer guestPermitUnitDailyLimit) {
        this.guestPermitUnitDailyLimit = guestPermitUnitDailyLimit;
    }

    public Integer getDailyGuestOrderedCount() {
        return dailyGuestOrderedCount;
    }

    public void setDailyGuestOrderedCount(Integer dailyGuestOrderedCount) {
        this.dailyGuestOrderedCount = dailyGuestOrderedCount;
    }

    public Integer getDailyPropGuestOrderedCount() {
        return dailyPropGuestOrderedCount;
    }

    public void setDailyPropGuestOrderedCount(Integer dailyPropGuestOrderedCount) {
        this.dailyPropGuestOrderedCount = dailyPropGuestOrderedCount;
    }

    @Override
    public String toString() {
        return "DailyModelData{" +
                "guestPermitDailyLimit=" + guestPermitDailyLimit +
                ", guestPermitUnitDailyLimit=" + guestPermitUnitDailyLimit +
                ", dailyGuestOrderedCount=" + dailyGuestOrderedCount +
                ", dailyPropGuestOrderedCount=" + dailyPropGuestOrderedCount +
                '}';
    }
}
