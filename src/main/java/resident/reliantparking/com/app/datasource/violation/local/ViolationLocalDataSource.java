/*
 * Keeps the latest fire-lane report as a JSON string in shared preferences, under a key read from
 * a string resource. A read parses that string with Gson into a ViolationResponse. A write wraps
 * the violation in a success response and serializes it, or stores the JSON of null to clear it.
 * Callbacks run on the calling thread with the local flag set.
 */
package resident.reliantparking.com.app.datasource.violation.local;

import com.google.gson.Gson;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.config.PrefManager;
import resident.reliantparking.com.app.datasource.violation.model.Violation;
import resident.reliantparking.com.app.datasource.violation.model.ViolationResponse;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class ViolationLocalDataSource implements ViolationLocalDataContract {




    @Override
    public void getFireLaneReport(GetFireLaneCallBack callBack) {

        try {
            Gson gson = new Gson();

            // With nothing saved, fromJson gets null and returns null, so the callback receives a
            // null response; a parse error skips the callback entirely.
            ViolationResponse response = gson.fromJson(getData(), ViolationResponse.class);

            callBack.gotFireLaneReport(response, true);
        } catch (Exception e) {
            timber.log.Timber.d("Exception", e);
        }
    }

    @Override
    public void updateFireLane(Violation violation, UpdateFireLaneCallBack callBack) {

        ViolationResponse response=new ViolationResponse();

        // A null violation clears the saved report, yet the callback still receives the new empty
        // response, which has no status or content.
        if(violation==null){
            saveData(null);
        }else {
            response.setStatus(Constant.SUCCESS);
            response.setContent(violation);

            saveData(response);
        }
        callBack.fireLaneUpdated(response, true);

    }


    private void saveData(ViolationResponse content) {
        try {

            PrefManager preference = new PrefManager(App.getInstance());
            preference.setString(App.getInstance().getString(R.string.app_fireLane_report), new Gson().toJson(content));

        } catch (Exception e) {
            timber.log.Timber.d("Exception", e);
        }
    }

    private String getData() {
        try {
            PrefManager prefManager = new PrefManager(App.getInstance());
            return prefManager.getString(App.getInstance().getString(R.string.app_fireLane_report));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
        return null;
    }

}
