/*
 * Declares the two sides of the vehicle permit list screen: the presenter loads the resident's
 * permit list and asks for a reprint of one permit, and the view shows loading and receives the
 * list, the print data or a failure.
 */
package resident.reliantparking.com.app.module.managevehiclepermit;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPrintResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

/**
 * MVP contract of the resident's vehicle permit list: loading it and reprinting a permit.
 */
interface VehiclePermitContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void gotPermitList(GetPermitListResponse content, boolean local);

        void submitFailed();

        void gotPrintData(GetPrintResponse data);
    }

    interface Presenter extends BasePresenter {

        void getPermitList();

        void reprint(Permit data);
    }
}
