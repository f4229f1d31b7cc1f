/*
 * Declares the Retrofit calls to the payment gateway, which PaymentRemoteDataSource reaches
 * through AuthorizePaymentClient. Every method posts to the same path and differs only in its body
 * type and the response type it expects, so the gateway tells operations apart by what the body
 * contains. No header parameters are declared, so any credentials travel inside the body objects.
 */
package resident.reliantparking.com.app.datasource.payment;

import resident.reliantparking.com.app.datasource.payment.model.AuthorizePayment;
import resident.reliantparking.com.app.datasource.payment.model.CreateCustomerPaymentProfile;
import resident.reliantparking.com.app.datasource.payment.model.CustomerProfileRequest;
import resident.reliantparking.com.app.datasource.payment.model.DeleteCustomerPaymentProfile;
import resident.reliantparking.com.app.datasource.payment.model.GetCustomerProfileRequest;
import resident.reliantparking.com.app.datasource.payment.model.ProfileResponce;
import resident.reliantparking.com.app.datasource.payment.model.authorize.GetTransactionResponse;
import resident.reliantparking.com.app.datasource.payment.model.authorize.SaveCreditCardProfileResponse;
import resident.reliantparking.com.app.datasource.payment.model.authorize.SaveCreditCardResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Package-private, so only classes in this package can build a proxy for it.
 */
interface apiAuthorizePayment {

    @POST("xml/v1/request.api/")
    Call<GetTransactionResponse> callAuthorizePayment(@Body AuthorizePayment AuthorizePayment);

    @POST("xml/v1/request.api/")
    Call<SaveCreditCardResponse> callCustomerProfileRequest(@Body CustomerProfileRequest customerProfileRequest);

    @POST("xml/v1/request.api/")
    Call<SaveCreditCardProfileResponse> callCreateCustomerPaymentProfile(@Body CreateCustomerPaymentProfile CreateCustomerPaymentProfile);

    @POST("xml/v1/request.api/")
    Call<ProfileResponce> getCustomerProfileRequest(@Body GetCustomerProfileRequest getCustomerProfileRequest);

    /**
     * Deletion reuses SaveCreditCardResponse, the same reply type as callCustomerProfileRequest.
     */
    @POST("xml/v1/request.api/")
    Call<SaveCreditCardResponse> deleteCustomerPaymentProfileRequest(@Body DeleteCustomerPaymentProfile DeleteCustomerPaymentProfile);


}
