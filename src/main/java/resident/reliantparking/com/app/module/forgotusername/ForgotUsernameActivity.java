/*
 * Forgot-username screen. onCreate reuses the ForgotFragment restored after recreation, or adds
 * one on first creation, and then binds a new ForgotPresenter to that fragment. When the fragment
 * calls onFragmentInteraction, the activity finishes.
 */
package resident.reliantparking.com.app.module.forgotusername;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.util.ActivityUtils;

/**
 * Hosts ForgotFragment: the resident's e-mail address gets their user name sent to it.
 */
public class ForgotUsernameActivity extends BaseActivity implements ForgotFragment.OnFragmentInteractionListener {

    public static Intent getInstance(Context context) {
        return new Intent(context, ForgotUsernameActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        // Looking the fragment up before adding one keeps a single ForgotFragment in the panel
        // after rotation, with the presenter bound to that fragment.
        ForgotFragment fragment = (ForgotFragment) getSupportFragmentManager().findFragmentById(R.id.contentPanel);
        if (fragment == null) {
            fragment = ForgotFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentPanel);
        }
        new ForgotPresenter(fragment);
    }

    @Override
    public void onFragmentInteraction() {
        finish();
    }
}
