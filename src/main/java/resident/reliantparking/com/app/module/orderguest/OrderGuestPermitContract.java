/*
 * Defines the two sides of the guest permit ordering screen. The presenter's methods start
 * loading, cart, checkout and edit work, and the view's methods receive the results or a loading
 * state. The view is handed its presenter through BaseView's setPresenter, so calls can flow both
 * ways once the presenter is built.
 */
package resident.reliantparking.com.app.module.orderguest;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.permit.model.EditPermit;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Permit;

interface OrderGuestPermitContract {
    interface View extends BaseView<Presenter> {

        void gotEditedData(GetPermitResponse content);

        void submitFailed();

        void setLoadingIndicator(boolean active);

        /**
         * isLocal tells the view whether the list came from a local copy or from the remote
         * source, as reported by the repository callback.
         */
        void gotPermitList(GuestPermitListResponse content, boolean isLocal);

        void permitAddedToCart();

        void showExceedMessage(int size);

        void callPayment();

        void displayAvailableData(int availableGuestPermitCount, int availableCardCount);

        /**
         * Both arguments are string resource ids, such as R.string values, not literal text.
         */
        void showMessage(int title, int message);

        void updatingTheCartDataToServer(boolean status);

        void orderPermitSuccess(GetOrderCheckOutResponse content);

        void orderPermitFailed(GetOrderCheckOutResponse content);

        void editSubmitFailed(BaseResponse content);
    }

    interface Presenter extends BasePresenter {
        void getPermitList();

        void addPermitToCart(Permit item, int totalQty);

        void filterAvailableCount(GuestPermitList content);

        void completeOrder(Permit item, int totalQty);

        /**
         * The presenter passes "0" here when the cart total is not above zero and no payment is
         * taken.
         */
        void orderCheckOut(String transactionId);

        void clearCartList();

        void editPermit(EditPermit content);
    }
}
