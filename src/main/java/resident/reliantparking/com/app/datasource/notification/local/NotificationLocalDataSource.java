/*
 * Keeps the latest notification response as a JSON string in app preferences, under a key taken
 * from a string resource, and reads it back with Gson. The seen-status step changes only the login
 * content and answers synchronously, with no network call.
 */
package resident.reliantparking.com.app.datasource.notification.local;

import com.google.gson.Gson;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.config.PrefManager;
import resident.reliantparking.com.app.datasource.notification.model.NotificationResponse;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class NotificationLocalDataSource implements NotificationLocalDataContract {



    @Override
    public void getNotificationListDetails(GetNotificationListCallBack gotNotificationListCallBack) {
        try{

            // A failed read returns Constant.NULL instead of throwing.
            String notiObject = getNotificationData();
            // Malformed JSON makes Gson throw, and the catch below turns that into
            // onDataNotAvailable, just as for a null result.
            NotificationResponse notificationResponse = new Gson().fromJson(notiObject,NotificationResponse.class);

            if(notificationResponse!=null){

                // Callbacks run on the calling thread before this method returns.
                gotNotificationListCallBack.gotNotificationListDetails(notificationResponse, true);
            }else {
                gotNotificationListCallBack.onDataNotAvailable();
            }

        }catch (Exception e){
            gotNotificationListCallBack.onDataNotAvailable();
        }
    }

    @Override
    public void updateSeenStatusForNotification(UpdateSeenStatusForNotificationCallBack updateSeenStatusForNotificationCallBack) {
        // Sets the notification count held by the login content to zero, then reports success with
        // an empty message.
        AppContent.getInstance().getLoginContent().setNotificationCount(0);
        updateSeenStatusForNotificationCallBack.updateSeenStatusForNotification(new BaseResponse(Constant.SUCCESS,""),true);

    }

    @Override
    public void updateNotificationDetails(NotificationResponse notificationResponse) {
        try {
            if(notificationResponse!=null){
                // A response without content is skipped, so the saved list is never replaced by an
                // empty one.
                if(notificationResponse.getContent()!=null){
                    saveNotificationData(notificationResponse);
                }
            }
        }catch (Exception e){
            Timber.d("Exception", e);
        }

    }




    private void saveNotificationData(NotificationResponse notificationContent) {
        try {
            PrefManager mPrefManager = new PrefManager(App.getInstance());
            // The whole response is serialised, status included, and replaces any earlier value
            // stored under the same key.
            mPrefManager.setString(App.getInstance().getString(R.string.app_notification_data), new Gson().toJson(notificationContent));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }


    private String getNotificationData(){
        try {
            PrefManager mPrefManager = new PrefManager(App.getInstance());
            return mPrefManager.getString(App.getInstance().getString(R.string.app_notification_data));
        } catch (Exception e) {
            Timber.d("Exception", e);
            return Constant.NULL;
        }

    }


}
