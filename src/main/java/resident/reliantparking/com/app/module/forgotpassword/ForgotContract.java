/*
 * Declares the view and presenter pair for the forgot password screen: the presenter submits a
 * username, and the view shows progress and then a success or failure response.
 */
package resident.reliantparking.com.app.module.forgotpassword;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.user.model.UserLoginParam;

interface ForgotContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean isLoading);

        void submitForgotPasswordSuccessfully(final BaseResponse data);

        void forgotPasswordFailed(final BaseResponse data);
    }

    interface Presenter extends BasePresenter {
        void forgotPassword(final UserLoginParam username);

    }
}
