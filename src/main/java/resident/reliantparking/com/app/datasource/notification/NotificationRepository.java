/*
 * Combines a local notification store in preferences with a remote source, so callers get cached
 * results at once and server results later. Loading the list answers from the cache first, then
 * from the server, and saves server content back into the cache. Marking notifications seen runs
 * the local reset and then the remote call. Updating a text notification goes only to the server.
 */
package resident.reliantparking.com.app.datasource.notification;

import android.util.Log;

import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.notification.local.NotificationLocalDataContract;
import resident.reliantparking.com.app.datasource.notification.local.NotificationLocalDataSource;
import resident.reliantparking.com.app.datasource.notification.model.NotificationResponse;
import resident.reliantparking.com.app.datasource.notification.remote.NotificationRemoteDataSource;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class NotificationRepository implements NotificationDataContract {


    private static final NotificationRepository INSTANCE = null;

    public static NotificationRepository getInstance(){
        return (INSTANCE == null) ? new NotificationRepository() : INSTANCE;
    }


    @Override
    public void getNotificationListDetails(String userToken,final GetNotificationListCallBack gotNotificationListCallBack) {

        try {

            // Declared final so the remote callback below can write fresh content into this same
            // local store once the response arrives.
            final NotificationLocalDataSource tempLocalDataSource = new NotificationLocalDataSource();

            // The local read is synchronous, so any cached list reaches the caller before the
            // network request is queued.
            tempLocalDataSource.getNotificationListDetails(new NotificationLocalDataContract.GetNotificationListCallBack() {
                @Override
                public void gotNotificationListDetails(NotificationResponse notificationResponse, boolean isLocalData) {

                    Log.d("notificationlist",notificationResponse.getContent().toString());

                    if(notificationResponse!=null){
                        // Cached data is always passed on with the flag set to true, whatever flag
                        // the local source gave.
                        gotNotificationListCallBack.gotNotificationListDetails(notificationResponse, true);
                    }

                }

                // An empty or unreadable cache is ignored, and the caller waits for the server
                // result instead.
                @Override
                public void onDataNotAvailable() {
                }
            });

            NotificationRemoteDataSource mNotificationRemoteDataSource = new NotificationRemoteDataSource();
            mNotificationRemoteDataSource.getNotificationListDetails(userToken,new GetNotificationListCallBack() {
                @Override
                public void gotNotificationListDetails(NotificationResponse notificationResponse, boolean isLocalData) {
                    Log.d("notificationlist",String.valueOf(notificationResponse.getContent()));
                    // An HTTP success is not enough: the response's status must equal
                    // Constant.SUCCESS. Otherwise the caller is told no data is available, even if
                    // a cached list was already delivered.
                    if(notificationResponse.getStatus() != null && notificationResponse.getStatus().equals(Constant.SUCCESS)){

                        gotNotificationListCallBack.gotNotificationListDetails(notificationResponse, isLocalData);

                        // Only responses that have content overwrite the cache, so a success with
                        // no content keeps the earlier cached list.
                        if(notificationResponse.getContent()!=null){
                            tempLocalDataSource.updateNotificationDetails(notificationResponse);
                        }
                    }else {
                        gotNotificationListCallBack.onDataNotAvailable();
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    gotNotificationListCallBack.onDataNotAvailable();
                }
            });
        }catch (Exception e){
            // Only exceptions thrown while the calls are being set up land here. If the cached
            // list was already delivered, the caller then also receives onDataNotAvailable.
            gotNotificationListCallBack.onDataNotAvailable();
            Timber.d("Exception", e);
        }

    }



    @Override
    public void updateSeenStatusForNotification(String userToken,final UpdateSeenStatusForNotificationCallBack updateSeenStatusForNotificationCallBack) {
        try{

            NotificationLocalDataSource tempLocalDataSource = new NotificationLocalDataSource();

            // The local step sets the stored notification count to zero and reports success with
            // isLocalData true, so the caller's callback fires once before the server replies.
            tempLocalDataSource.updateSeenStatusForNotification(new NotificationLocalDataContract.UpdateSeenStatusForNotificationCallBack() {
                @Override
                public void updateSeenStatusForNotification(BaseResponse baseResponse, boolean isLocalData) {
                    updateSeenStatusForNotificationCallBack.updateSeenStatusForNotification(baseResponse,isLocalData);
                }

                @Override
                public void onDataNotAvailable() {

                }
            });

            NotificationRemoteDataSource mNotificationRemoteDataSource = new NotificationRemoteDataSource();
            // The server result goes to the same caller callback, so a successful request makes it
            // fire a second time.
            mNotificationRemoteDataSource.updateSeenStatusForNotification(userToken,new UpdateSeenStatusForNotificationCallBack() {
                @Override
                public void updateSeenStatusForNotification(BaseResponse baseResponse, boolean isLocalData) {
                    updateSeenStatusForNotificationCallBack.updateSeenStatusForNotification(baseResponse,isLocalData);
                }

                // Server failures are not passed on; the caller keeps only the local success it
                // already received.
                @Override
                public void onDataNotAvailable() {

                }
            });

        }catch (Exception e){
            Timber.d("Exception", e);
        }

    }


    @Override
    public void updateTextNotification(String userToken, String contentId, final UpdateTextNotificationCallBack updateTextNotificationCallBack) {

        try{


            // This goes straight to the server with no local step, so this call has no cached
            // answer.
            NotificationRemoteDataSource mNotificationRemoteDataSource = new NotificationRemoteDataSource();
            mNotificationRemoteDataSource.updateTextNotification(userToken, contentId, new UpdateTextNotificationCallBack() {
                @Override
                public void updateTextNotification(BaseResponse baseResponse, boolean isLocalData) {
                    updateTextNotificationCallBack.updateTextNotification(baseResponse,isLocalData);
                }

                @Override
                public void onDataNotAvailable() {
                    updateTextNotificationCallBack.onDataNotAvailable();
                }
            });

        }catch (Exception e){
            Timber.e(e);
        }
    }


}
