/*
 * Implements the user contract by combining UserRemoteDataSource for server calls with
 * UserLocalDataSource for the stored record. Each call creates fresh source objects and wraps the
 * caller's callback in an adapter. The adapter forwards results and, for login, update, profile
 * creation and detail refresh, writes the server's reply to the local store. Reads start from the
 * stored record, whose token is passed to the remote call. Forgot-password, forgot-username and
 * access-code calls pass straight through without storing anything.
 */
package resident.reliantparking.com.app.datasource.user;

import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.user.local.UserDataLocalContract;
import resident.reliantparking.com.app.datasource.user.local.UserLocalDataSource;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.datasource.user.model.User;
import resident.reliantparking.com.app.datasource.user.model.UserLoginParam;
import resident.reliantparking.com.app.datasource.user.remote.UserRemoteDataSource;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class UserRepository implements UserDataContract {

    private static UserRepository INSTANCE;

    // Prevent direct instantiation.
    private UserRepository() {

    }

    /**
     * Returns the stored instance, or a new one when none is stored.
     */
    public static UserRepository getInstance() {
        return INSTANCE == null ? new UserRepository() : INSTANCE;
    }

    @Override
    public void loginUser(final UserLoginParam userParam, final GetUserCallback callback) {

        UserRemoteDataSource dataRemote = new UserRemoteDataSource();
        dataRemote.loginUser(userParam, new GetUserCallback() {
            @Override
            public void onUserLogged(GetLoginResponse task) {
                // The caller is notified before the response is stored, so code running inside
                // onUserLogged still sees the previous stored record.
                callback.onUserLogged(task);

                // The local store keeps the response only when its status equals Constant.SUCCESS
                // and it has content; otherwise it is dropped silently.
                saveUserDetails(task);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void deleteUser(final DeleteUserCallback callback) {

        UserRemoteDataSource dataRemote = new UserRemoteDataSource();
        dataRemote.deleteUser(new DeleteUserCallback() {
            @Override
            public void userDeleted(boolean localData) {
                    // Local data is cleared only after the server reports success; the remote flag
                    // is not consulted, so a remote userDeleted(false) still clears it.
                    UserDataLocalContract dataLocal = new UserLocalDataSource();
                    dataLocal.deleteUser(new UserDataLocalContract.DeleteUserCallback() {
                        @Override
                        public void userDeleted(boolean localData) {
                            // Both branches pass the local result on unchanged; the shown local
                            // source always reports true.
                            if (localData) {
                                callback.userDeleted(localData);
                            }else{
                                callback.userDeleted(false);
                            }
                        }

                        @Override
                        public void onDataNotAvailable() {
                            callback.onDataNotAvailable();
                        }
                    });
            }

            @Override
            public void onDataNotAvailable() {
                // A remote failure leaves the stored record untouched.
                callback.onDataNotAvailable();

            }
        });
    }


    @Override
    public void updateUserDetails(final String userToken, final User user,final UpdateUserCallback callback) {

        UserDataLocalContract dataLocal = new UserLocalDataSource();

        // The token sent to the server is read from the locally stored record.
        dataLocal.getUserDetails(new UserDataLocalContract.CheckUserCallback() {
            @Override
            public void userDataAvailable(final GetLoginResponse data, final boolean localData) {
                // With no stored record, or a record without a token, the request ends here
                // without contacting the server.
                if( data == null || data.getContent().getUserToken() == null){
                    callback.onDataNotAvailable();
                }else{
                    if(data.getContent() != null && data.getContent().getUserToken() != null) {
                        UserRemoteDataSource dataRemote = new UserRemoteDataSource();
                        dataRemote.updateUserDetails(data.getContent().getUserToken(), user, new UpdateUserCallback() {
                            @Override
                            public void userDataUpdated(GetLoginResponse data, boolean local) {
                                callback.userDataUpdated(data, local);
                                // The server reply replaces the stored record after the caller has
                                // seen it, subject to the same success check as login.
                                saveUserDetails(data);
                            }

                            @Override
                            public void onDataNotAvailable() {
                                callback.onDataNotAvailable();
                            }
                        });
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });


    }

    @Override
    public void createProfile(User user,final CreateProfileUserCallback callback) {
        try {
            UserRemoteDataSource dataRemote = new UserRemoteDataSource();
            dataRemote.createProfile(user, new CreateProfileUserCallback() {
                @Override
                public void userProfileCreated(final GetLoginResponse data, final boolean localData) {
                    // Only a successful creation is stored, and the caller then receives the
                    // stored object along with the remote source's flag.
                    if (data != null && data.getStatus() != null && data.getStatus() .equals( Constant.SUCCESS)) {
                        UserDataLocalContract dataLocal = new UserLocalDataSource();
                        dataLocal.updateUserDetails(data, new UserDataLocalContract.UpdateUserCallback() {
                            @Override
                            public void userDataUpdated(GetLoginResponse data) {
                                callback.userProfileCreated(data, localData);

                            }

                            @Override
                            public void onDataNotAvailable() {
                                // If storing fails, the caller is told the data is unavailable
                                // even though the server returned success.
                                callback.onDataNotAvailable();
                            }
                        });
                    }else{
                        // A null or unsuccessful response still goes to userProfileCreated with
                        // false, so callers must check its status themselves.
                        callback.userProfileCreated(data, false);
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        }catch (Exception e){
            // An exception thrown before createProfile returns is logged and turned into
            // onDataNotAvailable.
            Timber.d("Exception", e);
            callback.onDataNotAvailable();
        }
    }


    @Override
    public void getUserDetails(final String token, final CheckUserCallback callback) {
        try {
            UserDataLocalContract dataLocal = new UserLocalDataSource();

            dataLocal.getUserDetails(new UserDataLocalContract.CheckUserCallback() {
                @Override
                public void userDataAvailable(final GetLoginResponse data, final boolean localData) {
                    if (data == null || data.getContent().getUserToken() == null) {
                        callback.onDataNotAvailable();
                    } else {
                        callback.userDataAvailable(data, localData);

                        // On success the caller's callback fires twice: first with the stored
                        // record and true, then again when the server reply arrives through
                        // callRemoteUserDetails.
                        callRemoteUserDetails(data, callback);
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        }catch(Exception e){
            callback.onDataNotAvailable();
            Timber.d("Exception", e);
        }
    }



    /**
     * Refreshes the stored record from the server using the stored token, forwarding the reply and
     * then saving it. A remote failure reaches the caller's onDataNotAvailable after the caller
     * has already received the local data.
     */
    private void callRemoteUserDetails(GetLoginResponse data, final CheckUserCallback callback){
        if(data != null && callback != null) {
            try {
                final String lToken = data.getContent().getUserToken();
                UserRemoteDataSource dataRemote = new UserRemoteDataSource();
                dataRemote.getUserDetails(lToken, new CheckUserCallback() {
                    @Override
                    public void userDataAvailable(GetLoginResponse data, boolean localData) {
                        callback.userDataAvailable(data, localData);
                        saveUserDetails(data);
                    }

                    @Override
                    public void onDataNotAvailable() {
                        callback.onDataNotAvailable();
                    }
                });
            }catch(Exception e){

                // An exception here is only logged; the caller is not notified again and keeps the
                // local data it already received.
                Timber.d("Exception", e);
            }
        }
    }

    /**
     * Writes a response to the local store and ignores both outcomes; the store accepts it only
     * when its status is Constant.SUCCESS and it has content, and errors are logged.
     */
    private void saveUserDetails(GetLoginResponse data){
        try {
            UserDataLocalContract dataLocal = new UserLocalDataSource();
            dataLocal.updateUserDetails(data, new UserDataLocalContract.UpdateUserCallback() {
                @Override
                public void userDataUpdated(GetLoginResponse data) {

                }

                @Override
                public void onDataNotAvailable() {

                }
            });
        }catch(Exception e){
            Timber.d("Exception", e);
        }
    }


    @Override
    public void forgotPassword(UserLoginParam userParam, final GetForgotCallback callback) {

        UserRemoteDataSource dataRemote = new UserRemoteDataSource();
        dataRemote.forgotPassword(userParam, new GetForgotCallback() {
            @Override
            public void onForgotSubmitted(BaseResponse task) {
                callback.onForgotSubmitted(task);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void forgotUsername(String email, final GetForgotUserCallback callback) {


        UserRemoteDataSource dataRemote = new UserRemoteDataSource();
        dataRemote.forgotUsername(email, new GetForgotUserCallback() {
            @Override
            public void onForgotSubmitted(BaseResponse task) {
                callback.onForgotSubmitted(task);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }



    @Override
    public void submitAccessCode(String accessCode, final GetAccessCodeCallback callback) {

        UserRemoteDataSource dataRemote = new UserRemoteDataSource();
        // Unlike login, a successful access-code response is forwarded but not saved locally.
        dataRemote.submitAccessCode(accessCode, new GetAccessCodeCallback() {
            @Override
            public void onSubmitAccessCode(GetLoginResponse task) {
                callback.onSubmitAccessCode(task);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void resetPassword(UserLoginParam userParam, final ResetPasswordCallback callback) {
        UserRemoteDataSource dataRemote = new UserRemoteDataSource();
        dataRemote.resetPassword(userParam, new ResetPasswordCallback() {
            @Override
            public void onSubmitRestPassword(BaseResponse task) {
                // AppContent.clear() runs on any reply delivered here, whatever its status, and
                // before the caller is notified.
                AppContent.clear();
                callback.onSubmitRestPassword(task);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }
}
