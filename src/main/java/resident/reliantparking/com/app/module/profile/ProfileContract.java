/*
 * Defines how the profile screen and its presenter talk: the presenter creates or updates a User,
 * and the view receives loading state and the outcome of each request.
 */
package resident.reliantparking.com.app.module.profile;

import resident.reliantparking.com.app.common.BasePresenter;
import resident.reliantparking.com.app.common.BaseView;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.datasource.user.model.User;

interface ProfileContract {
    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void updateProfileSuccessfully(GetLoginResponse data);

        void userProfileCreatedSuccessfully(GetLoginResponse data);

        void updateFailed(GetLoginResponse response);

        /**
         * Takes only a message string, unlike the other outcome callbacks, which get the full
         * GetLoginResponse.
         */
        void userAlreadyRegistered(String message);
    }

    interface Presenter extends BasePresenter {
        void createProfile(User users);

        void updateUserDetails(User users);
    }
}
