/*
 * Defines how the renewable permit list screen and its presenter talk: the presenter loads or
 * refreshes permits, and the view toggles a loading indicator and receives the list.
 */
package resident.reliantparking.com.app.module.renewlist;

import java.util.List;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

interface RenewContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        /**
         * The presenter passes true for lists read from stored login content and false for lists
         * from a completed refresh.
         */
        void gotPermitList(List<Permit> items, boolean stale);

        void showMessage(int error_sorry, int server_error);
    }

    interface Presenter extends BasePresenter {

        void getPermitList();

        void refreshPermitList();

    }
}
