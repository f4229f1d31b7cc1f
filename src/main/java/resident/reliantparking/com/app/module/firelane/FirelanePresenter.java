/*
 * Drives the fire lane violation screen by shaping Violation data from the login content held in
 * AppContent and passing outcomes back to the view. updateFireLane fills in the subject and
 * message, sends the report through ViolationRepository, and routes the asynchronous result to
 * exitTheScreen or dataNotAvailable. updateProfileWithNewPhoneNumber can first save a new phone
 * number through UserRepository. Then, on success or when no update is asked for, it builds a
 * fresh Violation for the view to email. Several failure paths and the email hand-off call
 * AppContent.clear, discarding the cached login content.
 */
package resident.reliantparking.com.app.module.firelane;

import android.content.Context;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.datasource.user.UserDataContract;
import resident.reliantparking.com.app.datasource.user.UserRepository;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.datasource.user.model.User;
import resident.reliantparking.com.app.datasource.violation.ViolationDataContract;
import resident.reliantparking.com.app.datasource.violation.ViolationRepository;
import resident.reliantparking.com.app.datasource.violation.model.Violation;
import resident.reliantparking.com.app.datasource.violation.model.ViolationResponse;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class FirelanePresenter implements FirelaneContract.Presenter {


    private final FirelaneContract.View mView;


    /**
     * The presenter registers itself with the view here, so the view holds its presenter as soon
     * as this object exists.
     */
    FirelanePresenter(FirelaneContract.View loginView) {
        mView = loginView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    public void checkUserInputsBeforeExitScreen(final Violation violation) {
        // A null violation, or one with no input, exits at once; otherwise the view is asked to
        // confirm before leaving.
        if (violation != null && violation.hasInput())
            mView.confirmationAlert();
        else
            mView.exitTheScreen();

    }


    @Override
    public void updateFireLane(final Context context, final Violation violation) {

        try {
            mView.setLoadingIndicator(true);
            // The subject is built only when absent, by formatting the property name from the
            // login content into the subject template; a subject already set is kept.
            if (violation.getSubject() == null)
                violation.setSubject(String.format(context.getString(R.string.send_file_violation_subject_line),
                        AppContent.getInstance().getLoginContent().getProperty().getPropertyName()));
            // The message is rebuilt on every call: the current text, or "" when null, and the
            // value from App.getFireLaneViolation are formatted into the body template. Each call
            // therefore wraps whatever message the violation holds at that moment.
            violation.setMessage(String.format(context.getString(R.string.send_space_violation_body_line), violation.getMessage() != null ? violation.getMessage() : "", App.getFireLaneViolation(AppContent.getInstance().getLoginContent())));
            ViolationRepository.getInstance().sendViolationDetails(violation, new ViolationDataContract.SendViolationCallBack() {
                @Override
                public void gotSendViolationDetails(ViolationResponse data, boolean isCachedData) {
                    mView.setLoadingIndicator(false);
                    // Cached data counts as a failure even with a success status; only a fresh
                    // success response closes the screen with the data.
                    if (!isCachedData && data.getStatus() != null && data.getStatus().equals(Constant.SUCCESS)) {
                        mView.exitTheScreen(data);
                    } else {
                        mView.dataNotAvailable();
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.dataNotAvailable();
                }
            });
        } catch (final Exception e) {
            // An exception while building or sending, such as absent login content, is logged with
            // Timber.
            Timber.e(e);
        }
    }

    @Override
    public void updateProfileWithNewPhoneNumber(final Context context, final Violation violation, final boolean isNewPhoneNumber) {
        try {
            if (isNewPhoneNumber) {
                mView.setLoadingIndicator(true);
                try {
                    final User user = AppContent.getInstance().getLoginContent().getUser();
                    // The cached user is given the violation's phone number and sent as the update
                    // payload.
                    user.setPhoneNumber(violation.getPhoneNumber());
                    UserRepository.getInstance().updateUserDetails(Constant.NULL, user, new UserDataContract.UpdateUserCallback() {
                        @Override
                        public void userDataUpdated(GetLoginResponse data, boolean isCachedData) {
                            mView.setLoadingIndicator(false);
                            // Success needs a fresh response with success status and a user inside
                            // its content; anything else shows the server error text.
                            if (data != null && (data.getStatus() != null && data.getStatus().equals(Constant.SUCCESS)) && data.getContent() != null && data.getContent().getUser() != null && !isCachedData) {
                                sendEmailSetup(context, violation);
                            } else {
                                mView.showMessageToUser(context.getString(R.string.server_error));
                            }
                        }

                        @Override
                        public void onDataNotAvailable() {
                            // A failed update discards the cached login content before the
                            // indicator is hidden and the error shown.
                            AppContent.clear();
                            mView.setLoadingIndicator(false);
                            mView.showMessageToUser(context.getString(R.string.server_error));
                        }
                    });

                } catch (final Exception e) {
                    mView.showMessageToUser(context.getString(R.string.server_error));
                    AppContent.clear();
                }
            } else
                sendEmailSetup(context, violation);
        } catch (Exception e) {
            mView.showMessageToUser(context.getString(R.string.server_error));
            AppContent.clear();
        }
    }

    private boolean checkPhoneNumberUpdateNeed(String phoneNumber) {
        try {
            // Compares the stored number, trimmed, with the given one; any exception, such as a
            // missing user or number, yields false.
            return !AppContent.getInstance().getLoginContent().getUser().getPhoneNumber().trim().equals(phoneNumber);
        } catch (final Exception e) {
            return false;
        }
    }


    private void sendEmailSetup(final Context context, final Violation violation) {
        try {
            // The phone number is copied into the cached user here as well, so it is set on the
            // path where no server update ran too.
            AppContent.getInstance().getLoginContent().getUser().setPhoneNumber(violation.getPhoneNumber());
            // The email uses a new Violation that carries only the image path plus a freshly
            // formatted subject and message, so other fields of the input do not reach the view.
            final Violation violation1 = new Violation();
            violation1.setImagePath(violation.getImagePath());
            violation1.setSubject(String.format(context.getString(R.string.send_file_violation_subject_line), AppContent.getInstance().getLoginContent().getProperty().getPropertyName()));
            violation1.setMessage(String.format(context.getString(R.string.send_space_violation_body_line), violation.getMessage() != null ? violation.getMessage() : "", App.getFireLaneViolation(AppContent.getInstance().getLoginContent())));
            mView.sendEmail(violation1);
            // The cached content is cleared only after the subject and body have read the property
            // name and login content from it.
            AppContent.clear();
        } catch (final Exception e) {
            mView.showMessageToUser(context.getString(R.string.server_error));
        }

    }
}
