/*
 * Holds the zone list nested under the GuestPermitZones key inside the Content object of the
 * zone-list response.
 */
package resident.reliantparking.com.app.datasource.amenity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GuestPermitZones implements Serializable, Cloneable {

    /**
     * The field name starts with a capital letter, but Gson reads it by its SerializedName key, so
     * renaming the field does not change parsing.
     */
    @SerializedName("GuestPermitZones")
    @Expose
    private ArrayList<GuestPermitWorkingHourZoneList> GuestPermitZonesList;

    public ArrayList<GuestPermitWorkingHourZoneList> getGuestPermitZonesList() {
        return GuestPermitZonesList;
    }

    public void setGuestPermitZonesList(ArrayList<GuestPermitWorkingHourZoneList> guestPermitZonesList) {
        GuestPermitZonesList = guestPermitZonesList;
    }
}
