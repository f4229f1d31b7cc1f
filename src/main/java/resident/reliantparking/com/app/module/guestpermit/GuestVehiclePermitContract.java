/*
 * Pairs the guest-permit screen's view and presenter. The presenter loads the guest permit list,
 * reprints a permit and removes one. The view receives the list with a local-data flag, the
 * available counts, print data, and deletion or submit outcomes.
 */
package resident.reliantparking.com.app.module.guestpermit;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.permit.model.GetPrintResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

interface GuestVehiclePermitContract {
    interface View extends BaseView<GuestVehiclePermitContract.Presenter> {

        void setLoadingIndicator(boolean active);

        void gotPermitList(GuestPermitListResponse data, boolean localData);

        /**
         * The presenter fills the two counts from items 0 and 1 of the list AppCart returns.
         */
        void displayAvailableData(int unit, int card);

        void submitFailed();

        void gotPrintData(GetPrintResponse data);

        void permitDeleted(BaseResponse data);

        void permitDeletionFailed(BaseResponse data);
    }

    interface Presenter extends BasePresenter {

        void getPermitList();

        void rePrint(Permit data);

        void removePermit(Permit data);

    }
}
