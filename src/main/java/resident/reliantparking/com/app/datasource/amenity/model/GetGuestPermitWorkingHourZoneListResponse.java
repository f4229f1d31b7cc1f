/*
 * Response wrapper for the zone-list call, where Content is a single JSON object, not an array.
 */
package resident.reliantparking.com.app.datasource.amenity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import resident.reliantparking.com.app.common.BaseResponse;

public class GetGuestPermitWorkingHourZoneListResponse extends BaseResponse implements Serializable {

    /**
     * Reaching the zones takes two steps, getContent().getGuestPermitZonesList(), and either step
     * can return null.
     */
    @SerializedName("Content")
    @Expose
    private GuestPermitZones content;

    public GuestPermitZones getContent() {
        return content;
    }

    public void setContent(GuestPermitZones content) {
        this.content = content;
    }
}
