/*
 * Declares the Retrofit GET endpoints for the amenity and guest-permit schedule calls. Each
 * endpoint takes the session token in a UserToken header and its filters as query parameters. The
 * paths are relative, so they resolve against the base URL of the Retrofit instance that creates
 * this interface. The Gson-annotated response models set how each JSON reply is parsed.
 */
package resident.reliantparking.com.app.datasource.amenity;

import resident.reliantparking.com.app.datasource.amenity.model.GetAmenitySlotResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitWorkingHourZoneListResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitZoneTimeResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestWorkingHourResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface apiAmenity {

    /**
     * All four endpoints share the instantPermitTypeId parameter. Retrofit leaves out any query
     * parameter whose value is null instead of sending it empty.
     */
    @GET("ReliantRSApi/ResidentMobileAPI/GetInstantPermitWorkingHour")
    Call<GetAmenitySlotResponse> checkIsSlot(@Header("UserToken") String userToken, @Query("instantPermitTypeId") String instantPermitTypeId);
    @GET("ReliantRSApi/ResidentMobileAPI/GetGuestPermitWorkingHour")
    Call<GetGuestWorkingHourResponse> GuestPermitWorkingHour(@Header("UserToken") String userToken, @Query("instantPermitTypeId") String instantPermitTypeId, @Query("strDayofWeek") String strDayofWeek, @Query("selectedDate") String selectedDate);

    @GET("ReliantRSApi/ResidentMobileAPI/GetGuestPermitWorkingHourZoneList")
    Call<GetGuestPermitWorkingHourZoneListResponse> GuestPermitWorkingHourZoneList(@Header("UserToken") String userToken, @Query("instantPermitTypeId") String instantPermitTypeId, @Query("strDayofWeek") String strDayofWeek, @Query("selectedDate") String selectedDate);

    @GET("ReliantRSApi/ResidentMobileAPI/GetGuestPermitZoneTime")
    Call<GetGuestPermitZoneTimeResponse> GetGuestPermitZoneTime(@Header("UserToken") String userToken, @Query("instantPermitTypeId") String instantPermitTypeId, @Query("startTime") String startTime, @Query("endTime") String endTime);


}
