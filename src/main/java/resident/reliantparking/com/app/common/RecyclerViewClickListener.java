/*
 * Receives a tap on a list row together with that row's data, not its position, through one method
 * for each kind of row.
 */
package resident.reliantparking.com.app.common;

import android.view.View;

import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitZoneTime;
import resident.reliantparking.com.app.datasource.amenity.model.WorkingHours;
import resident.reliantparking.com.app.datasource.amenity.model.WorkingMinute;

/**
 * Taps on the rows of the amenity slot, zone and saved-card lists.
 */
public interface RecyclerViewClickListener {

    void onClick(View view, WorkingMinute workingMinute);

    void onLongClick(View view, GetGuestPermitZoneTime zoneTime);

    /**
     * Passes the zone's id and name next to the tapped working hours, so a single call identifies
     * both the slot and its zone.
     */
    void onZoneClick(View view, WorkingHours workingHours, String zoneId, String zoneName);

    void onPaymentProfileClick(View view, String customerPaymentProfileId);
}
