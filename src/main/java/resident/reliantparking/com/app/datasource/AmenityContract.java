/*
 * Declares an asynchronous data-source contract for amenity slots and for guest-permit working
 * hours, working-hour zones and zone times. Each request method takes its query values and a
 * callback. An implementation reports back through the matching callback, either with a got method
 * that carries the typed response or with onDataNotAvailable.
 */
package resident.reliantparking.com.app.datasource;

import resident.reliantparking.com.app.datasource.amenity.model.GetAmenitySlotResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitWorkingHourZoneListResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitZoneTimeResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestWorkingHourResponse;

public interface AmenityContract {
    public void getAmenitySlot(String zoneId, GetDataCallBack callBack);
    public void getGuestPermitWorkingHour(String zoneId, String userId, String date, GetGuestPermitWorkingHourCallBack callBack);
    public void getGuestPermitWorkingHourZone(String zoneId, String userId, String date, GetGuestPermitWorkingHourZoneCallBack callBack);
    /**
     * Unlike the two working-hour calls, this one takes a source value in place of a user id;
     * zoneId and date are passed as plain strings.
     */
    public void getGetGuestPermitZoneTime(String source, String zoneId, String date, GetGetGuestPermitZoneTimeCallBack callBack);

    /**
     * Each nested callback pairs a success method with onDataNotAvailable, so a caller must
     * implement both to handle every outcome of the request.
     */
    public interface GetDataCallBack {
        public void gotSlot(GetAmenitySlotResponse getAmenitySlotResponse, boolean refreshInSeconds);
        public void onDataNotAvailable();
    }

    public interface GetGuestPermitWorkingHourCallBack {
        public void gotGuestPermitWorkingHour(GetGuestWorkingHourResponse getGuestWorkingHourResponse, boolean refreshInSeconds);
        public void onDataNotAvailable();
    }

    public interface GetGuestPermitWorkingHourZoneCallBack {
        public void gotGuestPermitWorkingHourZone(GetGuestPermitWorkingHourZoneListResponse getGuestWorkingHourResponse, boolean refreshInSeconds);
        public void onDataNotAvailable();
    }

    public interface GetGetGuestPermitZoneTimeCallBack {
        public void gotGetGuestPermitZoneTime(GetGuestPermitZoneTimeResponse getGuestWorkingHourResponse, boolean refreshInSeconds);
        public void onDataNotAvailable();
    }
}
