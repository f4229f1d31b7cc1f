/*
 * Declares what the mail screen's view and presenter offer each other: the presenter decides
 * whether leaving needs a confirmation and whether the phone number is saved to the profile first,
 * and the view shows loading, messages and alerts and receives the finished mail.
 */
package resident.reliantparking.com.app.module.mail_reliant_parking;

import android.content.Context;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.violation.model.Violation;

/**
 * MVP contract of mailing the parking office.
 */
interface MailReliantParkingContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showMessageToUser(String message);

        void exitTheScreen();

        void fillPhoneError(int message);

        void confirmationProfileUpdateWithNewNumber(Violation violation);

        void confirmationAlert();

        void fillDataAlert(int message);

        void sendEmail(Violation violation);
    }

    interface Presenter extends BasePresenter {

        void checkUserInputsBeforeExitScreen(Violation violation);

        /**
         * With isNewPhoneNumber false the profile is left alone and the mail is built at once.
         */
        void updateProfileWithNewPhoneNumber(Context context, Violation violation, boolean isNewPhoneNumber);
    }
}
