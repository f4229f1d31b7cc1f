/*
 * Hosts the guest-permit screen. It places GuestVehiclePermitFragment in the content panel, colors
 * the toolbar with the property's logo color, and acts as the fragment's listener to open the
 * vehicle edit, guest order and cart screens. The presenter is created half a second after
 * onCreate and bound to the fragment through its constructor. When a vehicle edit returns with a
 * permit, the activity asks that presenter to reload the permit list.
 */
package resident.reliantparking.com.app.module.guestpermit;

import android.app.Activity;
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
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.editvehicle.EditVehicleActivity;
import resident.reliantparking.com.app.module.orderguest.OrderGuestActivity;
import resident.reliantparking.com.app.module.orderpermit.OrderPermitDialog;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class GuestVehiclePermitActivity extends BaseActivity implements GuestVehiclePermitFragment.OnFragmentInteractionListener,
        ToolbarWithCartFragment.ToolbarListener, OrderPermitDialog.DialogListener {
    private GuestVehiclePermitContract.Presenter mPresenter;
    private GuestVehiclePermitFragment mFragment;
    public static final String ARG_DATA = "resident.reliantparking.GuestVehiclePermitActivity_data";

    public static Intent getInstance(Context context) {
        return new Intent(context, GuestVehiclePermitActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guest_vehicle_permit);

        initView();

        initAction();


    }

    private void initView() {
        try {
            // Picks up a fragment already in the container; initAction adds a new instance
            // only when none is found.
            mFragment = (GuestVehiclePermitFragment)
                    getSupportFragmentManager().findFragmentById(R.id.contentPanel);
            setupToolbar();

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupToolbar() {

        try {
            Toolbar toolbar = findViewById(R.id.toolbar);

            // The default toolbar title is blanked so that only the separate title TextView shows
            // the screen name.
            toolbar.setTitle("");

            setSupportActionBar(toolbar);

            //noinspection ConstantConditions
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            TextView title = findViewById(R.id.title);

            Util.setText(title, getString(R.string.guest_permit));

            try {
                // Color.parseColor throws on a string it cannot read, and the inner catch keeps
                // that from undoing the toolbar and title setup above.
                if (AppContent.getInstance().getLoginContent().getProperty().
                        getAppLogoBackgroundColor() != null

                        && AppContent.getInstance().getLoginContent().getProperty().
                        getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {
                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().
                            getProperty().getAppLogoBackgroundColor().trim()));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        // The status bar color takes effect only with this flag set, and
                        // setStatusBarColor exists only from Lollipop on, hence the version check.
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.parseColor(AppContent.getInstance().getLoginContent().
                                getProperty().getAppLogoBackgroundColor().trim()));
                    }
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void initAction() {

        // A new fragment is added only when initView found none in the container, for example
        // after the activity is recreated and the fragment manager has restored the old one.
        if (mFragment == null) {
            mFragment = GuestVehiclePermitFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment,
                    R.id.contentPanel);
        }

        // The presenter is built 500 ms later on the main thread, and its constructor is what
        // hands it to the fragment via setPresenter. Until then mPresenter stays null, so
        // onActivityResult skips the reload during that window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter = new GuestVehiclePermitPresenter(mFragment);
            }
        }, 500);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            // Dropping the reference turns later onActivityResult reloads into no-ops.
            mPresenter = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction() {
       finish();
    }


    @Override
    public void vehicleEdit(Permit data) {
        if (data != null) {
            try {
                // Request code 100 ties this launch to the reload check in onActivityResult.
                startActivityForResult(EditVehicleActivity.getInstance(this, data), 100);
            } catch (Exception e) {
                Timber.d("Exception", e);
            }
        }
    }


    @Override
    public void orderGuestPermit(GuestPermitList data) {
        try {
            // These three launches pick different OrderGuestActivity.getInstance overloads by
            // argument order: list only here, list then permit below, and permit then list in
            // editGuestPermit.
            startActivityWithAnimation(OrderGuestActivity.getInstance(this, data));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void orderGuestPermit(GuestPermitList list, Permit data) {
        try {
            startActivityWithAnimation(OrderGuestActivity.getInstance(this, list, data));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void clickCancel() {

    }

    @Override
    public void clickOK(int type) {

    }

    @Override
    public void editGuestPermit(GuestPermitList list, Permit data) {
        try {
            startActivityWithAnimation(OrderGuestActivity.getInstance(this, data, list));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the vehicle edit started in vehicleEdit qualifies, and
        // only when it carries the edited permit under EditVehicleActivity_data. The list is then
        // fetched again so the edit shows.
        if (requestCode == 100
                && resultCode == Activity.RESULT_OK) {
            Permit result = (Permit) data.getSerializableExtra("EditVehicleActivity_data");
            if (result != null) {
                if (mPresenter != null)
                    mPresenter.getPermitList();
            }
        }
    }


    @Override
    public void logoClick() {

    }

    @Override
    public void cartClick() {
        // The cart icon in the shared toolbar opens the cart screen.
        startActivityWithAnimation(CartActivity.getInstance(this));
    }
}
