/*
 * Drives the forgot-username request. It registers itself with the view on construction, turns the
 * view's loading indicator on, and asks the user repository to submit the username. It then maps
 * the asynchronous reply to a success or failure call on the view.
 */
package resident.reliantparking.com.app.module.forgotusername;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.user.UserDataContract;
import resident.reliantparking.com.app.datasource.user.UserRepository;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

/**
 * Listens to user actions from the UI ({@link ForgotFragment}), retrieves the data and updates the
 * UI as required.
 */

public class ForgotPresenter implements ForgotContract.Presenter {

    private final ForgotContract.View mLoginView;

    ForgotPresenter( ForgotContract.View loginView) {

        mLoginView = loginView;

        // Wires the two together; the view keeps this presenter for its submit button.
        mLoginView.setPresenter(this);
    }

    @Override
    public void forgotUsername(String userName) {

        // A null username is ignored, so no loading indicator appears.
        if (userName != null) {

            try {

                mLoginView.setLoadingIndicator(true);

                UserRepository.getInstance().forgotUsername(userName, new UserDataContract.GetForgotUserCallback() {
                    @Override
                    public void onForgotSubmitted(BaseResponse task) {

                        try {

                            mLoginView.setLoadingIndicator(false);

                            // Success needs both the success status and a message, because the
                            // view shows the message. A success status with a null message falls
                            // through to the generic server error below.
                            if (task != null
                                    && task.getStatus() != null
                                    && task.getStatus().equals(Constant.SUCCESS)
                                    && task.getMessage() != null) {
                                mLoginView.submitForgotUsernameSuccessfully(task);
                            } else if (task != null
                                    && task.getMessage() != null) {
                                mLoginView.forgotUsernameFailed(task);
                            } else {
                                // With neither a reply nor a message to show, a local server-error
                                // text is wrapped in a BaseResponse with code 0 and shown as a
                                // failure.
                                mLoginView.forgotUsernameFailed(new BaseResponse(0,
                                        App.getInstance().getString(R.string.server_error)));
                            }
                        } catch (Exception e) {
                            mLoginView.setLoadingIndicator(false);
                        }


                    }

                    @Override
                    public void onDataNotAvailable() {
                        try {
                            // No data only clears the indicator; unlike a failed reply, no alert
                            // is shown.
                            mLoginView.setLoadingIndicator(false);
                        } catch (Exception e) {
                            Timber.d("Exception", e);
                        }
                    }
                });
            } catch (Exception e) {
                Timber.d("Exception", e);
            }
        }
    }

    @Override
    public void start() {

    }
}
