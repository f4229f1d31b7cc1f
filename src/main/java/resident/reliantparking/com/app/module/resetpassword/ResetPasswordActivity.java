/*
 * Hosts the password-reset screen. It takes the user name from one of three places: the launching
 * intent's extra, a link opened directly, or a Google App Invite deep link. It then adds a
 * ResetPasswordFragment to R.id.contentPanel and attaches a ResetPasswordPresenter to it.
 * initAction can run twice, once from onCreate and once from the asynchronous invitation callback,
 * so it creates the fragment and the presenter only while each is still missing. After a
 * successful reset the fragment calls back through onFragmentInteraction, which opens the login
 * screen.
 */
package resident.reliantparking.com.app.module.resetpassword;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivity;
import resident.reliantparking.com.app.util.ActivityUtils;

import timber.log.Timber;

public class ResetPasswordActivity extends BaseActivity implements
        GoogleApiClient.OnConnectionFailedListener, ResetPasswordFragment.OnFragmentInteractionListener {
    /**
     * Extras key for the user name, shared with ResetPasswordFragment, which stores the same value
     * in its arguments under this key.
     */
    public static final String ARG_DATA = "resident.reliantparking.ResetPasswordActivity_data";

    /**
     * Set either from a fragment the FragmentManager restored in contentPanel or by initAction; it
     * stays null until a user name is known.
     */
    private ResetPasswordFragment mFragment;
    private ResetPasswordContract.Presenter mPresenter;
    /**
     * Starts the screen for a known user name. CLEAR_TASK together with NEW_TASK clears the
     * existing task, so this screen becomes its root and Back does not return to earlier screens.
     */
    public static void getInstance(Context context, String username) {

        if (context != null) {
            Intent intent = new Intent(context, ResetPasswordActivity.class);
            Bundle args = new Bundle();
            args.putString(ARG_DATA, username);
            intent.putExtras(args);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same launch without a user name. onCreate then relies on the intent's link data or on the
     * invitation callback, and no fragment is added until one of them yields a name.
     */
    public static void getInstance(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, ResetPasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // The invitation lookup is asynchronous, so its callback may call initAction again after
        // the synchronous call below.
        setupDeepLinking();
        initView();
        // The reset link opened directly, or the user name handed over by getInstance.
        Uri link = getIntent().getData();
        initAction(link != null ? link.getQueryParameter(getString(R.string.deeplink_username_param)) : getIntent().getStringExtra(ARG_DATA));
    }

    private void setupDeepLinking() {
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and routes connection failures to onConnectionFailed.
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(AppInvite.API)
                .build();

        // With false the activity is not relaunched with the link; the deep link is read in the
        // callback instead.
        boolean autoLaunchDeepLink = false;

        AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, autoLaunchDeepLink)
                .setResultCallback(
                        new ResultCallback<AppInviteInvitationResult>() {
                            @Override
                            public void onResult(AppInviteInvitationResult result) {
                                if (result.getStatus().isSuccess()) {

                                    Intent intent = result.getInvitationIntent();

                                    String deepLink = AppInviteReferral.getDeepLink(intent);

                                    Uri uri = Uri.parse(deepLink);

                                    // If the link's query holds that parameter with the value
                                    // jdoe, username is jdoe. A missing parameter gives null, and
                                    // initAction then adds no fragment.
                                    String username = uri.getQueryParameter(getString(R.string.deeplink_username_param));

                                    initAction(username);

                                }
                            }
                        });
    }

    private void initView() {
        try {
            // On a recreated activity the FragmentManager has already restored the fragment here,
            // which keeps initAction from adding a second one.
            mFragment = (ResetPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.contentPanel);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    private void initAction(String username) {
        // Adds a fragment only when none exists and a name is known; a null name leaves the panel
        // empty until the callback supplies one.
        if (mFragment == null && username != null) {
            mFragment = ResetPasswordFragment.newInstance(username);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), mFragment, R.id.contentPanel);
        }
        // The presenter's constructor calls setPresenter on the fragment, so this one step links
        // both directions; the null check keeps a second initAction call from replacing it.
        if (mFragment != null && mPresenter == null) {
            // Create the presenter
            mPresenter = new ResetPasswordPresenter(mFragment);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Google Play services could not connect, so the invitation API is unavailable

        Toast.makeText(this, "Google Play Services Error: " + connectionResult.getErrorCode(),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when the user confirms the success alert in the fragment; it opens the login screen.
     */
    @Override
    public void onFragmentInteraction() {
        LoginActivity.getInstance(this);
    }
}
