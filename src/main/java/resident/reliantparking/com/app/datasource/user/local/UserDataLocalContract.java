/*
 * Declares the local store's user operations and their callbacks, each with a success method and
 * onDataNotAvailable. Unlike the repository contract, updateUserDetails takes a full login
 * response, and getUserDetails takes no token. GetAccessCodeCallback here reports a BaseResponse
 * rather than a login response.
 */
package resident.reliantparking.com.app.datasource.user.local;

import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.datasource.user.model.UserLoginParam;

public interface UserDataLocalContract {

    interface GetUserCallback {

        void onUserLogged(GetLoginResponse task);

        void onDataNotAvailable();
    }


    interface GetForgotCallback {

        void onForgotSubmitted(BaseResponse task);

        void onDataNotAvailable();
    }


    interface GetAccessCodeCallback {

        void onSubmitAccessCode(BaseResponse task);

        void onDataNotAvailable();
    }


    interface DeleteUserCallback{
        /**
         * The shown implementation passes true after clearing preferences.
         */
        void userDeleted(boolean localData);
        void onDataNotAvailable();
    }


    interface UpdateUserCallback{
        void userDataUpdated(GetLoginResponse data);
        void onDataNotAvailable();
    }

    interface CheckUserCallback{
        /**
         * The shown implementation always passes true here.
         */
        void userDataAvailable(GetLoginResponse data, boolean localData);
        void onDataNotAvailable();
    }




    void loginUser(UserLoginParam userParam, GetUserCallback callback);

    void deleteUser(DeleteUserCallback callback);

    void updateUserDetails(GetLoginResponse data, UpdateUserCallback callback);
    void getUserDetails( CheckUserCallback callback);
    void forgotPassword(UserLoginParam userParam, GetForgotCallback callback);
    void submitAccessCode(String accessCode, GetAccessCodeCallback callback);
}
