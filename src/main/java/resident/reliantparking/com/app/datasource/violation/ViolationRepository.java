/*
 * Routes fire-lane report calls to the right source and keeps the logged-in property's reported
 * time in step with server results. Sending and cancelling go to a new remote source each time.
 * When the reply's status equals the success constant, the property's fire-lane reported time is
 * set to the current time after a send, or cleared to null after a cancel, before the caller's
 * callback runs. Reading goes only to the preference-backed local source.
 */
package resident.reliantparking.com.app.datasource.violation;

import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.datasource.violation.local.ViolationLocalDataContract;
import resident.reliantparking.com.app.datasource.violation.local.ViolationLocalDataSource;
import resident.reliantparking.com.app.datasource.violation.model.Violation;
import resident.reliantparking.com.app.datasource.violation.model.ViolationResponse;
import resident.reliantparking.com.app.datasource.violation.remote.ViolationRemoteDataSource;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class ViolationRepository implements ViolationDataContract {

    private static ViolationRepository INSTANCE = null;

    /**
     * Creates the instance on the first call and hands back that same instance on every later
     * call.
     */
    public static ViolationRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ViolationRepository();
        }
        return INSTANCE;
    }

    @Override
    public void sendCancelFireLane(final Violation violation, final CancelFireLaneCallBack callBack) {
        try {
            new ViolationRemoteDataSource().sendCancelFireLane(violation, new CancelFireLaneCallBack() {
                @Override
                public void violationCanceled(ViolationResponse data, boolean localData) {
                    // The time is cleared only for a non-null reply whose status is success, but
                    // the caller is called back with every reply, so callers must check the status
                    // themselves.
                    if (data != null && data.getStatus() != null && data.getStatus().equals(Constant.SUCCESS)) {
                        updateLocalData(null);
                    }
                    callBack.violationCanceled(data, localData);
                }

                @Override
                public void onDataNotAvailable() {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void getViolationDetails(final GetViolationCallBack callBack) {
        try {
            // Reads only the locally saved report; the flag passed on is the one the local source
            // supplies.
            new ViolationLocalDataSource().getFireLaneReport(new ViolationLocalDataContract.GetFireLaneCallBack() {
                @Override
                public void gotFireLaneReport(ViolationResponse data, boolean localData) {
                    callBack.gotViolationDetails(data, localData);
                }

                @Override
                public void onDataNotAvailable() {

                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }


    @Override
    public void sendViolationDetails(final Violation violation, final SendViolationCallBack callBack) {
        try {
            new ViolationRemoteDataSource().sendViolationDetails(violation, new SendViolationCallBack() {
                @Override
                public void gotSendViolationDetails(ViolationResponse data, boolean localData) {
                    // Updating before forwarding means the caller's callback already sees the new
                    // reported time on the shared property.
                    if (data != null && data.getStatus() != null && data.getStatus().equals(Constant.SUCCESS))
                        updateLocalData(Util.getCurrentTime());
                    callBack.gotSendViolationDetails(data, localData);
                }

                @Override
                public void onDataNotAvailable() {
                    callBack.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * A null argument clears the stored time. An exception, for example from a null login content
     * or property in the chain, is logged and swallowed so the caller's callback still runs.
     */
    private void updateLocalData(String reportedTime) {
        try {
            AppContent.getInstance().getLoginContent().getProperty().setFireLaneReportedTime(reportedTime);
        } catch (Exception e) {
            Timber.e(e);
        }
    }


}
