/*
 * Defines what the payment layer offers: promo codes, permit checkout, saving and removing
 * resident details, and the Authorize-prefixed calls that charge a card or create, fetch and
 * delete customer payment profiles. Every operation takes a request model and a callback interface
 * and returns nothing, so an implementation may answer asynchronously. Each callback has
 * onDataNotAvailable for when no usable reply arrives, and every callback except PromoCodeCallBack
 * and OrderPermitCheckOutCallBack also has a failure method carrying a message, an error model or
 * the response.
 */
package resident.reliantparking.com.app.datasource.payment;

import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.payment.model.AuthorizePayment;
import resident.reliantparking.com.app.datasource.payment.model.Card;
import resident.reliantparking.com.app.datasource.payment.model.CreateCustomerPaymentProfile;
import resident.reliantparking.com.app.datasource.payment.model.CustomerProfileRequest;
import resident.reliantparking.com.app.datasource.payment.model.DeleteCustomerPaymentProfile;
import resident.reliantparking.com.app.datasource.payment.model.GetCustomerProfileRequest;
import resident.reliantparking.com.app.datasource.payment.model.authorize.GetTransactionResponse;
import resident.reliantparking.com.app.datasource.payment.model.authorize.ProfileRes;
import resident.reliantparking.com.app.datasource.payment.model.authorize.SaveCreditCardProfileResponse;
import resident.reliantparking.com.app.datasource.payment.model.authorize.SaveCreditCardResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.PromoCode;
import resident.reliantparking.com.app.datasource.permit.model.PromoCodeResponse;
import resident.reliantparking.com.app.datasource.user.model.ResidentDetails;

public interface PaymentContract {

    /**
     * The parking lot id is passed apart from the PromoCode model, so the same code can be checked
     * against different lots.
     */
    void applyPromoCode(PromoCode promoCode, String ParkingLotId, PromoCodeCallBack promoCodeCallBack);

    void orderPermitCheckOut(OrderCheckOut orderCheckOut, OrderPermitCheckOutCallBack orderPermitCheckOutCallBack);

    void SaveUpdateResidentDetails(ResidentDetails residentDetails, SaveUpdateResidentDetailsCallBack saveUpdateResidentDetailsCallBack);

    void RemoveResidentDetails(ResidentDetails residentDetails, RemoveResidentDetailsCallBack removeResidentDetailsCallBack);

    /**
     * The Card goes alongside the payment request rather than inside it; the result reaches
     * AuthorizePaymentCallBack.
     */
    void callAuthorizePayment(AuthorizePayment authorizePayment,Card card,AuthorizePaymentCallBack authorizePaymentCallBack);

    void callAuthorizeCreateCustomerPaymentProfile(CreateCustomerPaymentProfile request, AuthorizecallCreateCustomerPaymentProfileCallBack authorizecallCreateCustomerPaymentProfileCallBack);

    void callAuthorizegetCustomerProfileRequest(GetCustomerProfileRequest request, AuthorizecallgetCustomerProfileRequestCallBack authorizecallgetCustomerProfileRequestCallBack);

    void callAuthorizedeleteCustomerPaymentProfileRequest(DeleteCustomerPaymentProfile request, AuthorizecalldeleteCustomerPaymentProfileRequestCallBack authorizecalldeleteCustomerPaymentProfileRequestCallBack);

    void callAuthorizeCustomerProfileRequest(CustomerProfileRequest request, AuthorizeCustomerProfileCallBack authorizeCustomerProfileCallBack);


    /**
     * Besides the response, gotPromoCodeDetail carries an isActive flag.
     */
    interface PromoCodeCallBack {
        void gotPromoCodeDetail(PromoCodeResponse promoCodeResponse, boolean isActive);

        void onDataNotAvailable();
    }

    interface AuthorizePaymentCallBack {
        void authorizePaymentSuccessful(GetTransactionResponse response, boolean b);

        /**
         * Fully qualified because an unqualified Error would resolve to java.lang.Error, which is
         * imported implicitly.
         */
        void authorizePaymentFailed(resident.reliantparking.com.app.datasource.payment.model.authorize.Error error);

        void onDataNotAvailable();
    }

    /**
     * Failure reports only a String message, unlike AuthorizePaymentCallBack, which gets an error
     * model.
     */
    interface AuthorizecallCreateCustomerPaymentProfileCallBack {
        void authorizeCreateCustomerPaymentProfileSuccessful(SaveCreditCardProfileResponse response, boolean b);

        void authorizeCreateCustomerPaymentProfileFailed(String message);

        void onDataNotAvailable();
    }


    interface AuthorizecallgetCustomerProfileRequestCallBack {
        void authorizegetCustomerProfileRequestSuccessful(ProfileRes response, boolean b);

        void authorizegetCustomerProfileRequestFailed(String message);

        void onDataNotAvailable();
    }


    /**
     * Success for a profile delete reuses SaveCreditCardResponse rather than having its own
     * response type.
     */
    interface AuthorizecalldeleteCustomerPaymentProfileRequestCallBack {
        void authorizedeleteCustomerPaymentProfileRequestSuccessful(SaveCreditCardResponse response, boolean b);

        void authorizedeleteCustomerPaymentProfileRequestFailed(String message);

        void onDataNotAvailable();
    }

    /**
     * The failure method receives the whole SaveCreditCardResponse instead of a message, so the
     * caller can inspect the same fields as on success.
     */
    interface AuthorizeCustomerProfileCallBack {
        void authorizeCustomerProfileSuccessful(SaveCreditCardResponse response, boolean b);

        void authorizeCustomerProfileFailed(SaveCreditCardResponse response);

        void onDataNotAvailable();
    }

    /**
     * Has no separate failure method, so every unsuccessful checkout must be reported through
     * onDataNotAvailable.
     */
    interface OrderPermitCheckOutCallBack {
        void orderCheckOut(GetOrderCheckOutResponse response, boolean b);

        void onDataNotAvailable();
    }

    /**
     * Success carries the shared BaseResponse, and failure carries a String message.
     */
    interface SaveUpdateResidentDetailsCallBack {
        void SaveUpdateResident(BaseResponse response, boolean b);

        void SaveUpdateResidentFailed(String message);

        void onDataNotAvailable();
    }

    /**
     * Mirrors SaveUpdateResidentDetailsCallBack with BaseResponse on success and a String message
     * on failure.
     */
    interface RemoveResidentDetailsCallBack {
        void RemoveResidentDetails(BaseResponse response, boolean b);

        void RemoveResidentDetailsFailed(String message);

        void onDataNotAvailable();
    }

}
