/*
 * Defines the view and presenter pair for the instant permit list. The presenter loads current or
 * history permit pages, reprints permits and removes them, and the view receives each result
 * through the matching callback. The activity hands its fragment to the presenter as this View,
 * and the fragment gets the Presenter back through BaseView's setPresenter.
 */
package resident.reliantparking.com.app.module.amenitylist;

import androidx.annotation.Nullable;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.permit.model.GetPrintResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

interface AmenityVehiclePermitContract {
    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void gotPermitList(@Nullable GuestPermitListResponse data, boolean localData);

        void gotHistoryPermitList(@Nullable GuestPermitListResponse data, boolean localData);

        void gotPrintData(GetPrintResponse data);

        void permitDeleted(@Nullable BaseResponse data);

        void permitDeletionFailed(BaseResponse data);

        void submitFailed();

        void displayAvailableData(int available, int availableType);
    }

    interface Presenter extends BasePresenter {
        /**
         * isShowHistory is compared with the text "false" to choose between gotPermitList and
         * gotHistoryPermitList; pageNumber is passed through as text.
         */
        void getPermitList(String instanInstantPermitTypetId, String isShowHistory, String pageNumber);

        void rePrint(Permit data);

        void removePermit(Permit data);
    }
}
