/*
 * Declares the Retrofit calls to the app's own resident API under the
 * ReliantRSApi/ResidentMobileAPI path. Each POST takes the login token as a UserToken header and
 * sends its second argument as the request body. PaymentRemoteDataSource uses the checkout,
 * promo-code and resident-detail calls, while checkPdfOpenOrNot sends no token.
 */
package resident.reliantparking.com.app.datasource.payment;

import okhttp3.ResponseBody;

import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.PromoCode;
import resident.reliantparking.com.app.datasource.permit.model.PromoCodeResponse;
import resident.reliantparking.com.app.datasource.user.model.ResidentDetails;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface apiPayment {

    @POST("ReliantRSApi/ResidentMobileAPI/OrderPermitCheckOut")
    Call<GetOrderCheckOutResponse> orderPermitCheckOut(@Header("UserToken") String token, @Body OrderCheckOut OrderCheckOut);

    @POST("ReliantRSApi/ResidentMobileAPI/GetPromoCodeDiscount")
    Call<PromoCodeResponse> applyPromoCode(@Header("UserToken") String token, @Body PromoCode promoCode);

    /**
     * Takes the same request and reply types as applyPromoCode, and PaymentRemoteDataSource
     * chooses between the two by its callFrom argument.
     */
    @POST("ReliantRSApi/ResidentMobileAPI/GetUnitPromoCodeDiscount")
    Call<PromoCodeResponse> applyUnitPromoCode(@Header("UserToken") String token, @Body PromoCode promoCode);

    @POST("ReliantRSApi/ResidentMobileAPI/SaveUpdateResidentDetails")
    Call<BaseResponse> saveUpdateResidentDetails(@Header("UserToken") String token, @Body ResidentDetails residentDetail);

    /**
     * Shares the ResidentDetails body and BaseResponse reply with saveUpdateResidentDetails and
     * differs only in path.
     */
    @POST("ReliantRSApi/ResidentMobileAPI/RemoveResidentDetails")
    Call<BaseResponse> RemoveResidentDetails(@Header("UserToken") String token, @Body ResidentDetails residentDetail);

    /**
     * The only GET call here: it sends an accept header and a PropertyID query parameter instead
     * of a token, and returns the raw unparsed body as ResponseBody. Retrofit leaves out the query
     * parameter when propertyId is null.
     */
    @GET("ReliantRSApi/ResidentMobileAPI/GetPropertyAllowedTempPermitDaysByPropertyID")
    Call<ResponseBody> checkPdfOpenOrNot(@Header("accept") String acceptHeader, @Query("PropertyID") Integer propertyId);

}
