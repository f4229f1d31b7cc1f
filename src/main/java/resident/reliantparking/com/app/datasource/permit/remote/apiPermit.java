/*
 * Declares the Retrofit endpoints for resident permits, vehicles, account history and image
 * uploads, each relative to the base URL set in PermitClient. Every method sends the caller's
 * token in the UserToken header and returns a Call that runs only when executed or enqueued. GET
 * methods pass their inputs as query strings, POST methods send a Gson-serialized body, and the
 * two multipart methods send image parts.
 */
package resident.reliantparking.com.app.datasource.permit.remote;

import java.util.List;

import okhttp3.MultipartBody;

import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.permit.model.EditPermit;
import resident.reliantparking.com.app.datasource.permit.model.GetAccountHistoryResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPrintResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetVehicleMetaDataResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.Pagination;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.PrintParam;
import resident.reliantparking.com.app.datasource.permit.model.SearchVehicleData;
import resident.reliantparking.com.app.datasource.permit.model.UploadResponse;
import resident.reliantparking.com.app.datasource.permit.model.Vehicle;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface apiPermit {
    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
     * replacing it.
     */
    @GET("ReliantRSApi/ResidentMobileAPI/GetOrderParkingPermitsList")
    Call<GetPermitListResponse> getPermitList(@Header("UserToken") String userToken);

    @GET("ReliantRSApi/ResidentMobileAPI/GetGuestOrderPermitsList")
    Call<GuestPermitListResponse> getGuestPermitList(@Header("UserToken") String userToken);

    /**
     * All three filters are strings; Retrofit leaves a null one out of the URL rather than sending
     * it empty.
     */
    @GET("ReliantRSApi/ResidentMobileAPI/GetInstantPermitsOrderedList")
    Call<GuestPermitListResponse> getInstantPermitList(@Header("UserToken") String userToken,@Query("instantPermitTypeId") String instantPermitTypeId,@Query("isShowHistory") String isShowHistory,@Query("pageNumber") String pageNumber);

    @GET("ReliantRSApi/ResidentMobileAPI/GetVehicleMetadata")
    Call<GetVehicleMetaDataResponse> getVehicleMetaData(@Header("UserToken") String userToken);

    @POST("ReliantRSApi/ResidentMobileAPI/EditVehicleInfo")
    Call<GetPermitResponse> updateVehicleData(@Header("UserToken") String userToken, @Body Vehicle data);

    /**
     * Sends a single image part; uploadmultiImageOnRegistration below posts a list of parts to
     * this same path.
     */
    @Multipart
    @POST("ReliantRSApi/MobileAPI/UploadImageOnResidentRegistration")
    Call<UploadResponse> uploadImageOnRegistration(@Header("UserToken") String userToken, @Part MultipartBody.Part image);

    @POST("ReliantRSApi/ResidentMobileAPI/Reprint")
    Call<GetPrintResponse> reprint(@Header("UserToken") String userToken, @Body PrintParam data);

    @POST("ReliantRSApi/ResidentMobileAPI/EditGuestPermits")
    Call<GetPermitResponse> editGuestPermits(@Header("UserToken") String userToken,@Body EditPermit data);

    /**
     * A GET whose two query values select the permit and set the active flag; removePermit passes
     * the permit id as text and true.
     */
    @GET("ReliantRSApi/ResidentMobileAPI/ActiveReactiveGuestPermit")
    Call<BaseResponse> deleteGuestPermits(@Header("UserToken") String userToken, @Query("guestPermitId") String guestPermitId, @Query("active") String active);

    @POST("ReliantRSApi/ResidentMobileAPI/ReplacePermits")
    Call<GetOrderCheckOutResponse> replacePermit(@Header("UserToken") String userToken,@Body Permit permit);

    @POST("ReliantRSApi/ResidentMobileAPI/GetAccountHistoryDetails")
    Call<GetAccountHistoryResponse> getAccountHistory(@Header("UserToken") String userToken,@Body Pagination data);

    /**
     * Takes the token header plus five string query values, which getSearchData copies out of
     * SearchParam.
     */
    @GET("ReliantRSApi/ResidentMobileAPI/GetResiedentVehicleSearch")
    Call<SearchVehicleData> getsearchVehicle(@Header("UserToken") String userToken,@Query("pageId") String pageId,@Query("sortType") String sortType,@Query("searchType") String searchType,@Query("searchText") String searchText,@Query("recordType") String recordType);

    /**
     * Each part in the list becomes its own section of one multipart request.
     */
    @Multipart
    @POST("ReliantRSApi/MobileAPI/UploadImageOnResidentRegistration")
    Call<UploadResponse> uploadmultiImageOnRegistration(@Header("UserToken") String userToken, @Part List<MultipartBody.Part> images);
}
