/*
 * Declares the two sides of the reset-password screen: the view shows loading and the server's
 * reply, and the presenter takes a UserLoginParam holding the user name and new password and
 * submits it.
 */
package resident.reliantparking.com.app.module.resetpassword;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.user.model.UserLoginParam;

/**
 * This specifies the contract between the view and the presenter.
 */
interface ResetPasswordContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void submitSuccessfully(BaseResponse task);

        void submitFailed(BaseResponse task);

    }

    interface Presenter extends BasePresenter{
        void submitResetPassword(UserLoginParam param);
    }
}
