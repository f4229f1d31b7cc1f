/*
 * Declares the contract between the payment screen and its presenter. The presenter loads the
 * stored cart, totals its cost with an optional promo code, runs card authorization and customer
 * payment profile requests, and saves or removes resident details. The view receives each result
 * through a matching success or failure method. setPresenter and dataNotAvailable, which the
 * presenter also calls, come from BaseView and are not declared here.
 */
package resident.reliantparking.com.app.module.payment;

import java.util.List;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.payment.model.AuthorizePayment;
import resident.reliantparking.com.app.datasource.payment.model.Card;
import resident.reliantparking.com.app.datasource.payment.model.CreateCustomerPaymentProfile;
import resident.reliantparking.com.app.datasource.payment.model.CustomerProfileRequest;
import resident.reliantparking.com.app.datasource.payment.model.DeleteCustomerPaymentProfile;
import resident.reliantparking.com.app.datasource.payment.model.GetCustomerProfileRequest;
import resident.reliantparking.com.app.datasource.payment.model.authorize.Error;
import resident.reliantparking.com.app.datasource.payment.model.authorize.GetTransactionResponse;
import resident.reliantparking.com.app.datasource.payment.model.authorize.ProfileRes;
import resident.reliantparking.com.app.datasource.payment.model.authorize.SaveCreditCardProfileResponse;
import resident.reliantparking.com.app.datasource.payment.model.authorize.SaveCreditCardResponse;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.PromoCode;
import resident.reliantparking.com.app.datasource.user.model.ResidentDetails;

interface PaymentContract {

    interface View extends BaseView<PaymentContract.Presenter> {

        void setLoadingIndicator(boolean active);

        /**
         * Called with the stored cart. emptyCart is called instead when the cart is null or cannot
         * be read.
         */
        void gotLocalCartList(OrderCheckOut data);

        void emptyCart();

        /**
         * Success carries the transaction response; failure carries the Error object from the same
         * request.
         */
        void authorizePaymentSuccessful(GetTransactionResponse data);

        void authorizePaymentFailed(Error message);

        void authorizeCustomerProfileRequestSuccessful(SaveCreditCardResponse data);

        /**
         * Both of these are failure callbacks for the customer profile request. The presenter
         * sends its failures to authorizeCustomerProfileFailed.
         */
        void authorizeCustomerProfileRequestFailed(SaveCreditCardResponse data);

        void authorizeCustomerProfileFailed(SaveCreditCardResponse data);

        void authorizeCreateCustomerPaymentProfileSuccessful(SaveCreditCardProfileResponse data);

        void authorizeCreateCustomerPaymentProfileFailed(String message);

        void authorizedeleteCustomerPaymentProfileSuccessful(SaveCreditCardResponse data);

        void authorizedeleteCustomerPaymentProfileFailed(String message);

        /**
         * Success hands over the fetched ProfileRes; failure gives only a message string.
         */
        void authorizeGetCustomerProfileRequestSuccessful(ProfileRes data);

        void authorizeGetCustomerProfileRequestFailed(String message);

        /**
         * permitCost is the total from Util.calculatePermitCost, and unitPromoPermitCost is the
         * subtotal from Util.calculateUnitPromoEnablePermitCost. discountAmount has already been
         * computed from whichever of the two the promo code applies to, and it is 0 when there is
         * no code.
         */
        void displayTotalCost(float permitCost, float unitPromoPermitCost, float discountAmount, PromoCode permitPromocode);

        void saveUpdateResidentDetailsSuccessful(BaseResponse data);

        void RemoveResidentDetailsSuccessful(BaseResponse data);

        void saveUpdateResidentDetailsFailed(String message);

        void RemoveResidentDetailsFailed(String message);
    }

    interface Presenter extends BasePresenter {

        /**
         * Loads the cart held by the repository and answers with gotLocalCartList or emptyCart.
         */
        void getPermitList();

        void callAuthorizePayment(AuthorizePayment authorizeRequest, Card card);

        void callAuthorizeCustomerProfileRequest(CustomerProfileRequest customerProfileRequest);

        void callAuthorizedeleteCustomerPaymentProfileRequest(DeleteCustomerPaymentProfile deleteCustomerPaymentProfile);

        void callAuthorizeCreateCustomerPaymentProfile(CreateCustomerPaymentProfile customerProfileRequest);

        void callAuthorizeGetCustomerProfileRequest(GetCustomerProfileRequest getCustomerProfileRequest);

        /**
         * Runs synchronously and answers through View.displayTotalCost. A promo code that starts
         * with u or U is applied to the unit-promo subtotal; any other code is applied to the full
         * cost.
         */
        void displayTotalCost(List<Permit> permitList, PromoCode permitPromocode);

        void saveUpdateResidentDetails(ResidentDetails residentDetails);

        void RemoveResidentDetails(ResidentDetails residentDetails);

    }
}
