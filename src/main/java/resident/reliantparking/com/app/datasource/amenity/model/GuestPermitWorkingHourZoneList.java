package resident.reliantparking.com.app.datasource.amenity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A zone of an amenity with its working hours of the day.
 */
public class GuestPermitWorkingHourZoneList implements Serializable {

    @SerializedName("ZoneId")
    @Expose
    private String zoneId;

    @SerializedName("ZoneName")
    @Expose
    private String zoneName;

    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("WorkingHour")
    @Expose
    private List<WorkingHours> workingHour;

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getStatus() {
        return status;
    }

    public List<WorkingHours> getWorkingHour() {
        return workingHour;
    }
}
