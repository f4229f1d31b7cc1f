/*
 * Sends a forgot-password request through UserRepository and sorts the callback result for the
 * view. The loading indicator goes on before the request and off in both callbacks. A response
 * with success status and a message counts as success. Any other response with a message is shown
 * as a failure with its own text. A null response, or one without a message, becomes a failure
 * that carries the local server error string.
 */
package resident.reliantparking.com.app.module.forgotpassword;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.user.UserDataContract;
import resident.reliantparking.com.app.datasource.user.UserRepository;
import resident.reliantparking.com.app.datasource.user.model.UserLoginParam;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class ForgotPresenter implements ForgotContract.Presenter {


    private final ForgotContract.View mLoginView;


    ForgotPresenter(ForgotContract.View loginView) {
        mLoginView = loginView;
        mLoginView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void forgotPassword(final UserLoginParam username) {
        // A null parameter sends nothing and leaves the indicator untouched.
        if (username == null)
            return;
        try {

            mLoginView.setLoadingIndicator(true);
            UserRepository.getInstance().forgotPassword(username, new UserDataContract.GetForgotCallback() {
                @Override
                public void onForgotSubmitted(final BaseResponse task) {
                    try {

                        mLoginView.setLoadingIndicator(false);

                        if (task != null && (task.getStatus() != null && task.getStatus().equals(Constant.SUCCESS)) && task.getMessage() != null) {
                            mLoginView.submitForgotPasswordSuccessfully(task);
                        } else if (task != null && task.getMessage() != null) {
                            mLoginView.forgotPasswordFailed(task);
                        } else {
                            // Builds a local response with status 0 and the server error string,
                            // so the view always has a message to show.
                            mLoginView.forgotPasswordFailed(new BaseResponse(0, App.getInstance().getString(R.string.server_error)));
                        }
                    } catch (final Exception e) {
                        // If a view callback throws, the indicator is hidden again and the
                        // exception is not rethrown.
                        mLoginView.setLoadingIndicator(false);
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    try {
                        // When no data is available the indicator is only hidden; the view gets no
                        // message.
                        mLoginView.setLoadingIndicator(false);
                    } catch (final Exception e) {
                        Timber.d("Exception", e);
                    }
                }
            });
        } catch (final Exception e) {
            Timber.d("Exception", e);
        }
    }
}
