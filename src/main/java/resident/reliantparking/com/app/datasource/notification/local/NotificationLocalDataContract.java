/*
 * Describes the notification store on the device: read the cached list, reset the seen count, and
 * save a fresh server response. Unlike the remote contract, it needs no user token.
 */
package resident.reliantparking.com.app.datasource.notification.local;

import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.notification.model.NotificationResponse;

public interface NotificationLocalDataContract {

    void getNotificationListDetails(GetNotificationListCallBack gotNotificationListCallBack);

    void updateSeenStatusForNotification(UpdateSeenStatusForNotificationCallBack updateSeenStatusForNotificationCallBack);

    /**
     * Has no callback, so the caller gets no result from the save.
     */
    void updateNotificationDetails(NotificationResponse notificationResponse);



    interface GetNotificationListCallBack{
        void gotNotificationListDetails(NotificationResponse notificationResponse,boolean isLocalData);
        void onDataNotAvailable();
    }


    interface UpdateSeenStatusForNotificationCallBack{
        void updateSeenStatusForNotification(BaseResponse response, boolean isLocalData);
        void onDataNotAvailable();
    }


}
