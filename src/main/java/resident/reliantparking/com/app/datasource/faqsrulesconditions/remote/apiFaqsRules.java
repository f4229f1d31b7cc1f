/*
 * A Retrofit endpoint that POSTs a DataParam body with the user's token in the UserToken header
 * and expects a Data response. The path is relative to the client's base URL.
 */
package resident.reliantparking.com.app.datasource.faqsrulesconditions.remote;

import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.Data;
import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.DataParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

interface apiFaqsRules {
    @POST("ReliantRSApi/ResidentMobileAPI/GetParkingRulesAndFaq")
    Call<Data> getDataPageUrl(@Header("UserToken") String userToken, @Body DataParam DataParam);
}
