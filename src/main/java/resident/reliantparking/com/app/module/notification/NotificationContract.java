/*
 * Pairs the notification list view with its presenter. The presenter loads the list and marks
 * notifications seen; the view receives the list, an empty result, a failure or a loading state.
 */
package resident.reliantparking.com.app.module.notification;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.notification.model.NotificationResponse;

interface NotificationContract {

    interface View extends BaseView<Presenter> {

        void gotNotificationList(NotificationResponse content);

        void submitFailed();

        void emptyNotification(NotificationResponse data);

        void setLoadingIndicator(boolean active);
    }

    interface Presenter extends BasePresenter {

        void getNotificationList();

        void UpdateSeenStatusForNotification();


    }

}
