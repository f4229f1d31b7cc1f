/*
 * Declares the view and presenter pair for the cart screen. The presenter loads the cart, works
 * out totals and promo discounts, checks the local cart against server data before checkout, and
 * places the order. The view receives each outcome through these callbacks and drives the loading
 * indicators that the presenter switches.
 */
package resident.reliantparking.com.app.module.cart;

import java.util.ArrayList;
import java.util.List;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.PromoCode;
import resident.reliantparking.com.app.datasource.permit.model.PromoCodeResponse;

/**
 * Specifies the contract between the view and the presenter.
 */

interface CartContract {

    interface View extends BaseView<Presenter> {
        void emptyCart();
        void gotLocalCartList(OrderCheckOut data);
        /**
         * Both arguments are string resource ids; the presenter passes R.string values here.
         */
        void showCartListIsMismatching(int title, int message);
        /**
         * Toggled around repository and payment calls; the presenter switches it off on most
         * result paths.
         */
        void setLoadingIndicator(boolean b);
        /**
         * Separate progress flag used only while an order is being posted.
         */
        void updatingTheCartDataToServer(boolean b);
        void gotPermitList(GetPermitListResponse data, boolean fromRemote);
        void orderPermitSuccess(GetOrderCheckOutResponse data);
        void orderPermitFailed(GetOrderCheckOutResponse data);
        /**
         * Receives option labels such as "Permit", "Guest" and "Renew" for the kinds of permit
         * that can still be added.
         */
        void orderAnotherPermit(ArrayList<String> dta);
        void gotPromoCodeDetails(PromoCode data);
        void invalidPromoCode(PromoCodeResponse data);

        void showDeliveryAddressConfirmationScreen();

        /**
         * Receives the undiscounted permit cost and the discount as separate values, together with
         * the promo code used.
         */
        void displayTotalCost(float permitCost, float promoDiscount, PromoCode promoCodeDta);

        void callPaymentActivity(PromoCode promoCodeDta);
        void startSyncService();
    }

    interface Presenter extends BasePresenter {

        void getCartList();

        void clearCartList();

        void orderCheckOut(OrderCheckOut data);

        void removePermitFromCartList(Permit data);

        void applyPromoCode(PromoCode data, String type);

        void orderAnotherPermit();

        /**
         * Sends the user to payment or orders directly, depending on whether anything is left to
         * pay.
         */
        void checkTotalCost(OrderCheckOut mCartRequestParam);

        void displayTotalCost(List<Permit> permits, PromoCode promoCodeDta);

        /**
         * Starts the cart check that ends in either a mismatch alert or the delivery address
         * confirmation.
         */
        void readyToCheckOut(PromoCode promoCodeDta);

    }
}
