/*
 * Declares the view and presenter pair for the fire lane violation screen. The presenter checks,
 * fills in and sends a Violation, and the view shows progress, errors and confirmation prompts and
 * takes over sending the email.
 */
package resident.reliantparking.com.app.module.firelane;

import android.content.Context;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.violation.model.Violation;
import resident.reliantparking.com.app.datasource.violation.model.ViolationResponse;

interface FirelaneContract {
    interface View extends BaseView<Presenter> {

        void exitTheScreen();

        void confirmationAlert();

        void showMessageToUser(String message);

        void setLoadingIndicator(boolean isLoading);

        void sendEmail(final Violation violation);

        void fillPhoneError(int id);

        void fillMessageError(int id);

        void fillDataAlert(int resourceId);

        void confirmationProfileUpdateWithNewNumber(final Violation violation);

        /**
         * Overload that receives the server response; the presenter calls it only after a fresh,
         * successful send.
         */
        void exitTheScreen(ViolationResponse data);
    }

    interface Presenter extends BasePresenter {

        void updateFireLane(final Context context, final Violation violation);

        /**
         * isNewPhoneNumber decides whether the stored user's phone number is saved to the server
         * before the email is prepared.
         */
        void updateProfileWithNewPhoneNumber(Context context, Violation violation, boolean isNewPhoneNumber);

        void checkUserInputsBeforeExitScreen(Violation violation);

    }

}
