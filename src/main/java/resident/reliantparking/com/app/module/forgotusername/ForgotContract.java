/*
 * Defines the view and presenter pair for the forgot-username screen: the presenter takes a
 * username, and the view toggles a loading indicator and shows the server's success or failure
 * reply.
 */
package resident.reliantparking.com.app.module.forgotusername;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.BaseView;

public interface ForgotContract {
    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void submitForgotUsernameSuccessfully(BaseResponse content);

        void forgotUsernameFailed(BaseResponse content);


    }

    interface Presenter extends BasePresenter {

        void forgotUsername(String userName);
    }
}
