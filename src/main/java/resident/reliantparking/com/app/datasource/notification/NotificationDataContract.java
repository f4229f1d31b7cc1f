/*
 * Defines the notification operations that take a user token: load the list, mark notifications as
 * seen, and update one text notification by its content id. Each result comes back through its own
 * callback pair, where isLocalData separates cached results from server results.
 */
package resident.reliantparking.com.app.datasource.notification;

import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.notification.model.NotificationResponse;

public interface NotificationDataContract {


    void getNotificationListDetails(String userToken,GetNotificationListCallBack gotNotificationListCallBack);

    void updateSeenStatusForNotification(String userToken,UpdateSeenStatusForNotificationCallBack updateSeenStatusForNotificationCallBack);


    void updateTextNotification(String userToken, String contentId, UpdateTextNotificationCallBack updateTextNotificationCallBack);



    /**
     * The repository may call gotNotificationListDetails twice for one request, first with cached
     * data and then with server data.
     */
    interface GetNotificationListCallBack{
        void gotNotificationListDetails(NotificationResponse notificationResponse,boolean isLocalData);
        void onDataNotAvailable();
    }


    interface UpdateSeenStatusForNotificationCallBack{
        void updateSeenStatusForNotification(BaseResponse response, boolean isLocalData);
        void onDataNotAvailable();
    }

    interface UpdateTextNotificationCallBack{
        void updateTextNotification(BaseResponse response, boolean isLocalData);
        void onDataNotAvailable();
    }

}
