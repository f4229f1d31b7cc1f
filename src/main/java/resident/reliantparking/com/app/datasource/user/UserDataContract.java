/*
 * Declares the user operations of the data layer together with one callback type per operation.
 * The operations cover login, profile creation, update and fetch, deletion, and password and
 * username recovery. Every operation returns void and reports through its callback, which has a
 * success method and onDataNotAvailable for failure. Several success methods also carry a boolean
 * flag set by whichever source produced the data.
 */
package resident.reliantparking.com.app.datasource.user;

import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.datasource.user.model.User;
import resident.reliantparking.com.app.datasource.user.model.UserLoginParam;

public interface UserDataContract {

    interface GetUserCallback {

        void onUserLogged(GetLoginResponse task);

        void onDataNotAvailable();
    }


    interface GetForgotCallback {

        void onForgotSubmitted(BaseResponse task);

        void onDataNotAvailable();
    }

    /**
     * Same shape as GetForgotCallback, but a separate type used by forgotUsername.
     */
    interface GetForgotUserCallback {

        void onForgotSubmitted(BaseResponse task);

        void onDataNotAvailable();
    }


    interface GetAccessCodeCallback {

        void onSubmitAccessCode(GetLoginResponse task);

        void onDataNotAvailable();
    }

    interface ResetPasswordCallback{
        void onSubmitRestPassword(BaseResponse task);

        void onDataNotAvailable();
    }

    interface DeleteUserCallback{
        /**
         * In the repository, this flag is the result reported by the local store after it is
         * cleared.
         */
        void userDeleted(boolean localData);
        void onDataNotAvailable();
    }

    interface CheckUserCallback{
        /**
         * In the repository, this can fire twice for one getUserDetails request: first from the
         * stored record with true, then from the server reply.
         */
        void userDataAvailable(GetLoginResponse data, boolean localData);
        void onDataNotAvailable();
    }

    interface UpdateUserCallback{
        void userDataUpdated(GetLoginResponse data, boolean local);
        void onDataNotAvailable();
    }

    interface CreateProfileUserCallback{
        void userProfileCreated(GetLoginResponse data, boolean localData);
        void onDataNotAvailable();
    }



    void loginUser(UserLoginParam userParam, GetUserCallback callback);
    void deleteUser(DeleteUserCallback callback);

    void updateUserDetails(String userToken, User user, UpdateUserCallback callback);

    void createProfile(User user, CreateProfileUserCallback callback);
    /**
     * The repository reads the token from the stored record rather than from this argument.
     */
    void getUserDetails(String token, CheckUserCallback callback);

    void forgotPassword(UserLoginParam userParam, GetForgotCallback callback);
    void forgotUsername(String email, GetForgotUserCallback callback);
    void submitAccessCode(String accessCode, GetAccessCodeCallback callback);
    void resetPassword(UserLoginParam userParam, ResetPasswordCallback callback);
}
