/*
 * Response wrapper for the zone-time call, mapping the Content array to a list of
 * GetGuestPermitZoneTime.
 */
package resident.reliantparking.com.app.datasource.amenity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import resident.reliantparking.com.app.common.BaseResponse;

public class GetGuestPermitZoneTimeResponse extends BaseResponse implements Serializable {

    /**
     * Stays null when Content is missing from the reply.
     */
    @SerializedName("Content")
    @Expose
    private ArrayList<GetGuestPermitZoneTime> content;

    public ArrayList<GetGuestPermitZoneTime> getContent() {
        return content;
    }

    public void setContent(ArrayList<GetGuestPermitZoneTime> content) {
        this.content = content;
    }
}
