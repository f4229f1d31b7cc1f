/*
 * Connects the notification list fragment to NotificationRepository, passing the logged-in user's
 * token on each call. The constructor registers the presenter with its view. getNotificationList
 * turns the spinner on and routes the repository answer by its localData flag. Only a non-local
 * answer stops the spinner or reports an empty list, while a non-empty list from either source is
 * shown. UpdateSeenStatusForNotification sends the seen-status request and ignores its outcome.
 */
package resident.reliantparking.com.app.module.notification;

import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.notification.NotificationDataContract;
import resident.reliantparking.com.app.datasource.notification.NotificationRepository;
import resident.reliantparking.com.app.datasource.notification.model.NotificationResponse;

import timber.log.Timber;

/**
 * <h1>NotificationPresenter</h1>
 * <p>
 * Provides implementation for NotificationActivity fragment.
 */
public class NotificationPresenter implements NotificationContract.Presenter {
    private final NotificationContract.View mView;


    NotificationPresenter(NotificationContract.View mView) {
        this.mView = mView;
        // Calling setPresenter here is the only way the view receives this presenter, so mView
        // must be non-null.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getNotificationList() {
        try {
            mView.setLoadingIndicator(true);
            NotificationRepository.getInstance().getNotificationListDetails(AppContent.getInstance().getLoginContent().getUserToken(),
                    new NotificationDataContract.GetNotificationListCallBack() {
                        @Override
                        public void gotNotificationListDetails(NotificationResponse data, boolean localData) {
                            // A local answer leaves the spinner on until a non-local answer or
                            // onDataNotAvailable arrives.
                            if (!localData) {
                                mView.setLoadingIndicator(false);
                            }
                            try {
                                // Null data, null content and an empty list all count as empty. An
                                // empty local answer is ignored so that it does not raise the
                                // closing alert before the remote answer.
                                if (data == null || data.getContent() == null || data.getContent().isEmpty()) {
                                    if (!localData) {
                                        mView.emptyNotification(data);
                                    }
                                } else {
                                    mView.gotNotificationList(data);
                                }
                            } catch (Exception e) {
                                // Any exception while checking or handing over the data is
                                // reported to the user as a server error.
                                mView.submitFailed();
                            }
                        }

                        @Override
                        public void onDataNotAvailable() {
                            mView.setLoadingIndicator(false);
                            mView.dataNotAvailable();
                        }
                    });
        } catch (Exception e) {
            // If reading the token throws, no request is made and the spinner switched on above
            // stays on.
            Timber.d("Exception", e);
        }
    }

    @Override
    public void UpdateSeenStatusForNotification() {
        try {
            NotificationRepository.getInstance().updateSeenStatusForNotification(AppContent.getInstance().getLoginContent().getUserToken(),
                    new NotificationDataContract.UpdateSeenStatusForNotificationCallBack() {
                        @Override
                        public void updateSeenStatusForNotification(BaseResponse data, boolean localData) {
                        }

                        @Override
                        public void onDataNotAvailable() {
                        }
                    });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }
}
