/*
 * Defines the local storage contract for the fire-lane report: reading the saved report and
 * replacing it with a given violation, each result coming back through a callback whose flag marks
 * the data as local.
 */
package resident.reliantparking.com.app.datasource.violation.local;

import resident.reliantparking.com.app.datasource.violation.model.Violation;
import resident.reliantparking.com.app.datasource.violation.model.ViolationResponse;

public interface ViolationLocalDataContract {


    interface GetFireLaneCallBack {
        void gotFireLaneReport(ViolationResponse data, boolean localData);

        void onDataNotAvailable();
    }

    interface UpdateFireLaneCallBack {
        void fireLaneUpdated(ViolationResponse data, boolean localData);

        void onDataNotAvailable();
    }


    void getFireLaneReport(GetFireLaneCallBack callBack);

    void updateFireLane(Violation violation, UpdateFireLaneCallBack callBack);

}
