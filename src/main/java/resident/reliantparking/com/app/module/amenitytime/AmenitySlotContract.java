/*
 * Presenter-view contract for the slot screen, implemented by AmenitySlotActivity and
 * AmenitySlotPresenter. The date and zone-hour requests take a permit type id, a weekday name and
 * an MM/dd/yyyy date. The zone-time request takes a slot's start and end times instead. Each
 * request's result returns through the matching got method on the view.
 */
package resident.reliantparking.com.app.module.amenitytime;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitWorkingHourZoneListResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitZoneTimeResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestWorkingHourResponse;

interface AmenitySlotContract {
    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showMessageToUser(String message);

        void displayAvailableData(int cataloguePermitCount, int guestPermitCount);

        void gotDateData(GetGuestWorkingHourResponse dateData);

        /**
         * Result of getZoneTimeData, which is the zone availability for one time slot.
         */
        void gotZoneData(GetGuestPermitZoneTimeResponse zoneData);

        void gotZoneHourData(GetGuestPermitWorkingHourZoneListResponse zoneData);

    }

    interface Presenter extends BasePresenter {

        void getDateSlotData(String permitId, String dayOfWeek, String pickDate);

        void getZoneTimeData(String id, String startTime, String endTime);

        void getZoneHourData(String id, String dayOfWeek, String pickDate);
    }
}
