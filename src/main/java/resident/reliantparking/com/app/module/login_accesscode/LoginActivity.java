/*
 * Entry screen with three ways in. A user name and password go to UserRepository.loginUser and, on
 * success, open a fresh dashboard task. An access code goes through submitAccessCode, whose reply
 * is stored in AppContent before the profile form opens. A stored login shows a fingerprint
 * button. The push token is fetched in the background in onCreate and read only when the login
 * request is built, so a login sent before the token arrives uses the fixed string. Each request
 * shows progressBar, every callback hides it, and refusals go through showRefusal.
 */
package resident.reliantparking.com.app.module.login_accesscode;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.google.firebase.iid.FirebaseInstanceId;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.datasource.user.UserDataContract;
import resident.reliantparking.com.app.datasource.user.UserRepository;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.datasource.user.model.UserLoginParam;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.module.fingerprint.FingerprintActivity;
import resident.reliantparking.com.app.module.forgotpassword.ForgotPasswordActivity;
import resident.reliantparking.com.app.module.forgotusername.ForgotUsernameActivity;
import resident.reliantparking.com.app.module.profile.ProfileActivity;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

/**
 * The launcher: a resident logs in with user name and password and lands on the dashboard; a new
 * resident starts with an access code; the forgot links and fingerprint login start from here.
 */
public class LoginActivity extends BaseActivity {

    private EditText mUsername, mPassword, mAccessCode;
    private CardView progressBar;
    /**
     * Written by the Firebase callback and read in login(); it stays null until the token arrives,
     * or for good if fetching fails.
     */
    private String mToken;

    /**
     * Opens the login screen in a new task, closing every screen of the old session.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Together these flags finish every activity in the old task, so the back button cannot
        // return to a screen from the earlier session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mUsername = findViewById(R.id.usernameEditText);
        mPassword = findViewById(R.id.passwordEditText);
        progressBar = findViewById(R.id.progressBar);
        mAccessCode = findViewById(R.id.accessCodeEditText);
        findViewById(R.id.buttonLogin).setOnClickListener(v -> login());
        findViewById(R.id.buttonAccessCode).setOnClickListener(v -> submitAccessCode());
        findViewById(R.id.forgotUsername).setOnClickListener(v -> startActivityWithAnimation(ForgotUsernameActivity.getInstance(this)));
        findViewById(R.id.forgotPassword).setOnClickListener(v -> startActivityWithAnimation(ForgotPasswordActivity.getInstance(this)));
        // A login kept from an earlier session may be resumed with a fingerprint.
        View fingerprint = findViewById(R.id.buttonFingerprint);
        fingerprint.setVisibility(AppContent.getInstance().getLoginContent() != null ? View.VISIBLE : View.GONE);
        fingerprint.setOnClickListener(v -> startActivityWithAnimation(FingerprintActivity.getInstance(this)));
        try {
            // The activity-scoped listener is removed when this activity stops, so a late token is
            // not written into a stopped screen; exceptions thrown while starting the request are
            // only logged.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(this, instanceIdResult -> mToken = instanceIdResult.getToken());
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * A new resident's access code opens the profile form to register with.
     */
    private void submitAccessCode() {
        hideSoftKeyboard();
        // Trimmed, so a code made only of spaces is refused as empty.
        final String code = mAccessCode.getText().toString().trim();
        if (code.isEmpty()) {
            mAccessCode.setError(getString(R.string.error_value_need));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        UserRepository.getInstance().submitAccessCode(code, new UserDataContract.GetAccessCodeCallback() {
            @Override
            public void onSubmitAccessCode(GetLoginResponse data) {
                progressBar.setVisibility(View.GONE);
                // Null data and any status other than Constant.SUCCESS both end in showRefusal.
                if (data != null && Constant.SUCCESS.equals(data.getStatus())) {
                    // The form and its toolbar read the new resident's property and access code from the session.
                    AppContent.getInstance().setLoginContent(data.getContent());
                    // The code is passed on as an Integer, which requires the entered text to be a
                    // whole number within int range.
                    startActivityWithAnimation(ProfileActivity.getInstance(LoginActivity.this, ProfileActivity.actionType_create, Integer.valueOf(code)));
                } else {
                    showRefusal(data);
                }
            }

            @Override
            public void onDataNotAvailable() {
                // Both callbacks hide the progress card before anything else, so it does not stay
                // on screen after a reply or a failure.
                progressBar.setVisibility(View.GONE);
                showDataNotAvailable();
            }
        });
    }

    private void login() {
        hideSoftKeyboard();
        String username = mUsername.getText().toString().trim();
        // The password is trimmed as well, so leading or trailing spaces are never sent.
        String password = mPassword.getText().toString().trim();
        // Fields are checked in order, and the first empty one stops the login, so only one error
        // shows at a time.
        if (username.isEmpty()) {
            mUsername.setError(getString(R.string.error_value_need));
            return;
        }
        if (password.isEmpty()) {
            mPassword.setError(getString(R.string.error_value_need));
            return;
        }
        UserLoginParam param = new UserLoginParam();
        // Encoded here because UserLoginParam carries both values already encoded and its setters
        // do no encoding.
        param.setUsername(Util.encodeString(username));
        param.setPassword(Util.encodeString(password));
        // Four parts joined by "##": manufacturer, model, Android release, and the app version
        // written into this line.
        param.setApplicationVersion(Build.MANUFACTURER + "##" + Build.MODEL + "##" + Build.VERSION.RELEASE + "##" + "2.9.0");
        param.setDeviceType("Android");
        // A token of two characters or fewer, or no token yet, is replaced by the fixed string, so
        // PushToken is never empty.
        param.setPushToken(mToken != null && mToken.length() > 2 ? mToken : "android.permission.Camera");
        progressBar.setVisibility(View.VISIBLE);
        UserRepository.getInstance().loginUser(param, new UserDataContract.GetUserCallback() {
            @Override
            public void onUserLogged(GetLoginResponse data) {
                progressBar.setVisibility(View.GONE);
                // Success also requires content with a user in it, since the dashboard is opened
                // with that user.
                if (data != null && Constant.SUCCESS.equals(data.getStatus()) && data.getContent() != null
                        && data.getContent().getUser() != null) {
                    DashboardActivity.getInstance(LoginActivity.this, data.getContent().getUser());
                    finish();
                } else {
                    showRefusal(data);
                }
            }

            @Override
            public void onDataNotAvailable() {
                progressBar.setVisibility(View.GONE);
                showDataNotAvailable();
            }
        });
    }

    /** The server's reason for refusing, or its error message when it gave none. */
    private void showRefusal(GetLoginResponse data) {
        // Handles a null reply, or a reply without a message, by showing the generic server error
        // text.
        showAlert(this, getString(R.string.error_sorry),
                data != null && data.getMessage() != null ? data.getMessage() : getString(R.string.server_error));
    }
}
