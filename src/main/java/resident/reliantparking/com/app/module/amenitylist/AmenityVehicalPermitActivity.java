/*
 * Hosts the screen that lists the instant permits of one permit type. It reads the type's id,
 * name, message and InstantPermitType from the launching Intent, colours the toolbar, and places
 * an AmenityVehicalFragment in the content panel. Half a second later it creates the presenter
 * with that fragment as its view, so until then mPresenter is null. The fragment calls back into
 * this activity through its listener interfaces to edit a vehicle, order or edit a permit on the
 * calendar screen, open the cart, or close the screen. A successful vehicle edit returns through
 * onActivityResult and makes the presenter reload the current permit list.
 */
package resident.reliantparking.com.app.module.amenitylist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.user.model.InstantPermitType;
import resident.reliantparking.com.app.module.amenitycalender.CalenderActivity;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.editvehicle.EditVehicleActivity;
import resident.reliantparking.com.app.module.orderpermit.OrderPermitDialog;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class AmenityVehicalPermitActivity extends BaseActivity implements AmenityVehicalFragment.OnFragmentInteractionListener, ToolbarWithCartFragment.ToolbarListener, OrderPermitDialog.DialogListener {
    public static final String ARG_DATA = "resident.reliantparking.InstantVehiclePermitActivity_data";
    /**
     * These four keys are the extra names onCreate reads: the type id, name and message as
     * strings, and the InstantPermitType as a Serializable.
     */
    public static final String ARG_INSTANTPERMIT_dATA = "data";
    public static final String ARG_INSTANTPERMIT_ID = "ID";
    public static final String ARG_INSTANTPERMIT_NAME = "Name";
    public static final String ARG_INSTANTPERMIT_MESSAGE = "Message";

    private AmenityVehicalFragment mFragment;
    private AmenityVehiclePermitContract.Presenter mPresenter;

    /**
     * The permit type id from the Intent; it is passed to the fragment, to the calendar screen by
     * the first orderInstantPermit overload, and to each list reload.
     */
    private String getInstantPermitList;
    private String getPropertyGuestName;
    private String getGuestPermitMessage;
    private InstantPermitType instantPermitType;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_instant_vehical_permit);

        this.getInstantPermitList = this.getIntent().getStringExtra(
                ARG_INSTANTPERMIT_ID);

        this.getPropertyGuestName = this.getIntent().getStringExtra(
                ARG_INSTANTPERMIT_NAME);

        this.getGuestPermitMessage = this.getIntent().getStringExtra(
                ARG_INSTANTPERMIT_MESSAGE);

        // If this extra is missing the field stays null, and the title line in setupToolbar
        // throws; the outer catch logs it, and the title and colour steps are skipped.
        this.instantPermitType = (InstantPermitType) this.getIntent().getSerializableExtra(
                ARG_INSTANTPERMIT_dATA);

        this.initView();
        this.initAction();
    }

    private void initView() {

        try {

            // The fragment is added once, by initAction, with the presenter it binds to.
            this.setupToolbar();

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupToolbar() {
        try {

            final Toolbar toolbar = this.findViewById(R.id.toolbar);
            toolbar.setTitle("");
            this.setSupportActionBar(toolbar);
            // Showing the up arrow makes the toolbar deliver android.R.id.home, which
            // onOptionsItemSelected turns into a back press.
            Objects.requireNonNull(this.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);

            Util.setText((TextView) this.findViewById(R.id.title),  this.instantPermitType.getPropertyGuestName() +" Permits");

            try {

                // Only a non-null colour whose trimmed length exceeds Constant.SUCCESS is applied;
                // otherwise the toolbar keeps its layout colour. Color.parseColor throws on a
                // string it cannot read, and the inner catch logs that without undoing the title
                // already set.
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null && AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {
                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    // The status bar colour call exists only from Lollipop, so older devices get
                    // only the toolbar colour; the system-bar flag is needed for setStatusBarColor
                    // to take effect.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = this.getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    }
                }

            } catch (final Exception e) {
                Timber.e(e);
            }

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void initAction() {
        // After a configuration change the fragment manager restores the fragment, so the existing
        // one is reused rather than adding a second copy.
        Fragment content = this.getSupportFragmentManager().findFragmentById(R.id.contentPanel);
        if (content instanceof AmenityVehicalFragment) {
            this.mFragment = (AmenityVehicalFragment) content;
        } else {
            this.mFragment = AmenityVehicalFragment.newInstance(this.getInstantPermitList, this.getPropertyGuestName, this.getGuestPermitMessage, this.instantPermitType);
            ActivityUtils.addFragmentToActivity(this.getSupportFragmentManager(), this.mFragment, R.id.contentPanel);
        }

        // The presenter is built 500 ms later on this thread's looper, and its constructor calls
        // setPresenter on the fragment. Any presenter use before then, such as a reload in
        // onActivityResult, finds mPresenter null and is skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AmenityVehicalPermitActivity.this.mPresenter = new AmenityVehiclePermitPresenter(AmenityVehicalPermitActivity.this.mFragment);
            }
        }, 500);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops this activity's reference to the presenter, so reloads from onActivityResult stop
        // once the window has detached.
        if (this.mPresenter != null) {
            this.mPresenter = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow is handled as back; super is still called, and its result is what this
        // method returns.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction() {
        this.finish();
    }

    @Override
    public void vehicleEdit(@Nullable final Permit data) {
        if (data != null) {
            try {
                // Request code 100 is the one onActivityResult matches to trigger a list reload; a
                // null permit opens nothing.
                startActivityForResult(EditVehicleActivity.getInstance(this, data), 100);
            } catch (Exception e) {
                Timber.d("Exception", e);
            }
        }
    }

    @Override
    public void orderInstantPermit(@Nullable GuestPermitList listData, String instantPermitTypeId, String instantPermitName) {
        try {
            // This overload ignores its id and name arguments and passes the id, name and
            // InstantPermitType from this activity's own Intent to the calendar screen.
            this.startActivityWithAnimation(CalenderActivity.getInstance(this, listData, this.getInstantPermitList, this.getPropertyGuestName, this.instantPermitType));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void orderInstantPermit(@Nullable GuestPermitList list, @Nullable Permit permit, String instantPermitTypeId, String instantPermitName, InstantPermitType instantPermitType) {
        try {
            // Uses the caller's type id, name and InstantPermitType together with the chosen
            // permit; editInstantPermit builds the same calendar Intent.
            this.startActivityWithAnimation(CalenderActivity.getInstance(this, permit, list , instantPermitTypeId, instantPermitName, instantPermitType));

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void editInstantPermit(@Nullable GuestPermitList list, Permit permit, String instantPermitTypeId, String instantPermitName, InstantPermitType instantPermitType) {
        try {
            this.startActivityWithAnimation(CalenderActivity.getInstance(this, permit, list , instantPermitTypeId, instantPermitName, instantPermitType));

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The edit screen returns the updated Permit under this key. Only its presence is
            // checked, and the list is reloaded through the presenter rather than patched in
            // place.
            final Permit mData = (Permit) data.getSerializableExtra("EditVehicleActivity_data");

            if (mData != null) {
                if (this.mPresenter != null) {
                    // Reloads page "0" of the current, non-history list, which the presenter
                    // routes to gotPermitList.
                    this.mPresenter.getPermitList(this.getInstantPermitList, "false", "0");
                }
            }

        }
    }

    @Override
    public void cartClick() {
        this.startActivityWithAnimation(CartActivity.getInstance(this));
    }

    @Override
    public void clickOK(final int type) {
        //Not in use
    }

    @Override
    public void clickCancel() {
        //Not in use
    }

    @Override
    public void logoClick() {
        //Not in use
    }
}
