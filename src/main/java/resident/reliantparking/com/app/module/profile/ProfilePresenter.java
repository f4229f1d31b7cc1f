/*
 * Connects the profile screen to the user repository. Each request turns the view's loading
 * indicator on, and each repository callback turns it off before routing the response to the
 * view's success or failure method. Creating a profile first makes sure the request has a push
 * token. If Firebase has none yet, it waits for a local broadcast from the token service and then
 * retries with the stored User.
 */
package resident.reliantparking.com.app.module.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;

import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.datasource.user.UserDataContract;
import resident.reliantparking.com.app.datasource.user.UserRepository;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.datasource.user.model.User;
import resident.reliantparking.com.app.fcm.MyFirebaseInstanceIDService;
import resident.reliantparking.com.app.util.Constant;

public class ProfilePresenter implements ProfileContract.Presenter {

    private final ProfileContract.View mLoginView;

    /**
     * The last User passed to createProfile, kept so the broadcast receiver can send it again.
     */
    private User mUserParam;

    /**
     * Registers itself with the view, so the view holds its presenter from construction on.
     */
    ProfilePresenter(ProfileContract.View profileView) {

        mLoginView = profileView;
        mLoginView.setPresenter(this);

    }

    @Override
    public void updateUserDetails(User param) {

        mLoginView.setLoadingIndicator(true);
        try {

            UserRepository.getInstance().updateUserDetails(null, param, new UserDataContract.UpdateUserCallback() {
                @Override
                public void userDataUpdated(GetLoginResponse profileResponse, boolean isLocalData) {

                    mLoginView.setLoadingIndicator(false);

                    // Success needs a status equal to Constant.SUCCESS plus content with a user;
                    // any other response, including null, goes to updateFailed.
                    if (profileResponse == null || profileResponse.getStatus() == null || !profileResponse.getStatus().equals(Constant.SUCCESS) || profileResponse.getContent() == null || profileResponse.getContent().getUser() == null) {
                        mLoginView.updateFailed(profileResponse);
                    } else {

                        mLoginView.updateProfileSuccessfully(profileResponse);
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mLoginView.setLoadingIndicator(false);
                    mLoginView.dataNotAvailable();
                }
            });
        } catch (Exception e) {

            mLoginView.setLoadingIndicator(false);
        }
    }

    @Override
    public void createProfile(User param) {
        mUserParam = param;

        mLoginView.setLoadingIndicator(true);
        // A token shorter than three characters counts as missing.
        if (param.getPushToken() == null || param.getPushToken().length() < 3) {

            String newToken = FirebaseInstanceId.getInstance().getToken();
            // The loading indicator stays on and the method returns; the receiver registered next
            // calls createProfile again when the token broadcast arrives.
            if (newToken == null) {
                // Retry once the token service broadcasts a fresh token
                LocalBroadcastManager.getInstance(App.getInstance().getApplicationContext()).registerReceiver(mYourBroadcastReceiver,
                        new IntentFilter("resident.reliantparking_token"));
                App.getInstance().getApplicationContext().startService(new Intent(App.getInstance().getApplicationContext(), MyFirebaseInstanceIDService.class));
                return;
            }
            param.setPushToken(newToken);

        }

        try {
            param.setDeviceType("Android");
            UserRepository.getInstance().createProfile(param, new UserDataContract.CreateProfileUserCallback() {
                @Override
                public void userProfileCreated(GetLoginResponse profileResponse, boolean isLocalData) {

                    mLoginView.setLoadingIndicator(false);

                    // A null response or status counts as a failure. Any other non-success, or a
                    // success without a user, is reported as already registered with the server's
                    // message.
                    if (profileResponse == null || profileResponse.getStatus() == null) {
                        mLoginView.updateFailed(profileResponse);
                    } else {
                        if (profileResponse.getStatus().equals(Constant.SUCCESS) && profileResponse.getContent() != null && profileResponse.getContent().getUser() != null) {
                            mLoginView.userProfileCreatedSuccessfully(profileResponse);
                        } else {
                            mLoginView.userAlreadyRegistered(profileResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onDataNotAvailable() {

                    // Only the indicator is reset here; the view gets no further callback.
                    mLoginView.setLoadingIndicator(false);
                }
            });
        } catch (Exception e) {

            mLoginView.setLoadingIndicator(false);
        }
    }

    private final BroadcastReceiver mYourBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters before retrying, so one broadcast triggers at most one retry; if the
            // retry still finds no token, it registers again.
            LocalBroadcastManager.getInstance(App.getInstance().getApplicationContext()).unregisterReceiver(this);
            createProfile(mUserParam);
        }
    };

@Override
public void start() {

}

}
