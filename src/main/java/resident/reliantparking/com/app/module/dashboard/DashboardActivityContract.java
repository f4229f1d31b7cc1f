/*
 * Declares the dashboard activity's view and presenter pair: the presenter changes the
 * text-notification setting, and the view shows the resulting message.
 */
package resident.reliantparking.com.app.module.dashboard;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;

interface DashboardActivityContract {

    interface View extends BaseView<Presenter> {

        void displayMessage(String message);
    }

    interface Presenter extends BasePresenter {

        void UpdateTextNotification(String textNotification);
    }
}
