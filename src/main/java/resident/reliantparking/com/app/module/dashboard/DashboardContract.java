/*
 * Declares the main dashboard's view and presenter contract: logout, refreshing user details, and
 * showing, updating or hiding the fire-lane report option, plus loading and message feedback on
 * the view.
 */
package resident.reliantparking.com.app.module.dashboard;

import android.content.Context;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;

interface DashboardContract {

    interface View extends BaseView<Presenter> {

        void userDeletedSuccessfully();

        void userDeletedFailed();

        void setLoadingIndicator(boolean active);

        void gotUpdatedUserDetails();

        void displayReportFireLane();

        void displayUpdateFireLane();

        void hideFireLane();

        void displayMessage(String message);
    }

    interface Presenter extends BasePresenter {
        void logoutUser();

        void getUserDetail();

        void checkTheFireLaneReport();

        void callCancelFireLane(Context context);

    }
}
