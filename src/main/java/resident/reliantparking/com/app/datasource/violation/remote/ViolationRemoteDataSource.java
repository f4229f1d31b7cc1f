/*
 * Sends fire-lane report requests to the server through Retrofit, with the logged-in user's token
 * as a header and the violation as the JSON body. Each call is enqueued, so its callback runs
 * later, and results reach the caller's callback flagged as not local. A 401 reply, or any other
 * unsuccessful reply, ends the session and does not call back. Only a transport failure reports
 * that data is unavailable.
 */
package resident.reliantparking.com.app.datasource.violation.remote;

import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.datasource.violation.ViolationDataContract;
import resident.reliantparking.com.app.datasource.violation.model.Violation;
import resident.reliantparking.com.app.datasource.violation.model.ViolationResponse;
import resident.reliantparking.com.app.util.ActivityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ViolationRemoteDataSource implements ViolationDataContract {




    @Override
    public void sendCancelFireLane(Violation request,final CancelFireLaneCallBack callBack) {
        try {

            apiViolation api = ViolationClient.getClient().create(apiViolation.class);
            // The token is read when the call is made; if there is no login content, the exception
            // is logged and the caller's callback is never called.
            api.cancelFireLaneReport(AppContent.getInstance().getLoginContent().getUserToken(), request).enqueue(new Callback<ViolationResponse>() {
                @Override
                public void onResponse(Call<ViolationResponse> call, Response<ViolationResponse> response) {

                    // A rejected token ends the session here, and the else branch below does the
                    // same for every other non-2xx code, so the caller gets no callback in either
                    // case.
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }

                    // A 2xx reply can still have a null body, which is passed on as is; the
                    // repository checks for null before it reads the status.
                    if (response.isSuccessful())
                        callBack.violationCanceled(response.body(), false);
                    else
                        ActivityUtils.sessionOut();
                }

                @Override
                public void onFailure(Call<ViolationResponse> call, Throwable t) {
                    callBack.onDataNotAvailable();
                }

            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void getViolationDetails(GetViolationCallBack callBack) {

    }


    @Override
    public void sendViolationDetails(Violation request, final SendViolationCallBack callBack) {
        try {

            apiViolation api = ViolationClient.getClient().create(apiViolation.class);
            api.updateFireLaneReport(AppContent.getInstance().getLoginContent().getUserToken(), request).enqueue(new Callback<ViolationResponse>() {
                @Override
                public void onResponse(Call<ViolationResponse> call, Response<ViolationResponse> response) {

                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }

                    if (response.isSuccessful())
                        callBack.gotSendViolationDetails(response.body(), false);
                    else
                        ActivityUtils.sessionOut();
                }

                @Override
                public void onFailure(Call<ViolationResponse> call, Throwable t) {
                    // Network and conversion failures arrive here, and this is the only path that
                    // reports unavailable data.
                    callBack.onDataNotAvailable();
                }

            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

}
