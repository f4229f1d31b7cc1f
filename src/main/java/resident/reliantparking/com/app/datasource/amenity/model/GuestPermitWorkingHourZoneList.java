package resident.reliantparking.com.app.datasource.amenity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A zone of an amenity with its working hours of the day.
 */
public class GuestPermitWorkingHourZoneList extends GetGuestPermitZoneTime {

    /**
     * Null when the reply has no WorkingHour, since Gson leaves absent fields unset.
     */
    @SerializedName("WorkingHour")
    @Expose
    private List<WorkingHours> workingHour;

    public List<WorkingHours> getWorkingHour() {
        return workingHour;
    }
}
