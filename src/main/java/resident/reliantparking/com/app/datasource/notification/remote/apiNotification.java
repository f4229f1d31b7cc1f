/*
 * Declares the Retrofit endpoints for resident alerts; each path is resolved against the base URL
 * of the Retrofit instance that creates the proxy. The two methods that update seen status for a
 * resident send the resident id, an item id and an int read flag as query parameters, while the
 * other three identify the user through the UserToken header.
 */
package resident.reliantparking.com.app.datasource.notification.remote;

import resident.reliantparking.com.app.datasource.notification.model.NotificationResponse;
import resident.reliantparking.com.app.datasource.notification.model.UpdateSeenNotificationResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface apiNotification {

    /**
     * The int flag becomes a plain query value, so passing 1 appends isRenewPermitRead=1 to the
     * URL.
     */
    @POST("ReliantRSApi/ResidentMobileAPI/UpdateSeenStatusForPermitRenewed")
    Call<UpdateSeenNotificationResponse> UpdateSeenStatusForPermitRenewed(@Query("ResidentId")String residentId, @Query("permitID")String PermitId, @Query("isRenewPermitRead")int isRenewPermitRead);

    @POST("ReliantRSApi/ResidentMobileAPI/UpdateSeenStatusForNewAlertMessage")
    Call<UpdateSeenNotificationResponse> UpdateSeenStatusForNewAlertMessage(@Query("ResidentId")String residentId, @Query("activityID")String activityID, @Query("isAlertRead")int isAlertRead);

    @GET("ReliantRSApi/ResidentMobileAPI/GetAlerts")
    Call<NotificationResponse> getNotificationDetails(@Header("UserToken")String userToken);

    @POST("ReliantRSApi/ResidentMobileAPI/UpdateSeenStatusForNotification")
    Call<UpdateSeenNotificationResponse> updateSeenStatusForNotification(@Header("UserToken")String userToken);

    /**
     * Retrofit URL-encodes the text, so spaces or ampersands in it do not break the query string.
     */
    @POST("ReliantRSApi/ResidentMobileAPI/UpdateTextNotification")
    Call<UpdateSeenNotificationResponse> UpdateTextNotification(@Header("UserToken") String userToken, @Query("textNotification") String TextNotification);
}
