/*
 * The view shows progress and messages, asks for confirmation before leaving, closes itself and
 * mails a report. The presenter's single job is to decide which of the last three happens.
 */
package resident.reliantparking.com.app.module.spaceviolation;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.violation.model.Violation;

/**
 * MVP contract of reporting someone parked in the resident's space.
 */
interface SpaceViolationContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showMessageToUser(String message);

        void exitTheScreen();

        void confirmationAlert();

        /**
         * Builds the e-mail from the given report.
         */
        void sendEmail(Violation violation);
    }

    interface Presenter extends BasePresenter {

        void checkUserInputsBeforeExitScreen(Violation violation);
    }
}
