/*
 * Sends permit, vehicle, account and search requests to the server and hands the parsed results to
 * the caller's callbacks. Each method builds a service from the shared Retrofit client, enqueues
 * one asynchronous call and returns at once, so the callback fires later. A 401 reply ends the
 * session through ActivityUtils.sessionOut and skips the callback, a successful reply passes the
 * body on with false, and a transport failure calls onDataNotAvailable. getPermitList,
 * getGuestPermitList, getInstantPermitList and getVehicleMetaData take the token as an argument;
 * the rest read it from the stored login content.
 */
package resident.reliantparking.com.app.datasource.permit.remote;

import android.util.Log;

import com.google.gson.Gson;

import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.model.EditPermit;
import resident.reliantparking.com.app.datasource.permit.model.GetAccountHistoryResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPrintResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetVehicleMetaDataResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.Pagination;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.PrintParam;
import resident.reliantparking.com.app.datasource.permit.model.SearchParam;
import resident.reliantparking.com.app.datasource.permit.model.SearchVehicleData;
import resident.reliantparking.com.app.datasource.permit.model.Vehicle;
import resident.reliantparking.com.app.util.ActivityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PermitRemoteDataSource implements PermitDataContract {

    @Override
    public void addToCart(Permit data, AddToCartCallBack callback) {
    }

    @Override
    public void getCartList(GetCartListCallBack callback) {
    }

    @Override
    public void removeFromCart(Permit data, RemoveFromCartCallBack callback) {
    }

    @Override
    public void updateCartData(OrderCheckOut list, UpdateCartCallBack callback) {
    }


    /**
     * Replies other than 401 and a success status fall through both checks and reach no callback;
     * updateVehicle is the only method here that reports them through onDataNotAvailable.
     */
    @Override
    public void getPermitList(String token, final GetPermitListCallBack callback) {
        try {
            // A new service proxy is created on every call, while the Retrofit instance behind it
            // is built once and reused.
            final apiPermit client = PermitClient.getClient().create(apiPermit.class);
            client.getPermitList(token).enqueue(new Callback<GetPermitListResponse>() {
                @Override
                public void onResponse(Call<GetPermitListResponse> call, Response<GetPermitListResponse> response) {
                    // The return after sessionOut keeps the callback from firing for a rejected
                    // token, so callers see either a session end or data, not both.
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {
                        callback.getPermitList(response.body(), false);
                        // The log runs after the callback has been handed the body, writing its
                        // content list as JSON under the tag shown.
                        Log.e("permitLog f", new Gson().toJson(response.body().getContent()));
                    }
                }

                @Override
                public void onFailure(Call<GetPermitListResponse> call, Throwable t) {
                    // onFailure covers network errors and bodies the Gson converter cannot parse;
                    // HTTP error codes arrive in onResponse instead.
                    callback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            // This catch only sees exceptions thrown while building the client or the call;
            // anything after enqueue arrives through onFailure.
            callback.onDataNotAvailable();
        }
    }

    /**
     * Same flow as getPermitList, against the guest permit endpoint and without logging the
     * result.
     */
    @Override
    public void getGuestPermitList(String token, final GetGuestPermitListCallBack callback) {
        try {
            final apiPermit client = PermitClient.getClient().create(apiPermit.class);
            client.getGuestPermitList(token).enqueue(new Callback<GuestPermitListResponse>() {
                @Override
                public void onResponse(Call<GuestPermitListResponse> call, Response<GuestPermitListResponse> response) {
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {
                        callback.getGuestPermitList(response.body(), false);
                    }
                }

                @Override
                public void onFailure(Call<GuestPermitListResponse> call, Throwable t) {
                    callback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void getInstantPermitList(String token,String instantPermitTypeId,String isShowHistory,String pageNumber,final GetInstantPermitListCallBack callback) {
        try {
            final apiPermit client = PermitClient.getClient().create(apiPermit.class);
            client.getInstantPermitList(token,instantPermitTypeId,isShowHistory,pageNumber).enqueue(new Callback<GuestPermitListResponse>() {
                @Override
                public void onResponse(Call<GuestPermitListResponse> call, Response<GuestPermitListResponse> response) {
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {
                        // Logged before the callback runs, unlike getPermitList, which logs after.
                        Log.e("permitLog",new Gson().toJson(response.body().getContent()));
                        callback.getInstantPermitList(response.body(), false);
                    }
                }

                @Override
                public void onFailure(Call<GuestPermitListResponse> call, Throwable t) {
                    callback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }



    @Override
    public void getVehicleMetaData(String token, final GetVehicleMetaDataCallBack callback) {
        try {
            final apiPermit client = PermitClient.getClient().create(apiPermit.class);
            client.getVehicleMetaData(token).enqueue(new Callback<GetVehicleMetaDataResponse>() {
                @Override
                public void onResponse(Call<GetVehicleMetaDataResponse> call, Response <GetVehicleMetaDataResponse> response) {
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {
                        callback.gotVehicleMetaData(response.body(),false);
                    }
                }

                @Override
                public void onFailure(Call<GetVehicleMetaDataResponse> call, Throwable t) {
                    callback.onDataNotAvailable();
                }
            });
        }catch (Exception e ){
            // Unlike the three list methods above, an exception thrown before enqueue is only
            // logged, so the callback never fires in that case.
            Timber.d("Exception",e);
        }
    }

    @Override
    public void updateVehicle(Vehicle data, final UpdateVehicleCallBack callback) {
        try {
            apiPermit client = PermitClient.getClient().create(apiPermit.class);
            // The token is read from AppContent's login content at call time; if that read throws,
            // the catch below only logs it and no callback runs.
            client.updateVehicleData(AppContent.getInstance().getLoginContent().getUserToken(), data).enqueue(new Callback<GetPermitResponse>() {
                @Override
                public void onResponse(Call<GetPermitResponse> call, Response<GetPermitResponse> response) {
                    if (response.code()==401){
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()){
                        callback.updateVehicle(response.body(),false);
                    }
                    else{
                        // Only here does a non-401 error status reach onDataNotAvailable; every
                        // other method drops such replies without a callback.
                        callback.onDataNotAvailable();
                    }
                }

                @Override
                public void onFailure(Call<GetPermitResponse> call, Throwable t) {
                    callback.onDataNotAvailable();
                }
            });
        }catch (Exception e ){
            Timber.d("Exception",e);
        }
    }

    @Override
    public void reprint(PrintParam data, final ReprintCallBack callback) {
        try {
            apiPermit client = PermitClient.getClient().create(apiPermit.class);
            // Posts the print parameters and passes the returned print data to getPrintData; error
            // statuses and exceptions before enqueue produce no callback.
            client.reprint(AppContent.getInstance().getLoginContent().getUserToken(), data).enqueue(new Callback<GetPrintResponse>() {
                @Override
                public void onResponse(Call<GetPrintResponse> call, Response<GetPrintResponse> response) {
                    if (response.code()==401){
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()){
                        callback.getPrintData(response.body(),false);
                    }
                }

                @Override
                public void onFailure(Call<GetPrintResponse> call, Throwable t) {
                    callback.onDataNotAvailable();
                }
            });
        }catch (Exception e ){
            Timber.d("Exception",e);
        }
    }

    @Override
    public void editPermit(EditPermit data, final EditPermitCallBack callback) {
        try {
            apiPermit client = PermitClient.getClient().create(apiPermit.class);
            // Posts the EditPermit body; unlike reprint, an exception before enqueue still reaches
            // onDataNotAvailable through the catch.
            client.editGuestPermits(AppContent.getInstance().getLoginContent().getUserToken(),data).enqueue(new Callback<GetPermitResponse>() {
                @Override
                public void onResponse(Call<GetPermitResponse> call, Response<GetPermitResponse> response) {
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()){
                        callback.getPermitData(response.body(),false);
                    }
                }

                @Override
                public void onFailure(Call<GetPermitResponse> call, Throwable t) {
                    callback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }
    @Override
    public void removePermit(Permit data, final RemovePermitCallBack callback) {
        try {
            apiPermit client = PermitClient.getClient().create(apiPermit.class);
            // Calls deleteGuestPermits, whose path is ActiveReactiveGuestPermit, with the permit
            // id as text and active set to the string true; a Permit with a null id throws on
            // toString here and lands in the catch.
            client.deleteGuestPermits(AppContent.getInstance().getLoginContent().getUserToken(),data.getPermitID().toString(),"true").enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // Only the status code is logged; the full response carries the request's UserToken header
                    Log.d("removestatus",String.valueOf(response.code()));
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()){
                        callback.removedPermit(response.body(),false);
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    callback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            callback.onDataNotAvailable();
            // Serializes the caught exception with Gson for the debug log, after the callback has
            // already been told.
            Log.d("removestatus",new Gson().toJson(e));
        }
    }

    @Override
    public void replacePermit(Permit permitParam, final ReplacePermitCallBack callback) {
        try {
            apiPermit client = PermitClient.getClient().create(apiPermit.class);
            // The reply type is an order checkout response, passed to gotReplacedPermit; an
            // exception before enqueue goes to Timber.e and the callback is not called.
            client.replacePermit(AppContent.getInstance().getLoginContent().getUserToken(),permitParam).enqueue(new Callback <GetOrderCheckOutResponse>() {
                @Override
                public void onResponse(Call<GetOrderCheckOutResponse> call, Response <GetOrderCheckOutResponse> response) {
                    if (response.code()==401){
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()){
                        callback.gotReplacedPermit(response.body(),false);
                    }
                }

                @Override
                public void onFailure(Call<GetOrderCheckOutResponse> call, Throwable t) {
                    callback.onDataNotAvailable();
                }
            });
        }catch (Exception e){
            Timber.e(e);
        }
    }

    @Override
    public void getAccountHistory(Pagination param, final AccountHistoryCallBack callback) {
        try {
            apiPermit client = PermitClient.getClient().create(apiPermit.class);
            // The Pagination object travels as the JSON request body, not as query parameters.
            client.getAccountHistory(AppContent.getInstance().getLoginContent().getUserToken(),param).enqueue(new Callback<GetAccountHistoryResponse>() {
                @Override
                public void onResponse(Call<GetAccountHistoryResponse> call, Response <GetAccountHistoryResponse> response) {
                    if (response.code()==401){
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()){
                        callback.gotAccountHistory(response.body(),false);
                    }
                }

                @Override
                public void onFailure(Call<GetAccountHistoryResponse> call, Throwable t) {
                    callback.onDataNotAvailable();
                }
            });
        }catch (Exception e){
            Timber.e("Exception",e);
        }
    }
    @Override
    public void getSearchData(SearchParam data, final SearchDataCallBack callback) {
        try {
            apiPermit client = PermitClient.getClient().create(apiPermit.class);
            // Five SearchParam fields become separate query parameters in this order: page id,
            // sort type, search type, search text and record type; Retrofit leaves any null one
            // out of the URL.
            client.getsearchVehicle(AppContent.getInstance().getLoginContent().getUserToken(),data.getMpageId(),data.getMsortType(),data.getMsearchType(),data.getMsearchText(),data.getMrecordType()).enqueue(new Callback<SearchVehicleData>() {
                @Override
                public void onResponse(Call<SearchVehicleData> call, Response<SearchVehicleData> response) {
                    if (response.code()==401){
                        ActivityUtils.sessionOut();
                        return;
                    }
                        if (response.isSuccessful()){
                            callback.gotSearchData(response.body(),false);
                        }
                }

                @Override
                public void onFailure(Call<SearchVehicleData> call, Throwable t) {
                    callback.onDataNotAvailable();
                }
            });
        }catch (Exception e){
            // Logged only; an exception before enqueue leaves the search callback uncalled.
            Timber.e("Exception",e);
        }
    }
}
