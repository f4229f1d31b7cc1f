/*
 * Hosts the profile form fragment, either to create a profile or to edit one. The launching Intent
 * carries an action code (actionType_create or actionType_update) and an access code. onCreate
 * reads both, titles the toolbar by the action, and adds or reuses a ProfileFragment built from
 * them. 500 ms later it builds a ProfilePresenter around that fragment. When a profile is created,
 * the fragment calls profileCreated, which passes the returned user to
 * DashboardActivity.getInstance.
 */
package resident.reliantparking.com.app.module.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class ProfileActivity extends BaseActivity implements ProfileFragment.OnFragmentInteractionListener {

    //initialize references
    private ProfileFragment mProfileFragment;

    //constants
    public static final String ARG_ACCESS_CODE = "resident.reliantparking_code";
    public static final String ARG_ACTION = "resident.reliantparking_action";
    public static final String ARG_DATA = "resident.reliantparking_data";
    /**
     * Any action value other than these two leaves the title unset, but the value is still passed
     * to the fragment.
     */
    public static final int actionType_create = 100;
    public static final int actionType_update = 200;
    /**
     * Defaults to 0 when the extra is missing, which matches neither action code.
     */
    private int actionType;
    /**
     * Also stays 0 when the extra is absent.
     */
    private int accessCode;

    public static Intent getInstance(Context mContext, int action, Integer data) {

        Intent intent = new Intent(mContext, ProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ACTION, action);
        bundle.putInt(ARG_ACCESS_CODE, data);
        intent.putExtras(bundle);
        return intent;
    }

    private void collectData(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey(ARG_ACTION)) {
                actionType = bundle.getInt(ARG_ACTION);
            }
            if (bundle.containsKey(ARG_ACCESS_CODE)) {
                accessCode = bundle.getInt(ARG_ACCESS_CODE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // collectData must run before initView and intAction, because the title and the fragment
        // both read actionType and accessCode.
        collectData(getIntent());
        initView();
        intAction();
    }

    private void initView() {
        setupToolbar();
    }

    //set the status bar color according to device version
    @SuppressWarnings("ConstantConditions")
    private void setupToolbar() {
        try {
            Toolbar appbar = findViewById(R.id.toolbar);
            appbar.setTitle("");
            setSupportActionBar(appbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            TextView title = findViewById(R.id.title);
            // For example, action 100 shows the create_profile title and 200 shows edit_profile.
            if (actionType == actionType_create) {
                Util.setText(title, getString(R.string.create_profile));
            } else if (actionType == actionType_update) {
                Util.setText(title, getString(R.string.edit_profile));
            }
            try {
                // If the color string cannot be parsed, the inner catch logs the error and keeps
                // the default colors and the title already set.
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null
                        && AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {
                    appbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    }
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void intAction() {

        // When the activity is recreated, the fragment manager restores the fragment in
        // contentPanel. Reusing it avoids stacking a second copy, and newInstance runs only the
        // first time. A restored fragment keeps the arguments it was first built with.
        mProfileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.contentPanel);
        if (mProfileFragment == null) {
            // Create the fragment
            mProfileFragment = ProfileFragment.newInstance(actionType, accessCode);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mProfileFragment, R.id.contentPanel);
        }
        Handler handler = new Handler();
        // Runs on the main thread after 500 ms. The activity does not keep the presenter, and each
        // onCreate builds a new one around the current fragment.
        handler.postDelayed(new Runnable() {
            public void run() {
                new ProfilePresenter(mProfileFragment);
            }
        }, 500);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void profileCreated(GetLoginResponse data) {
        try {
            // If the response has no content or user, the exception is logged and nothing else
            // happens.
            DashboardActivity.getInstance(this, data.getContent().getUser());
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }
}
