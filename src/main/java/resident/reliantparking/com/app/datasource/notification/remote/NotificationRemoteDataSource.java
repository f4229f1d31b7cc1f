/*
 * Sends the notification requests through Retrofit and turns each asynchronous reply into calls on
 * the caller's callback. Each method builds an apiNotification proxy from
 * NotificationClient.getClient(), enqueues the call and returns at once, so results arrive later.
 * A 401 reply ends the session through ActivityUtils.sessionOut without any callback. A successful
 * reply passes the body with a false flag. Other HTTP errors and transport failures call
 * onDataNotAvailable. Exceptions thrown while building the proxy or enqueuing are caught and also
 * reported as onDataNotAvailable.
 */
package resident.reliantparking.com.app.datasource.notification.remote;

import android.util.Log;

import resident.reliantparking.com.app.datasource.notification.NotificationDataContract;
import resident.reliantparking.com.app.datasource.notification.model.NotificationResponse;
import resident.reliantparking.com.app.datasource.notification.model.UpdateSeenNotificationResponse;
import resident.reliantparking.com.app.util.ActivityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NotificationRemoteDataSource implements NotificationDataContract {

    /**
     * The token travels as the UserToken header. A successful body is first passed to
     * ActivityUtils.checkInvalidToken; when that returns true the callback receives no call at
     * all, so callers must not rely on always hearing back.
     */
    @Override
    public void getNotificationListDetails(String token, final GetNotificationListCallBack getNotificationListCallBack) {
        try {
            apiNotification apiNotification = NotificationClient.getClient().create(resident.reliantparking.com.app.datasource.notification.remote.apiNotification.class);
            apiNotification.getNotificationDetails(token).enqueue(new Callback<NotificationResponse>() {
                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    // Checking success first is safe here because a 401 is never in the 2xx range,
                    // so it falls through to the 401 branch below.
                    if (response.isSuccessful()) {
                        Log.d("notificationlist", response.toString());
                        if (!ActivityUtils.checkInvalidToken(response.body())) {
                            getNotificationListCallBack.gotNotificationListDetails(response.body(), false);
                        }
                    } else if (response.code() == 401)
                        ActivityUtils.sessionOut();
                    else
                        getNotificationListCallBack.onDataNotAvailable();
                }

                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable t) {
                    // Reached on network errors or when the reply cannot be converted, not on HTTP
                    // error codes, which go to onResponse.
                    getNotificationListCallBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            // Covers synchronous failures such as the client or proxy creation throwing; the
            // callback still gets onDataNotAvailable so the caller is not left waiting.
            Timber.d("Exception", e);
            getNotificationListCallBack.onDataNotAvailable();
        }
    }

    /**
     * Marks the user's notifications as seen, identified only by the UserToken header.
     */
    @Override
    public void updateSeenStatusForNotification(String userToken, final UpdateSeenStatusForNotificationCallBack updateSeenStatusForNotificationCallBack) {
        try {
            apiNotification apiNotification = NotificationClient.getClient().create(resident.reliantparking.com.app.datasource.notification.remote.apiNotification.class);
            apiNotification.updateSeenStatusForNotification(userToken).enqueue(new Callback<UpdateSeenNotificationResponse>() {
                @Override
                public void onResponse(Call<UpdateSeenNotificationResponse> call, Response<UpdateSeenNotificationResponse> response) {
                    // The 401 check comes first and returns early, so an expired session triggers
                    // sessionOut and the callback receives nothing.
                    if(response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    // A successful reply is handed over without checking the body, so the callback
                    // may receive null, for example on a 204 reply.
                    if(response.isSuccessful())
                        updateSeenStatusForNotificationCallBack.updateSeenStatusForNotification(response.body(),false);
                    else
                        updateSeenStatusForNotificationCallBack.onDataNotAvailable();
                }

                @Override
                public void onFailure(Call<UpdateSeenNotificationResponse> call, Throwable t) {
                    updateSeenStatusForNotificationCallBack.onDataNotAvailable();
                }
            });

        } catch (Exception e) {
            Timber.d("Exception", e);
            updateSeenStatusForNotificationCallBack.onDataNotAvailable();
        }
    }

    /**
     * Sends the new text-notification value as the textNotification query parameter, with the same
     * 401, success and failure handling as updateSeenStatusForNotification.
     */
    @Override
    public void updateTextNotification(String token, String TextNotification, final UpdateTextNotificationCallBack updateTextNotificationCallBack) {
        try {
            apiNotification apiNotification = NotificationClient.getClient().create(resident.reliantparking.com.app.datasource.notification.remote.apiNotification.class);
            apiNotification.UpdateTextNotification(token,TextNotification).enqueue(new Callback<UpdateSeenNotificationResponse>() {
                @Override
                public void onResponse(Call<UpdateSeenNotificationResponse> call, Response<UpdateSeenNotificationResponse> response) {
                    if(response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if(response.isSuccessful())
                        updateTextNotificationCallBack.updateTextNotification(response.body(),false);
                    else
                        updateTextNotificationCallBack.onDataNotAvailable();
                }

                @Override
                public void onFailure(Call<UpdateSeenNotificationResponse> call, Throwable t) {
                    updateTextNotificationCallBack.onDataNotAvailable();
                }
            });

        } catch (Exception e) {
            Timber.d("Exception", e);
            updateTextNotificationCallBack.onDataNotAvailable();
        }
    }


}
