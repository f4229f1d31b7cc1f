/*
 * Sends payment-related requests over Retrofit and hands each outcome to a callback supplied by
 * the caller. Checkout, promo-code and resident-detail calls go through apiPayment from
 * PaymentClient, with the logged-in user's token as a header. Card charging and stored-profile
 * calls go through apiAuthorizePayment from AuthorizePaymentClient and send only the request body.
 * Every request is enqueued, so results arrive later in Retrofit's callbacks, and each onResponse
 * first treats HTTP 401 as an ended session and stops there. After that, success, server errors
 * and network failures map onto the callback's success, failure or onDataNotAvailable methods.
 */
package resident.reliantparking.com.app.datasource.payment;

import android.util.Log;

import com.google.gson.Gson;

import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.payment.model.AuthorizePayment;
import resident.reliantparking.com.app.datasource.payment.model.Card;
import resident.reliantparking.com.app.datasource.payment.model.CreateCustomerPaymentProfile;
import resident.reliantparking.com.app.datasource.payment.model.CustomerProfileRequest;
import resident.reliantparking.com.app.datasource.payment.model.DeleteCustomerPaymentProfile;
import resident.reliantparking.com.app.datasource.payment.model.GetCustomerProfileRequest;
import resident.reliantparking.com.app.datasource.payment.model.ProfileResponce;
import resident.reliantparking.com.app.datasource.payment.model.authorize.GetTransactionResponse;
import resident.reliantparking.com.app.datasource.payment.model.authorize.SaveCreditCardProfileResponse;
import resident.reliantparking.com.app.datasource.payment.model.authorize.SaveCreditCardResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.PromoCode;
import resident.reliantparking.com.app.datasource.permit.model.PromoCodeResponse;
import resident.reliantparking.com.app.datasource.user.model.ResidentDetails;
import resident.reliantparking.com.app.util.ActivityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Keeps no fields and asks the client for a new service proxy on every call, so one instance can
 * serve any number of concurrent requests.
 */
public class PaymentRemoteDataSource implements PaymentContract {


    @Override
    public void orderPermitCheckOut(OrderCheckOut orderCheckOut, final OrderPermitCheckOutCallBack callBack) {

        try {
            // The token is read from the stored login when the request is built, so the header
            // reflects whatever session is current at that moment.
            apiPayment api = PaymentClient.getClient().create(apiPayment.class);
            final Call<GetOrderCheckOutResponse> call = api.orderPermitCheckOut(AppContent.getInstance().getLoginContent().getUserToken(), orderCheckOut);

            // The JSON built here only feeds the debug log and does not change what is sent.
            Log.d("callCheckout", new Gson().toJson(orderCheckOut));
            call.enqueue(new Callback<GetOrderCheckOutResponse>() {
                @Override
                public void onResponse(Call<GetOrderCheckOutResponse> call, Response<GetOrderCheckOutResponse> response) {
                    // A 401 means the token was rejected, so the session is ended and no callback
                    // method runs; the caller gets no reply for this request.
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }

                    // isSuccessful covers statuses 200 to 299, and the body is handed on as it is,
                    // which Retrofit leaves null for an empty reply.
                    if (response.isSuccessful()) {

                        callBack.orderCheckOut(response.body(), false);

                    } else {
                        // Any other status, such as 400 or 500, is reported with no detail about
                        // the cause.
                        callBack.onDataNotAvailable();
                    }

                }

                @Override
                public void onFailure(Call<GetOrderCheckOutResponse> call, Throwable t) {
                    // Network errors, timeouts and failures to convert the body all arrive here.
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            // An exception while building or enqueuing the call is only logged, so the callback is
            // never invoked for this request.
            Timber.d("Exception", e);
        }

    }

    /**
     * callFrom selects the endpoint: "Unit" uses the unit discount call and "promo" the general
     * one, and both share the same result handling. Any other value sends nothing and invokes no
     * callback, and a null callFrom throws inside the try, where it is only logged.
     */
    @Override
    public void applyPromoCode(PromoCode promoCodeRequest, String callFrom, final PromoCodeCallBack promoCodeCallBack) {

        try {
            apiPayment api = PaymentClient.getClient().create(apiPayment.class);
            if (callFrom.equals("Unit")) {
                api.applyUnitPromoCode(AppContent.getInstance().getLoginContent().getUserToken(), promoCodeRequest).enqueue(new Callback<PromoCodeResponse>() {
                    @Override
                    public void onResponse(Call<PromoCodeResponse> call, Response<PromoCodeResponse> response) {
                        if (response.code() == 401) {
                            ActivityUtils.sessionOut();
                            return;
                        }
                        if (response.isSuccessful()) {

                            promoCodeCallBack.gotPromoCodeDetail(response.body(), false);

                        } else {
                            promoCodeCallBack.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<PromoCodeResponse> call, Throwable t) {
                        promoCodeCallBack.onDataNotAvailable();
                    }
                });
            }
            // This is a separate if rather than an else-if, but because the two strings differ, at
            // most one request is sent per call.
            if (callFrom.equals("promo")) {
                api.applyPromoCode(AppContent.getInstance().getLoginContent().getUserToken(), promoCodeRequest).enqueue(new Callback<PromoCodeResponse>() {
                    @Override
                    public void onResponse(Call<PromoCodeResponse> call, Response<PromoCodeResponse> response) {
                        if (response.code() == 401) {
                            ActivityUtils.sessionOut();
                            return;
                        }
                        if (response.isSuccessful()) {

                            promoCodeCallBack.gotPromoCodeDetail(response.body(), false);

                        } else {
                            promoCodeCallBack.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<PromoCodeResponse> call, Throwable t) {
                        promoCodeCallBack.onDataNotAvailable();
                    }
                });
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }


    }

    /**
     * Unlike checkout and promo codes, failures here carry text: the HTTP reason phrase for a
     * non-2xx status, or the throwable's message on a network failure.
     */
    @Override
    public void SaveUpdateResidentDetails(ResidentDetails residentDetails, final SaveUpdateResidentDetailsCallBack callBack) {

        try {
            apiPayment api = PaymentClient.getClient().create(apiPayment.class);
            api.saveUpdateResidentDetails(AppContent.getInstance().getLoginContent().getUserToken(), residentDetails).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {

                        callBack.SaveUpdateResident(response.body(), false);

                    } else {
                        // message() is the reason phrase from the status line, which can be empty,
                        // for example over HTTP/2; the error body is not read.
                        callBack.SaveUpdateResidentFailed(response.message());
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // getMessage() can be null for throwables created without a message.
                    callBack.SaveUpdateResidentFailed(t.getMessage());
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }


    }

    /**
     * Follows the same pattern as SaveUpdateResidentDetails against the remove endpoint, with the
     * same rules for failure text.
     */
    @Override
    public void RemoveResidentDetails(ResidentDetails residentDetails, final RemoveResidentDetailsCallBack callBack) {

        try {
            apiPayment api = PaymentClient.getClient().create(apiPayment.class);
            api.RemoveResidentDetails(AppContent.getInstance().getLoginContent().getUserToken(), residentDetails).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {

                        callBack.RemoveResidentDetails(response.body(), false);

                    } else {
                        callBack.RemoveResidentDetailsFailed(response.message());
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    callBack.RemoveResidentDetailsFailed(t.getMessage());
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }


    }


    /**
     * Sends authorizePayment to the gateway and sorts a 2xx reply into three outcomes based on the
     * transaction response inside the body.
     */
    @Override
    public void callAuthorizePayment(AuthorizePayment authorizePayment, Card card, final AuthorizePaymentCallBack callBack) {
        try {
            // No user-token header is added, because this service's calls take only a body.
            apiAuthorizePayment api = AuthorizePaymentClient.getClient().create(apiAuthorizePayment.class);
            final Call<GetTransactionResponse> call = api.callAuthorizePayment(authorizePayment);

            call.enqueue(new Callback<GetTransactionResponse>() {
                @Override
                public void onResponse(Call<GetTransactionResponse> call, Response<GetTransactionResponse> response) {


                    // Handled like the app's own endpoints, as an ended session with no callback.
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {

                        // Success needs a body, its transaction response and a response code of
                        // exactly "1", and the null checks run first so the chain cannot throw.
                        // For example, a reply with code "2" and one error entry fails this test,
                        // passes the next one and reports that error.
                        if (response.body() != null && response.body().getTransactionResponse() != null
                                && response.body().getTransactionResponse().getResponseCode() != null && response.body().getTransactionResponse().getResponseCode().equals("1")) {
                            callBack.authorizePaymentSuccessful(response.body(), false);

                        } else if (response.body() != null && response.body().getTransactionResponse() != null
                                && response.body().getTransactionResponse().getErrors() != null && !response.body().getTransactionResponse().getErrors().isEmpty()) {
                            // Only the first error is passed on, and any later entries are not
                            // reported.
                            callBack.authorizePaymentFailed(response.body().getTransactionResponse().getErrors().get(0));
                        } else {
                            // Reached when the code is not "1" and there is no error to report,
                            // for example when the transaction response is null or the error list
                            // is empty.
                            callBack.onDataNotAvailable();
                        }


                    } else {
                        callBack.onDataNotAvailable();
                    }

                }

                @Override
                public void onFailure(Call<GetTransactionResponse> call, Throwable t) {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            // Unlike the first four methods, an exception while building this call reaches the
            // caller as onDataNotAvailable.
            callBack.onDataNotAvailable();
        }
    }

    /**
     * Success is decided by the result code inside the body rather than by the HTTP status alone.
     */
    @Override
    public void callAuthorizeCustomerProfileRequest(CustomerProfileRequest customerProfileRequest, final AuthorizeCustomerProfileCallBack callBack) {
        try {
            apiAuthorizePayment api = AuthorizePaymentClient.getClient().create(apiAuthorizePayment.class);
            final Call<SaveCreditCardResponse> call = api.callCustomerProfileRequest(customerProfileRequest);

            call.enqueue(new Callback<SaveCreditCardResponse>() {
                @Override
                public void onResponse(Call<SaveCreditCardResponse> call, Response<SaveCreditCardResponse> response) {


                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {

                        // The comparison with "Ok" is case-sensitive, and any other code, such as
                        // "Error", goes to the failure callback with the whole body so the caller
                        // can read its messages.
                        if (response.body() != null && response.body().getMessages().getResultCode().equals("Ok")) {
                            callBack.authorizeCustomerProfileSuccessful(response.body(), false);

                        } else {
                            callBack.authorizeCustomerProfileFailed(response.body());
                        }


                    } else {
                        callBack.onDataNotAvailable();
                    }

                }

                @Override
                public void onFailure(Call<SaveCreditCardResponse> call, Throwable t) {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            callBack.onDataNotAvailable();
        }
    }

    /**
     * Uses the same "Ok" result-code test as the customer profile request, but reports a failure
     * as the text of the first message in the body rather than as the body itself.
     */
    @Override
    public void callAuthorizeCreateCustomerPaymentProfile(CreateCustomerPaymentProfile createCustomerPaymentProfile, final AuthorizecallCreateCustomerPaymentProfileCallBack callBack) {
        try {
            apiAuthorizePayment api = AuthorizePaymentClient.getClient().create(apiAuthorizePayment.class);
            final Call<SaveCreditCardProfileResponse> call = api.callCreateCustomerPaymentProfile(createCustomerPaymentProfile);

            call.enqueue(new Callback<SaveCreditCardProfileResponse>() {
                @Override
                public void onResponse(Call<SaveCreditCardProfileResponse> call, Response<SaveCreditCardProfileResponse> response) {


                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {

                        if (response.body() != null && response.body().getMessages().getResultCode().equals("Ok")) {
                            callBack.authorizeCreateCustomerPaymentProfileSuccessful(response.body(), false);

                        } else {
                            // Only message index 0 is read, so further messages in the reply are
                            // not reported.
                            callBack.authorizeCreateCustomerPaymentProfileFailed(response.body().getMessages().getMessage().get(0).getText_());
                        }


                    } else {
                        callBack.onDataNotAvailable();
                    }

                }

                @Override
                public void onFailure(Call<SaveCreditCardProfileResponse> call, Throwable t) {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            callBack.onDataNotAvailable();
        }
    }

    /**
     * On success, only the profile object inside the body is passed on, not the whole response
     * with its messages.
     */
    @Override
    public void callAuthorizegetCustomerProfileRequest(GetCustomerProfileRequest getCustomerProfileRequest, final AuthorizecallgetCustomerProfileRequestCallBack callBack) {
        try {
            apiAuthorizePayment api = AuthorizePaymentClient.getClient().create(apiAuthorizePayment.class);
            final Call<ProfileResponce> call = api.getCustomerProfileRequest(getCustomerProfileRequest);

            call.enqueue(new Callback<ProfileResponce>() {
                @Override
                public void onResponse(Call<ProfileResponce> call, Response<ProfileResponce> response) {


                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {

                        if (response.body() != null && response.body().getMessages().getResultCode().equals("Ok")) {
                            callBack.authorizegetCustomerProfileRequestSuccessful(response.body().getProfile(), false);

                        } else {
                            // Failure text comes from the first message, just as for
                            // payment-profile creation.
                            callBack.authorizegetCustomerProfileRequestFailed(response.body().getMessages().getMessage().get(0).getText_());
                        }


                    } else {
                        callBack.onDataNotAvailable();
                    }

                }

                @Override
                public void onFailure(Call<ProfileResponce> call, Throwable t) {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            callBack.onDataNotAvailable();
        }
    }

    /**
     * The reply is parsed as SaveCreditCardResponse, the same type used for creating a customer
     * profile, and a failure passes on the text of the first message.
     */
    @Override
    public void callAuthorizedeleteCustomerPaymentProfileRequest(DeleteCustomerPaymentProfile deleteCustomerPaymentProfile, final AuthorizecalldeleteCustomerPaymentProfileRequestCallBack callBack) {
        try {
            apiAuthorizePayment api = AuthorizePaymentClient.getClient().create(apiAuthorizePayment.class);
            final Call<SaveCreditCardResponse> call = api.deleteCustomerPaymentProfileRequest(deleteCustomerPaymentProfile);

            call.enqueue(new Callback<SaveCreditCardResponse>() {
                @Override
                public void onResponse(Call<SaveCreditCardResponse> call, Response<SaveCreditCardResponse> response) {


                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {

                        if (response.body() != null && response.body().getMessages().getResultCode().equals("Ok")) {
                            callBack.authorizedeleteCustomerPaymentProfileRequestSuccessful(response.body(), false);

                        } else {
                            callBack.authorizedeleteCustomerPaymentProfileRequestFailed(response.body().getMessages().getMessage().get(0).getText_());
                        }


                    } else {
                        callBack.onDataNotAvailable();
                    }

                }

                @Override
                public void onFailure(Call<SaveCreditCardResponse> call, Throwable t) {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            callBack.onDataNotAvailable();
        }
    }
}
