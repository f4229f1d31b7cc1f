/*
 * Forwards a reset request from the view to the user repository and passes the repository's answer
 * back. A response goes to submitSuccessfully, and a missing one goes to dataNotAvailable. The
 * loading indicator is switched on before the request, and the view's handlers hide it again.
 */
package resident.reliantparking.com.app.module.resetpassword;

import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.user.UserDataContract;
import resident.reliantparking.com.app.datasource.user.UserRepository;
import resident.reliantparking.com.app.datasource.user.model.UserLoginParam;

import timber.log.Timber;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {
    private final ResetPasswordContract.View mLoginView;

    ResetPasswordPresenter(ResetPasswordContract.View loginFragment) {
        mLoginView = loginFragment;
        // Registers itself with the view here, so constructing the presenter is all that is needed
        // to wire both sides.
        mLoginView.setPresenter(this);
    }

    @Override
    public void submitResetPassword(UserLoginParam param) {

        try {
            // A null param sends nothing and leaves the indicator untouched.
            if (param != null) {
                mLoginView.setLoadingIndicator(true);
                UserRepository.getInstance().resetPassword(param, new UserDataContract.ResetPasswordCallback() {
                    @Override
                    public void onSubmitRestPassword(BaseResponse task) {
                        mLoginView.submitSuccessfully(task);
                    }

                    @Override
                    public void onDataNotAvailable() {
                        mLoginView.dataNotAvailable();
                    }
                });
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    @Override
    public void start() {

    }
}
