/*
 * Defines the contract between the amenity permit ordering screen and its presenter. The presenter
 * loads guest permits, counts availability, builds the cart and checks out, and it reports each
 * result back through the View callbacks.
 */
package resident.reliantparking.com.app.module.orderamenity;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

interface OrderAmenityPermitContract {

    interface View extends BaseView<Presenter> {
        void gotPermitList(GuestPermitListResponse data, boolean localData);

        void setLoadingIndicator(boolean loadingStatus);

        void showMessage(int messageHead, int message);

        /**
         * Receives the two counts the presenter reads by position from the cart lookup: the guest
         * count comes first and the permit count second.
         */
        void displayAvailableData(int guestCount, int permitCount);

        void callPayment();

        void orderPermitSuccess(GetOrderCheckOutResponse data);

        void orderPermitFailed(GetOrderCheckOutResponse data);

        void submitFailed();
    }

    interface Presenter extends BasePresenter {

        void getPermitList();

        void filterAvailableCount(GuestPermitList content, String permitId);

        void completeOrder(Permit item, int qty);

        void clearCartList();

        /**
         * Takes the payment id that is sent with the order; a zero-cost order is checked out with
         * "0".
         */
        void orderCheckOut(String payID);

    }
}
