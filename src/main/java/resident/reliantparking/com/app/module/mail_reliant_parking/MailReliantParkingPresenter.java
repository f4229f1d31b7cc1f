/*
 * Decides how the mail screen closes and prepares the mail handed to the view. A new phone number
 * is written into the logged-in user and saved through UserRepository before the mail is built,
 * and the mail goes out only when that save succeeds. Any failure shows a server error instead,
 * and without a new number the mail is built right away.
 */
package resident.reliantparking.com.app.module.mail_reliant_parking;

import android.content.Context;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.datasource.user.UserDataContract;
import resident.reliantparking.com.app.datasource.user.UserRepository;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.datasource.user.model.User;
import resident.reliantparking.com.app.datasource.violation.model.Violation;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Utils;

/**
 * Leaving the mail screen, and keeping a changed phone number in the profile before the mail is
 * handed to the view.
 */
public class MailReliantParkingPresenter implements MailReliantParkingContract.Presenter {

    private final MailReliantParkingContract.View mView;

    /**
     * Registers itself with the view, so building the presenter is what gives the view its
     * presenter.
     */
    MailReliantParkingPresenter(MailReliantParkingContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * A non-blank message or an attached photo asks before leaving; otherwise the screen closes.
     */
    @Override
    public void checkUserInputsBeforeExitScreen(Violation violation) {
        // A null violation counts as no input and closes the screen without asking.
        if (violation != null && violation.hasInput())
            mView.confirmationAlert();
        else
            mView.exitTheScreen();
    }

    @Override
    public void updateProfileWithNewPhoneNumber(final Context context, final Violation violation, boolean isNewPhoneNumber) {
        if (!isNewPhoneNumber) {
            sendEmail(context, violation);
            return;
        }
        mView.setLoadingIndicator(true);
        // The phone number is set on the user taken from the login content, and that same object
        // is sent to the server.
        User user = AppContent.getInstance().getLoginContent().getUser();
        user.setPhoneNumber(violation.getPhoneNumber());
        UserRepository.getInstance().updateUserDetails(Constant.NULL, user, new UserDataContract.UpdateUserCallback() {
            @Override
            public void userDataUpdated(GetLoginResponse data, boolean isCachedData) {
                mView.setLoadingIndicator(false);
                // Success needs a response, a status equal to Constant.SUCCESS and a content;
                // anything else shows the server error and sends no mail.
                if (data != null && Constant.SUCCESS.equals(data.getStatus()) && data.getContent() != null) {
                    sendEmail(context, violation);
                } else {
                    mView.showMessageToUser(context.getString(R.string.server_error));
                }
            }

            @Override
            public void onDataNotAvailable() {
                mView.setLoadingIndicator(false);
                mView.showMessageToUser(context.getString(R.string.server_error));
            }
        });
    }

    /** The mail for the office: the resident's message above their name, unit and property. */
    private void sendEmail(Context context, Violation violation) {
        // A fresh Violation carries only the image path, subject and message, so the phone number
        // and other input fields are not passed on.
        Violation mail = new Violation();
        mail.setImagePath(violation.getImagePath());
        // The subject is the text from Utils followed directly by the resident's property name.
        mail.setSubject(Utils.getUpdateSomeinmySpace() + AppContent.getInstance().getLoginContent().getProperty().getPropertyName());
        // A null message becomes an empty string so the format does not print "null".
        mail.setMessage(String.format(context.getString(R.string.send_space_violation_body_line),
                violation.getMessage() != null ? violation.getMessage() : "", App.getSpaceViolation(AppContent.getInstance().getLoginContent())));
        mView.sendEmail(mail);
    }
}
