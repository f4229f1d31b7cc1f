/*
 * Defines the view and presenter pair for the instant permit list. The presenter loads current or
 * history permit pages, reprints permits and removes them. It reports back through the view's
 * callbacks for lists, print data, deletion results, failures, available counts and the loading
 * indicator.
 */
package resident.reliantparking.com.app.module.instantpermit;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.permit.model.GetPrintResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

interface InstantVehiclePermitContract {
    interface View extends BaseView<Presenter> {
        /**
         * The presenter passes true when a request starts and false once a list response or a
         * failure arrives.
         */
        void setLoadingIndicator(boolean isHistory);

        void gotPermitList(GuestPermitListResponse data, boolean isLocalData);

        void gotHistoryPermitList(GuestPermitListResponse data, boolean isLocalData);

        void gotPrintData(GetPrintResponse data);

        void submitFailed();

        void permitDeleted(BaseResponse data);

        void permitDeletionFailed(BaseResponse data);

        void displayAvailableData(int availablePermitCount, int availableCard);
    }

    interface Presenter extends BasePresenter {
        void getPermitList(String getInstantPermitList, String isShowHistory, String pageNumber);

        void rePrint(Permit data);

        void removePermit(Permit data);
    }
}
