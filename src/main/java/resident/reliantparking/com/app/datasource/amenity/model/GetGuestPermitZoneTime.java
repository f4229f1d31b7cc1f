/*
 * Gson model of one amenity zone for a chosen time slot, filled from ZoneId, ZoneName and Status.
 * It has no setters, so its values come only from the parsed reply, and
 * GuestPermitWorkingHourZoneList extends it with working hours.
 */
package resident.reliantparking.com.app.datasource.amenity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A zone of an amenity for a slot and whether it is "Available".
 */
public class GetGuestPermitZoneTime implements Serializable {

    @SerializedName("ZoneId")
    @Expose
    private String zoneId;

    @SerializedName("ZoneName")
    @Expose
    private String zoneName;

    /**
     * Holds the server's availability text as it arrives; nothing here turns it into a boolean.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getStatus() {
        return status;
    }
}
