/*
 * Declares the two sides of the instant guest permit ordering screen. Presenter holds the actions
 * the screen triggers: loading permits, adding to the cart, checking out and editing. View holds
 * the callbacks the presenter uses to report loading state, results and errors. The presenter
 * registers itself through View.setPresenter when it is constructed.
 */
package resident.reliantparking.com.app.module.orderinstant;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.permit.model.EditPermit;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

interface OrderInstantPermitContract {

    interface Presenter extends BasePresenter{

        void getPermitList();

        void addPermitToCart(Permit data, int permitCount);

        void filterAvailableCount(GuestPermitList data,String permitTypeId);

        void completeOrder(Permit data,int permitCount);

        void orderCheckOut(String trans_id);

        void clearCartList();

        void editPermit(EditPermit data);

    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void gotPermitList(GuestPermitListResponse data, boolean isLocalData);

        void permitAddedToCart();

        /**
         * Receives the number of guest permits already in the cart, not the amount that was
         * requested.
         */
        void showExceedMessage(int count);

        /**
         * Called with the available permit count first and the cart count second.
         */
        void displayAvailableData(int permitCount,int cardCount);

        void callPayment();

        void updatingTheCartDataToServer(boolean isNeedToStart);

        void orderPermitSuccess(GetOrderCheckOutResponse data);

        /**
         * May be called with null when no response arrived at all.
         */
        void orderPermitFailed(GetOrderCheckOutResponse data);

        void showMessage(int r_id, int r_id1);

        void gotEditedData(GetPermitResponse data);

        void editSubmitFailed(BaseResponse content);

        void submitFailed();
    }
}
