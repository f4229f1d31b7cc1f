/*
 * Declares the callback contract for fire-lane violation work: cancelling a report, reading the
 * stored report and sending a new one. Each result comes back through a callback that carries the
 * response and a flag saying whether it came from local storage rather than the network.
 */
package resident.reliantparking.com.app.datasource.violation;

import resident.reliantparking.com.app.datasource.violation.model.Violation;
import resident.reliantparking.com.app.datasource.violation.model.ViolationResponse;

public interface ViolationDataContract {


    interface GetViolationCallBack {
        void gotViolationDetails(ViolationResponse data, boolean localData);

        void onDataNotAvailable();
    }

    interface SendViolationCallBack {
        void gotSendViolationDetails(ViolationResponse data, boolean localData);

        void onDataNotAvailable();
    }

    interface CancelFireLaneCallBack {
        void violationCanceled(ViolationResponse data, boolean localData);

        void onDataNotAvailable();
    }

    void sendCancelFireLane(Violation violation, CancelFireLaneCallBack callBack);

    void getViolationDetails(GetViolationCallBack callBack);


    void sendViolationDetails(Violation violation, SendViolationCallBack callBack);
}
