/*
 * Fetches amenity and guest-permit scheduling data from the remote API and passes each result to a
 * callback the caller supplies. Each method builds a Retrofit service from AmenityClient, reads
 * the logged-in user's token from AppContent at call time, and enqueues the request, so the method
 * returns before any callback fires. Every response is sorted the same way: a 401 calls
 * ActivityUtils.sessionOut() and stops, a 2xx delivers the parsed body with false, and any other
 * status or a network failure calls onDataNotAvailable. The class has no fields, so calls share no
 * state.
 */
package resident.reliantparking.com.app.datasource.amenity;

import android.util.Log;

import com.google.gson.Gson;

import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.datasource.AmenityContract;
import resident.reliantparking.com.app.datasource.amenity.model.GetAmenitySlotResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitWorkingHourZoneListResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestPermitZoneTimeResponse;
import resident.reliantparking.com.app.datasource.amenity.model.GetGuestWorkingHourResponse;
import resident.reliantparking.com.app.util.ActivityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AmenityRemoteDataSource implements AmenityContract {


    /**
     * Requests instant-permit working hours, sending instantId as the instantPermitTypeId query
     * parameter. Something may throw before enqueue, such as a null login content while the token
     * is read. In that case the catch below only logs it, and the callback is never called, so a
     * caller waiting on it gets no answer.
     */
    @Override
    public void getAmenitySlot(String instantId,GetDataCallBack callback){
        try{

            apiAmenity getSlot = AmenityClient.getClient().create(apiAmenity.class);
            // The token is read again on every request, so a token replaced after login is used by
            // the next call.
            Call<GetAmenitySlotResponse> call=getSlot.checkIsSlot(AppContent.getInstance().getLoginContent().getUserToken(), instantId);
            call.enqueue(new Callback<GetAmenitySlotResponse>() {
                @Override
                public void onResponse(Call<GetAmenitySlotResponse> call, Response<GetAmenitySlotResponse> response) {
                    // This check must come before isSuccessful(). A 401 is not a 2xx, so without
                    // this check an expired session would fall through to onDataNotAvailable. With
                    // the check, the callback gets nothing for that request.
                    if (response.code()==401){
                        ActivityUtils.sessionOut();
                        return;
                    }
                    // isSuccessful() is true for codes 200 to 299. The body can still be null, for
                    // example on a 204, and it is passed on without a check.
                    if (response.isSuccessful()){
                        callback.gotSlot(response.body(),false);
                    }else {
                        callback.onDataNotAvailable();
                    }
                }
                // Network failures are reported to the caller through onDataNotAvailable.
                @Override
                public void onFailure(Call<GetAmenitySlotResponse> call, Throwable t) {
                    callback.onDataNotAvailable();

                }
            });

        }catch (Exception e){
            Timber.d("Exception",e);
        }
    }

    /**
     * Same flow as getAmenitySlot, for guest permit working hours on one day. strDayofWeek and
     * selectedDate go out as query parameters exactly as given, with no formatting here.
     */
    @Override
    public void getGuestPermitWorkingHour(String instantId, String strDayofWeek, String selectedDate,GetGuestPermitWorkingHourCallBack callback){
        try{

            apiAmenity getSlot = AmenityClient.getClient().create(apiAmenity.class);
            Call<GetGuestWorkingHourResponse> call=getSlot.GuestPermitWorkingHour(AppContent.getInstance().getLoginContent().getUserToken(), instantId,strDayofWeek,selectedDate);
            call.enqueue(new Callback<GetGuestWorkingHourResponse>() {
                @Override
                public void onResponse(Call<GetGuestWorkingHourResponse> call, Response<GetGuestWorkingHourResponse> response) {
                    if (response.code()==401){
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()){
                        callback.gotGuestPermitWorkingHour(response.body(),false);
                    }else {
                        callback.onDataNotAvailable();
                    }
                }
                @Override
                public void onFailure(Call<GetGuestWorkingHourResponse> call, Throwable t) {
                    callback.onDataNotAvailable();

                }
            });

        }catch (Exception e){
            Timber.d("Exception",e);
        }
    }

    /**
     * Same flow again, for the zone list. Unlike the other methods, it logs the serialized body
     * before the 401 check, so a 401 reply is logged too.
     */
    @Override
    public void getGuestPermitWorkingHourZone(String instantId, String strDayofWeek, String selectedDate,GetGuestPermitWorkingHourZoneCallBack callback){
        try{

            apiAmenity getSlot = AmenityClient.getClient().create(apiAmenity.class);
            Call<GetGuestPermitWorkingHourZoneListResponse> call=getSlot.GuestPermitWorkingHourZoneList(AppContent.getInstance().getLoginContent().getUserToken(), instantId,strDayofWeek,selectedDate);
            call.enqueue(new Callback<GetGuestPermitWorkingHourZoneListResponse>() {
                @Override
                public void onResponse(Call<GetGuestPermitWorkingHourZoneListResponse> call, Response<GetGuestPermitWorkingHourZoneListResponse> response) {
                    Log.d("zoneResponce",call+new Gson().toJson(response.body()));
                    if (response.code()==401){
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()){
                        callback.gotGuestPermitWorkingHourZone(response.body(),false);
                    }else {
                        callback.onDataNotAvailable();
                    }
                }
                @Override
                public void onFailure(Call<GetGuestPermitWorkingHourZoneListResponse> call, Throwable t) {

                    // Gson serializes the whole Throwable here, and this log is the only record of
                    // the error details of a failed zone request.
                    Log.d("zoneResponce",new Gson().toJson(t));
                    callback.onDataNotAvailable();


                }
            });

        }catch (Exception e){
            Timber.d("Exception",e);
        }
    }

    /**
     * Requests zone times between startTime and endTime. Both go out as given, and no ordering
     * check is made on this side.
     */
    @Override
    public void getGetGuestPermitZoneTime(String instantId, String startTime, String endTime,GetGetGuestPermitZoneTimeCallBack callback){
        try{

            apiAmenity getSlot = AmenityClient.getClient().create(apiAmenity.class);
            Call<GetGuestPermitZoneTimeResponse> call=getSlot.GetGuestPermitZoneTime(AppContent.getInstance().getLoginContent().getUserToken(), instantId,startTime,endTime);
            call.enqueue(new Callback<GetGuestPermitZoneTimeResponse>() {
                @Override
                public void onResponse(Call<GetGuestPermitZoneTimeResponse> call, Response<GetGuestPermitZoneTimeResponse> response) {
                    if (response.code()==401){
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()){
                        callback.gotGetGuestPermitZoneTime(response.body(),false);
                    }else {
                        callback.onDataNotAvailable();
                    }
                }
                @Override
                public void onFailure(Call<GetGuestPermitZoneTimeResponse> call, Throwable t) {
                    callback.onDataNotAvailable();

                }
            });

        }catch (Exception e){
            Timber.d("Exception",e);
        }
    }
}
