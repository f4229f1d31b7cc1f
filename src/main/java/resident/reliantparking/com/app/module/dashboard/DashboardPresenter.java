/*
 * Drives the main dashboard: it logs the user out, refreshes user details, decides which fire-lane
 * control to show, and sends a fire-lane cancellation. All state is read from the shared
 * AppContent login content. getUserDetail runs checkTheFireLaneReport after a remote refresh, and
 * a successful cancel clears the stored report time, so a later check offers reporting again.
 * Exceptions are logged through Timber and otherwise ignored.
 */
package resident.reliantparking.com.app.module.dashboard;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.datasource.user.UserDataContract;
import resident.reliantparking.com.app.datasource.user.UserRepository;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.datasource.violation.ViolationDataContract;
import resident.reliantparking.com.app.datasource.violation.ViolationRepository;
import resident.reliantparking.com.app.datasource.violation.model.Violation;
import resident.reliantparking.com.app.datasource.violation.model.ViolationResponse;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class DashboardPresenter implements DashboardContract.Presenter {

    private final DashboardContract.View mLoginView;

    DashboardPresenter(DashboardContract.View loginView) {
        this.mLoginView = loginView;
        this.mLoginView.setPresenter(this);
    }

    @Override
    public void logoutUser() {
        UserRepository.getInstance().deleteUser(new UserDataContract.DeleteUserCallback() {
            @Override
            public void userDeleted(boolean localData) {
                // The repository's localData flag is treated as whether the deletion succeeded.
                if (localData)
                    mLoginView.userDeletedSuccessfully();
                else
                    mLoginView.userDeletedFailed();
            }

            @Override
            public void onDataNotAvailable() {
                mLoginView.dataNotAvailable();
            }
        });
    }

    @Override
    public void getUserDetail(){
        try {
            // Only a remote result (localData false) is acted on; a callback with cached local
            // data is ignored.
            UserRepository.getInstance().getUserDetails(null, new UserDataContract.CheckUserCallback() {
                @Override
                public void userDataAvailable(GetLoginResponse data, boolean localData) {
                    if (!localData){
                        // gotUpdatedUserDetails is sent only when no instant permit types are
                        // cached; the fire-lane check runs either way.
                        if(AppContent.getInstance().getLoginContent().getInstantPermitType().size() < 1)
                            mLoginView.gotUpdatedUserDetails();
                        checkTheFireLaneReport();
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    // A failed refresh only hides the loading indicator and shows no message.
                    mLoginView.setLoadingIndicator(false);
                }
            });
        }
        catch (Exception e){
            Timber.d(e);
        }
    }

    @Override
    public void checkTheFireLaneReport(){
        try {
            // The fire-lane control is shown only when the property allows fire-lane violations (a
            // non-null true Boolean) and has at least one mail ID; otherwise it is hidden.
            if(AppContent.getInstance().getLoginContent().getProperty().getAllowFireLaneViolation() != null &&
                    AppContent.getInstance().getLoginContent().getProperty().getAllowFireLaneViolation() &&
                    AppContent.getInstance().getLoginContent().getProperty().getFireLaneMailIDs() != null &&
                    AppContent.getInstance().getLoginContent().getProperty().getFireLaneMailIDs().size() > 0) {

                String temp = AppContent.getInstance().getLoginContent().getProperty().getFireLaneReportedTime();

                // A null or blank stored time means nothing has been reported, so reporting is
                // offered.
                if(temp != null && temp.trim().length() >0) {
                    String currentTime = Util.getCurrentTime();
                    // Both the stored time and Util.getCurrentTime must match this 12-hour
                    // pattern; a parse failure throws, is logged below, and leaves the view
                    // unchanged.
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                    Date d1 = format.parse(temp);
                    Date d2 = format.parse(currentTime);
                    List<Long> time = printDifference(d1, d2);
                    if(time != null && time.size() > 2){
                        // Updating is offered when under one day and at most one hour has passed.
                        // For example, reported at 10:00:00 AM and checked at 11:45:00 AM gives 0,
                        // 1, 45, so update is shown; at 12:05:00 PM it gives 0, 2, 5, so report is
                        // shown. A stored time in the future yields non-positive parts and also
                        // shows update.
                        if(time.get(0) <= 0 && time.get(1) <= 1){
                            mLoginView.displayUpdateFireLane();
                        }
                        else{
                            mLoginView.displayReportFireLane();
                        }
                    }
                    else {
                        mLoginView.displayReportFireLane();
                    }
                }
                else {
                    mLoginView.displayReportFireLane();
                }
            }
            else {
                mLoginView.hideFireLane();
            }
        }
        catch (Exception e){
            Timber.d(e);
        }

    }

    @Override
    public void callCancelFireLane(Context context){
        try {
            Violation vio = new Violation();
            // The subject is filled in with the property name; the body uses an empty string for
            // the new Violation's unset message, plus the fire-lane text built by App from the
            // login content.
            vio.setSubject(String.format(context.getString(R.string.cancel_fire_violation_subject_line),
                    AppContent.getInstance().getLoginContent().getProperty().getPropertyName()));

            vio.setMessage(String.format(context.getString(R.string.send_space_violation_body_line),
                    vio.getMessage() != null ? vio.getMessage() : "",
                    App.getFireLaneViolation(AppContent.getInstance().getLoginContent())));

            ViolationRepository.getInstance().sendCancelFireLane(vio, new ViolationDataContract.CancelFireLaneCallBack() {
                @Override
                public void violationCanceled(ViolationResponse data, boolean localData) {
                    // Only a response whose status equals Constant.SUCCESS clears the stored
                    // report time, which makes the next checkTheFireLaneReport offer reporting
                    // again.
                    if(data != null && data.getStatus().equals(Constant.SUCCESS)){
                        AppContent.getInstance().getLoginContent().getProperty().setFireLaneReportedTime(Constant.NULL);
                        mLoginView.displayReportFireLane();
                    }
                    else {
                        // On failure the server's message is shown, or Constant.NULL when there
                        // was no response.
                        mLoginView.displayMessage(data != null ? data.getMessage() : Constant.NULL);
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mLoginView.dataNotAvailable();
                }
            });
        }
        catch (Exception e){
            Timber.e(e);
        }
    }

    /** Splits the time between the two dates into days, hours and minutes. */
    private List<Long> printDifference(Date startDate, Date endDate){

        // The list always holds exactly three entries, in the order days, hours, minutes.
        List<Long> cal = new ArrayList<>();
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        // Whole days are taken first and the remainder is then split. For 5,400,000 ms this gives
        // 0 days, then 1 hour with 1,800,000 ms left, then 30 minutes. Seconds are dropped, and a
        // negative difference gives negative or zero parts because Java integer division truncates
        // toward zero.
        long day = different / daysInMilli; different = different % daysInMilli;
        long hour = different / hoursInMilli; different = different % hoursInMilli;
        long minute = different / minutesInMilli;

        cal.add(day);
        cal.add(hour);
        cal.add(minute);
        return cal;
    }

    @Override
    public void start() {

    }
}
