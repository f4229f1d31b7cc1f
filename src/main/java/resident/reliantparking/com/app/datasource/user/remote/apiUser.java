/*
 * Declares the resident mobile API endpoints as a Retrofit interface; Retrofit builds the
 * implementation through create(apiUser.class), which UserRemoteDataSource does for its user
 * calls. Each method returns an unexecuted Call that the caller must enqueue or execute itself.
 * Endpoints that act for a signed-in user send the session token in a UserToken header. Others
 * pass their inputs as query parameters or as a serialized request body.
 */
package resident.reliantparking.com.app.datasource.user.remote;

import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.amenity.model.LimitResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.user.model.CheckIsAlreadyPersentLiccenseResponseModel;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.datasource.user.model.UpdateAvailableModel;
import resident.reliantparking.com.app.datasource.user.model.User;
import resident.reliantparking.com.app.datasource.user.model.UserLoginParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface apiUser {
    /**
     * Retrofit appends AccessCode as a query parameter and leaves it out when the value is null.
     */
    @GET("ReliantRSApi/ResidentMobileAPI/CheckAccessCode?")
    Call<GetLoginResponse> accessCode(@Query("AccessCode") String AccessCode);

    /**
     * A POST with no body: every input travels in the query string, and the nullable Integer
     * parameters are dropped from the URL when null.
     */
    @POST("ReliantRSApi/ResidentMobileAPI/GetGuestValidateDailyLimit")
    Call<CheckIsAlreadyPersentLiccenseResponseModel> checkDailyLimits(@Query("EffectiveDate") String effectiveDate, @Query("ExpiryDate") String expiryDate, @Query("propertyId") Integer propertyId,
                                                                      @Query("unitId") Integer unitId, @Query("guestPropertyDailyLimit") Integer guestPropertyDailyLimit,
                                                                      @Query("guestUnitDailyLimit") Integer guestUnitDailyLimit);

    /**
     * Hits the same endpoint as checkInstantDailyLimits but parses the reply into LimitResponse,
     * so callers choose the model by method.
     */
    @GET("ReliantRSApi/ResidentMobileAPI/GetInstantPermitValidateLimits")
    Call<LimitResponse> checkInstantDailyLimit(@Header("UserToken") String token, @Query("instantPermitTypeId") Integer instantPermitTypeId,
                                               @Query("effectiveDate") String effectiveDate, @Query("expiryDate") String expiryDate);

    /**
     * Same request as checkInstantDailyLimit, parsed into the license-plate check model instead.
     */
    @GET("ReliantRSApi/ResidentMobileAPI/GetInstantPermitValidateLimits")
    Call<CheckIsAlreadyPersentLiccenseResponseModel> checkInstantDailyLimits(@Header("UserToken") String token, @Query("instantPermitTypeId") Integer instantPermitTypeId,
                                                                             @Query("effectiveDate") String effectiveDate, @Query("expiryDate") String expiryDate);

    @GET("ReliantRSApi/ResidentMobileAPI/GuestPermitValidateLicencePlate")
    Call<CheckIsAlreadyPersentLiccenseResponseModel> checkIsAlreadyLicensePlate(@Query("EffectiveDate") String EffectiveDate, @Query("ExpiryDate") String ExpiryDate, @Query("LicensePlate") String LicensePlate);

    @GET("ReliantRSApi/ResidentMobileAPI/ValidateMobileApplication")
    Call<UpdateAvailableModel> checkIsUpdate(@Query("versionNumber") String versionNumber, @Query("osType") String osType);

    /**
     * Carries no token header, which is why createProfile in the data source does no 401 handling.
     */
    @POST("ReliantRSApi/ResidentMobileAPI/CreateProfile")
    Call<GetLoginResponse> createProfile(@Body User user);

    @POST("ReliantRSApi/ResidentMobileAPI/ForgotPassword")
    Call<BaseResponse> forgotPassword(@Body UserLoginParam loginParam);

    /**
     * Although this is a POST, the email goes in the EmailID query parameter, not in the body.
     */
    @POST("ReliantRSApi/ResidentMobileAPI/ForgotUserName")
    Call<BaseResponse> forgotUsername(@Query("EmailID") String emailId);

    @GET("ReliantRSApi/ResidentMobileAPI/GetGuestOrderPermitsList")
    Call<GuestPermitListResponse> getGuestPermitList(@Header("UserToken") String token);

    @GET("ReliantRSApi/ResidentMobileAPI/GetUserDetails")
    Call<GetLoginResponse> getUserDetails(@Header("UserToken") String token);

    @POST("ReliantRSApi/ResidentMobileAPI/Login")
    Call<GetLoginResponse> loginUser(@Body UserLoginParam loginParam);

    /**
     * The token is the only input; deleteUser reads it from the stored login content.
     */
    @POST("ReliantRSApi/ResidentMobileAPI/LogOut")
    Call<BaseResponse> logOut(@Header("UserToken") String token);

    @POST("ReliantRSApi/ResidentMobileAPI/ResetPassword")
    Call<BaseResponse> resetPassword(@Body UserLoginParam loginParam);

    /**
     * The parameter name differs, but it fills the same UserToken header as the other
     * authenticated calls.
     */
    @POST("ReliantRSApi/ResidentMobileAPI/UpdateProfile")
    Call<GetLoginResponse> updateProfile(@Header("UserToken") String userTokan, @Body User user);
}
