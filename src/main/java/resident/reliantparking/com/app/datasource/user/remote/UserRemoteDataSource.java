/*
 * Implements the user data contract by sending each user operation as an asynchronous Retrofit
 * request and turning its outcome into a call on the supplied callback. Every method builds a
 * fresh service from UserClient.getClient() and enqueues the request, so results arrive later on
 * the callback and never as a return value. Several handlers treat HTTP 401 as an ended session:
 * they call ActivityUtils.sessionOut() and then return without notifying the callback. Transport
 * failures go to onDataNotAvailable. In every method except deleteUser, exceptions thrown while
 * the request is being set up also go to onDataNotAvailable.
 */
package resident.reliantparking.com.app.datasource.user.remote;

import android.util.Log;

import androidx.annotation.NonNull;

import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.user.UserDataContract;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.datasource.user.model.User;
import resident.reliantparking.com.app.datasource.user.model.UserLoginParam;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class UserRemoteDataSource implements UserDataContract {

    /**
     * Used only as the log tag in loginUser.
     */
    private static final String TAG = "UserRemoteDataSource";

    /**
     * Posts the login parameters as the request body. A 401 ends the session and the callback
     * hears nothing; any other error status, network failure or setup exception yields
     * onDataNotAvailable.
     */
    @Override
    public void forgotPassword(UserLoginParam loginParam, final @NonNull GetForgotCallback getTasksCallback) {
        // The try only covers synchronous work (client creation, building and enqueueing the
        // call); errors during the request itself arrive through onFailure instead.
        try {
            UserClient.getClient().create(apiUser.class)
                    .forgotPassword(loginParam).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                    // The return keeps the callback silent after sessionOut, so the screen is not
                    // also told that data is unavailable.
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {
                        // Retrofit can return a null body even for a 2xx status, so the callback
                        // must accept null.
                        getTasksCallback.onForgotSubmitted(response.body());
                    } else {
                        getTasksCallback.onDataNotAvailable();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                    getTasksCallback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            getTasksCallback.onDataNotAvailable();
        }
    }

    /**
     * Sends the email as the EmailID query parameter and handles the outcome exactly like
     * forgotPassword.
     */
    @Override
    public void forgotUsername(String emailID,
                               @NonNull GetForgotUserCallback getTasksCallback) {
        try {
            UserClient.getClient().create(apiUser.class)
                    .forgotUsername(emailID).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {
                        getTasksCallback.onForgotSubmitted(response.body());
                    } else {
                        getTasksCallback.onDataNotAvailable();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                    getTasksCallback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            getTasksCallback.onDataNotAvailable();
        }
    }

    /**
     * Checks an access code with a GET request and passes the parsed login response to
     * onSubmitAccessCode on success.
     */
    @Override
    public void submitAccessCode(String accessCode, @NonNull GetAccessCodeCallback getTasksCallback) {
        try {
            apiUser apiSession = UserClient.getClient()
                    .create(apiUser.class);
            // Logs the code at debug level only when one was given.
            if (accessCode != null) {
                Timber.d(accessCode);
            }
            apiSession.accessCode(accessCode).enqueue(new Callback<GetLoginResponse>() {
                @Override
                public void onResponse(@NonNull Call<GetLoginResponse> call, @NonNull Response<GetLoginResponse> response) {
                    // No 401 check here; a non-successful response is reported as
                    // onDataNotAvailable.
                    if (response.isSuccessful()) {
                        getTasksCallback.onSubmitAccessCode(response.body());
                    } else {
                        getTasksCallback.onDataNotAvailable();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetLoginResponse> call, @NonNull Throwable t) {
                    getTasksCallback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            getTasksCallback.onDataNotAvailable();
        }
    }

    /**
     * Posts new password data. The 401, success and failure handling is the same as in
     * forgotPassword.
     */
    @Override
    public void resetPassword(UserLoginParam userLoginParam, @NonNull ResetPasswordCallback getTasksCallback) {
        try {
            apiUser apiSession = UserClient.getClient()
                    .create(apiUser.class);
            // Calling toString here means a null userLoginParam throws before any request is sent;
            // the catch then reports onDataNotAvailable.
            Timber.d(userLoginParam.toString());
            apiSession.resetPassword(userLoginParam).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    // Non-successful responses other than 401 are reported as onDataNotAvailable.
                    if (response.isSuccessful()) {
                        getTasksCallback.onSubmitRestPassword(response.body());
                    } else {
                        getTasksCallback.onDataNotAvailable();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                    getTasksCallback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            getTasksCallback.onDataNotAvailable();
        }
    }

    /**
     * Posts the credentials. Without a 401 check, a rejected login comes back as
     * onDataNotAvailable rather than as a session timeout.
     */
    @Override
    public void loginUser(UserLoginParam loginParam, @NonNull GetUserCallback getTasksCallback) {
        try {
            Call<GetLoginResponse> call = UserClient.getClient().create(apiUser.class)
                    .loginUser(loginParam);

            Log.e(TAG, "loginUser: username:" + loginParam.getUsername()+" applicationversion: "+loginParam.getApplicationVersion()+" devicetype: "+loginParam.getDeviceType()+" push token: "+loginParam.getPushToken());
            // The Call built above is enqueued only after the log line, so an exception thrown
            // while logging means no request is sent.
            call.enqueue(new Callback<GetLoginResponse>() {
                @Override
                public void onResponse(@NonNull Call<GetLoginResponse> call, @NonNull Response<GetLoginResponse> response) {
                    // A successful response reaches onUserLogged; an error status is sent to
                    // onDataNotAvailable.
                    if (response.isSuccessful()) {
                        getTasksCallback.onUserLogged(response.body());
                    } else {
                        getTasksCallback.onDataNotAvailable();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetLoginResponse> call, @NonNull Throwable t) {
                    getTasksCallback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            getTasksCallback.onDataNotAvailable();
        }
    }

    /**
     * Logs the user out on the server with the stored token. The callback gets true only when the
     * body's status equals Constant.SUCCESS; for example, a 2xx with a null body or any other
     * status gives false.
     */
    @Override
    public void deleteUser(@NonNull DeleteUserCallback getTasksCallback) {
        try {
            // The token is read from the AppContent singleton when the method is called, so login
            // content must already be stored. If it is not, the exception is only logged below.
            UserClient.getClient().create(apiUser.class)
                    .logOut(AppContent.getInstance().getLoginContent().getUserToken())
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                            if (response.isSuccessful()) {
                                getTasksCallback.userDeleted(response.body() != null && response.body().getStatus().equals(Constant.SUCCESS));
                            } else {
                                // Every non-2xx status ends the session here, not only 401, and
                                // the callback is not notified.
                                ActivityUtils.sessionOut();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                            getTasksCallback.onDataNotAvailable();
                        }
                    });


        } catch (Exception e) {
            // Unlike the other methods, this path only logs, so the callback never fires.
            Timber.e(e);
        }
    }


    /**
     * Sends the edited user with the given header value as the UserToken header. Every non-2xx
     * status ends the session, so onDataNotAvailable comes only from a network failure or a setup
     * exception.
     */
    @Override
    public void updateUserDetails(final String header, final User user, @NonNull UpdateUserCallback getTasksCallback) {
        try {
            UserClient.getClient().create(apiUser.class).updateProfile(header, user).enqueue(new Callback<GetLoginResponse>() {

                @Override
                public void onResponse(@NonNull Call<GetLoginResponse> call,@NonNull Response<GetLoginResponse> response) {
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    if (response.isSuccessful()) {
                        getTasksCallback.userDataUpdated(response.body(), false);
                    } else {
                        // Matches the 401 branch above, so for this call the two branches behave
                        // the same.
                        ActivityUtils.sessionOut();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetLoginResponse> call,@NonNull Throwable t) {
                    getTasksCallback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            getTasksCallback.onDataNotAvailable();
        }

    }

    /**
     * Posts a new user without any token header. The only paths that reach the callback are
     * success and onDataNotAvailable.
     */
    @Override
    public void createProfile(User user, @NonNull CreateProfileUserCallback getTasksCallback) {
        try {
            UserClient.getClient().create(apiUser.class).createProfile(user).enqueue(new Callback<GetLoginResponse>() {
                @Override
                public void onResponse(@NonNull Call<GetLoginResponse> call, @NonNull Response<GetLoginResponse> response) {
                    // Any non-successful status is reported as onDataNotAvailable, since profile
                    // creation sends no user token.
                    if (response.isSuccessful()) {
                        getTasksCallback.userProfileCreated(response.body(), false);
                    } else {
                        getTasksCallback.onDataNotAvailable();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetLoginResponse> call, @NonNull Throwable t) {
                    getTasksCallback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            getTasksCallback.onDataNotAvailable();
        }

    }

    /**
     * Fetches the profile for the token in header. A 401 ends the session silently; success passes
     * the body and false to userDataAvailable.
     */
    @Override
    public void getUserDetails(final String header, @NonNull CheckUserCallback getTasksCallback) {
        try {
            UserClient.getClient().create(apiUser.class).getUserDetails(header).enqueue(new Callback<GetLoginResponse>() {

                @Override
                public void onResponse(@NonNull Call<GetLoginResponse> call,@NonNull Response<GetLoginResponse> response) {
                    if (response.code() == 401) {
                        ActivityUtils.sessionOut();
                        return;
                    }
                    // Other non-successful statuses are reported as onDataNotAvailable.
                    if (response.isSuccessful()) {
                        getTasksCallback.userDataAvailable(response.body(), false);
                    } else {
                        getTasksCallback.onDataNotAvailable();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetLoginResponse> call,@NonNull Throwable t) {
                    getTasksCallback.onDataNotAvailable();
                }
            });
        } catch (Exception e) {
            getTasksCallback.onDataNotAvailable();
        }

    }
}
