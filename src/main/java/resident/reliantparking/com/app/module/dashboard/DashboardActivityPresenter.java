/*
 * Sends the user's text-notification choice through the notification repository and mirrors the
 * result in the cached login user. The constructor registers the presenter with its view. The
 * repository callback then shows an enable or disable message and updates the cached flag, or it
 * tells the view that data was unavailable. Exceptions while reading the cached login data or
 * starting the request are logged and dropped.
 */
package resident.reliantparking.com.app.module.dashboard;

import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.notification.NotificationDataContract;
import resident.reliantparking.com.app.datasource.notification.NotificationRepository;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class DashboardActivityPresenter implements DashboardActivityContract.Presenter {

    private final DashboardActivityContract.View mLoginView;

    DashboardActivityPresenter(DashboardActivityContract.View loginView) {
        this.mLoginView = loginView;
        this.mLoginView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void UpdateTextNotification(final String textNotification) {
        try {
            if(AppContent.getInstance().getLoginContent().getUser().getTextNotification().toString() != textNotification) {
                NotificationRepository.getInstance().updateTextNotification(AppContent.getInstance().getLoginContent().getUserToken(), textNotification, new NotificationDataContract.UpdateTextNotificationCallBack() {
                    @Override
                    public void updateTextNotification(BaseResponse data, boolean localData) {
                        // Only the exact strings "True" and "False" are acted on, and any other
                        // value changes nothing; the cached flag is set even when data is null, in
                        // which case Constant.NULL is shown.
                        if (textNotification.equals("True")) {
                            mLoginView.displayMessage(data != null ? "Text Notification Enable" : Constant.NULL);
                            AppContent.getInstance().getLoginContent().getUser().setTextNotification(true);
                        }
                        if (textNotification.equals("False")) {
                            mLoginView.displayMessage(data != null ? "Text Notification Disable" : Constant.NULL);
                            AppContent.getInstance().getLoginContent().getUser().setTextNotification(false);
                        }
                    }

                    @Override
                    public void onDataNotAvailable() {
                        // dataNotAvailable comes from BaseView and is the only failure signal
                        // passed on.
                        mLoginView.dataNotAvailable();
                    }
                });
            }
        }
        catch (Exception e){
            Timber.d("Exception", e);
        }
    }

}
