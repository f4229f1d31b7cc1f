/*
 * Declares the Retrofit endpoints under the resident mobile API path. Two post a fire-lane report
 * update or cancellation, with a user token header and a JSON violation body. One fetches guest
 * daily limits for a property and unit. Two multipart email requests each carry one file part,
 * with their text fields sent as query parameters.
 */
package resident.reliantparking.com.app.datasource.violation.remote;

import okhttp3.MultipartBody;

import resident.reliantparking.com.app.datasource.permit.model.DailyLimits;
import resident.reliantparking.com.app.datasource.user.model.EmailResponse;
import resident.reliantparking.com.app.datasource.violation.model.Violation;
import resident.reliantparking.com.app.datasource.violation.model.ViolationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface apiViolation {
    /**
     * Update and cancel take the same Violation body type, so only the server path decides which
     * action runs.
     */
    @POST("ReliantRSApi/ResidentMobileAPI/UpdateFireLaneReport")
    Call<ViolationResponse> updateFireLaneReport(@Header("UserToken") String userToken, @Body Violation request);

    @POST("ReliantRSApi/ResidentMobileAPI/CancelFireLaneReport")
    Call<ViolationResponse> cancelFireLaneReport(@Header("UserToken") String userToken,@Body Violation request);

    @GET("ReliantRSApi/ResidentMobileAPI/GetGuestValidateDailyLimit")
    Call<DailyLimits> getDailyLimits(@Query("propertyId") Integer propertyId, @Query("unitId") Integer unitId);

    /**
     * Multipart is needed for the file part; the other values go in the URL query string, which
     * Retrofit URL-encodes, not in form fields.
     */
    @Multipart
    @POST("ReliantRSApi/ResidentMobileAPI/SentEmailToSelectedResidentsOnResidentIds")
    Call<EmailResponse> sendMailApi(@Part MultipartBody.Part file, @Query("ResidentId") String residentId, @Query("subject") String subject, @Query("phoneNumber") String number,
                                    @Query("messageInfo") String messageInfo, @Query("licensePlate") String licensePlate);

    /**
     * Differs from the call above only in its path and in having no license plate parameter.
     */
    @Multipart
    @POST("ReliantRSApi/ResidentMobileAPI/SentEmailToRelaintServices")
    Call<EmailResponse> sendMailApiForSingle(@Part MultipartBody.Part file, @Query("ResidentId") String residentId, @Query("subject") String subject, @Query("phoneNumber") String number,
                                             @Query("messageInfo") String messageInfo);
}
