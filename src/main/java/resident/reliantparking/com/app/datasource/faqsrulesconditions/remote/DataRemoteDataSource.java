/*
 * Sends the rules-and-FAQ request through Retrofit with the logged-in user's token and turns the
 * asynchronous HTTP outcome into the contract's callbacks. A 2xx response hands over its body with
 * isLocalData set to false; other codes and network failures report that no data is available.
 */
package resident.reliantparking.com.app.datasource.faqsrulesconditions.remote;

import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.datasource.faqsrulesconditions.DataContract;
import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.Data;
import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.DataParam;
import resident.reliantparking.com.app.util.ActivityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DataRemoteDataSource implements DataContract{

    @Override
    public void getViolationDetails(DataParam DataParam,final GetDataCallBack gotDataCallBack) {

        try {
            apiFaqsRules mApiClient = DataClient.getClient().create(apiFaqsRules.class);
            // The token is read from the shared login content, so login must have filled it in
            // before this call.
            Call<Data> mData = mApiClient.getDataPageUrl(AppContent.getInstance().getLoginContent().getUserToken(),DataParam);

            mData.enqueue(new Callback<Data>() {
                @Override
                public void onResponse(Call<Data> call, Response<Data> response) {
                    // A 401 ends the session and returns early, so neither callback fires. Without
                    // the return, the call would also fall through to onDataNotAvailable, because
                    // 401 is not a 2xx code.
                    if(response.code() == 401){
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {
                        // isSuccessful covers codes 200 to 299, and the body is passed on as it
                        // is, even when it is null.
                        gotDataCallBack.gotDetails(response.body(), false);
                    } else {
                        gotDataCallBack.onDataNotAvailable();
                    }
                }

                @Override
                public void onFailure(Call<Data> call, Throwable t) {
                    gotDataCallBack.onDataNotAvailable();
                }
            });

        }catch (Exception e){
            Timber.d("Exception", e);
        }
    }
}
