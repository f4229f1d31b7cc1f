/*
 * Hosts the instant-permit list screen for one guest permit type. It reads the type id, guest
 * name, message and InstantPermitType from the launching intent, titles and colours the toolbar,
 * and adds an InstantVehicalFragment built from those values. Half a second after setup, a
 * presenter is built around the fragment and binds itself to it. The fragment reports user actions
 * back through listener callbacks, which this activity turns into launches of the vehicle edit,
 * order permit and cart screens. A successful vehicle edit returning with request code 100 reloads
 * the current permit list through the presenter.
 */
package resident.reliantparking.com.app.module.instantpermit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.user.model.InstantPermitType;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.editvehicle.EditVehicleActivity;
import resident.reliantparking.com.app.module.orderinstant.OrderInstantPermitActivity;
import resident.reliantparking.com.app.module.orderpermit.OrderPermitDialog;
import resident.reliantparking.com.app.util.ActivityUtils;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class InstantVehicalPermitActivity extends BaseActivity
        implements InstantVehicalFragment.OnFragmentInteractionListener
        , ToolbarWithCartFragment.ToolbarListener, OrderPermitDialog.DialogListener {

    private static final String TAG = "InstantVehicalPermitAct";


    /**
     * Reused from the fragment manager when the activity is recreated, so one fragment instance
     * stays attached to contentPanel.
     */
    private InstantVehicalFragment mFragment;
    /**
     * Null until the delayed runnable in initAction runs, and null again after the window
     * detaches; callers check for null before use.
     */
    private InstantVehiclePermitContract.Presenter mPresenter;
    /**
     * Values taken from the intent extras; this id is also the permit type id passed to the list
     * reload in onActivityResult.
     */
    private String getInstantPermitList;
    private String getPropertyGuestName;
    private String getGuestPermitMessage;
    private InstantPermitType instantPermitType;

    /**
     * Intent extra keys that onCreate reads; the launching code must store its values under these
     * same keys.
     */
    public static final String ARG_INSTANTPERMIT_ID = "ID";
    public static final String ARG_INSTANTPERMIT_NAME = "Name";
    public static final String ARG_INSTANTPERMIT_MESSAGE = "Message";
    public static final String ARG_INSTANTPERMIT_dATA = "data";
    public static final String ARG_DATA = "resident.reliantparking.InstantVehiclePermitActivity_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_vehical_permit);
        // Each extra may be null if the caller omitted it. They are stored before initView and
        // initAction, which both depend on them.
        getInstantPermitList = getIntent().getStringExtra(ARG_INSTANTPERMIT_ID);
        getPropertyGuestName = getIntent().getStringExtra(ARG_INSTANTPERMIT_NAME);
        getGuestPermitMessage = getIntent().getStringExtra(ARG_INSTANTPERMIT_MESSAGE);
        instantPermitType = (InstantPermitType) getIntent().getSerializableExtra(ARG_INSTANTPERMIT_dATA);
        initView();
        initAction();
    }

    /**
     * initView
     */
    private void initView() {
        try {
            // The fragment is added once, by initAction, with the presenter it binds to.
            setupToolbar();
        } catch (Exception e){
            Timber.d("Exception", e);
        }
    }

    /**
     * setupToolbar
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The title is the guest name from InstantPermitType plus a suffix. A null
            // instantPermitType throws here, the outer catch logs it, and the colour step below is
            // skipped.
            Util.setText(((TextView) findViewById(R.id.title)) , instantPermitType.getPropertyGuestName()+" Permits");

            try {
                // The property colour is applied only when present and its trimmed length exceeds
                // Constant.SUCCESS. A string that Color.parseColor rejects throws before any
                // colour is set and is logged by the inner catch.
                if(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor()!=null &&
                        AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length()> Constant.SUCCESS){
                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    // Status bar colouring needs API 21, so older devices get only the toolbar
                    // colour.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    }
                }
            } catch (Exception e){
                Timber.e(e);
            }
        } catch (Exception e){
            Timber.d("Exception", e);
        }
    }

    /**
     * initAction
     */
    private void initAction() {
        // After a configuration change the fragment manager already holds the fragment, so a new
        // one is created and added only on first launch.
        mFragment = (InstantVehicalFragment) getSupportFragmentManager().findFragmentById(R.id.contentPanel);
        if (mFragment == null) {
            mFragment = InstantVehicalFragment.newInstance(getInstantPermitList, getPropertyGuestName,getGuestPermitMessage,instantPermitType);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.contentPanel);
        }
        // The no-argument Handler posts to the current thread's looper. The presenter is created
        // 500 ms later, and its constructor calls setPresenter on the fragment, so the fragment
        // has no presenter before then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter = new InstantVehiclePermitPresenter(mFragment);
            }
        }, 500);
    }

    @Override
    public void onDetachedFromWindow() {
        // Dropping the presenter reference means any later result handling skips the list reload.
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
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
        // Null permits are ignored. Request code 100 is the value that onActivityResult matches to
        // refresh the list.
        if(data!=null) {
            try {
                startActivityForResult(EditVehicleActivity.getInstance(this, data), 100);
            } catch (Exception e) {
                Timber.d("Exception", e);
            }
        }
    }

    @Override
    public void orderInstantPermit(GuestPermitList listData,  String instantPermitTypeId, String instantPermitName) {
        try {
            // This overload ignores its id and name arguments and passes the values from the
            // launching intent instead.
            startActivityWithAnimation(OrderInstantPermitActivity.getInstance(this, listData, getInstantPermitList, getPropertyGuestName ,instantPermitType));
        } catch (Exception e){
            Timber.d("Exception", e);
        }
    }

    /**
     *  Order Instant Permit
     */
    @Override
    public void orderInstantPermit(GuestPermitList list, Permit permit, String instantPermitTypeId, String instantPermitName , InstantPermitType instantPermitType ) {
        try {
            // Unlike the other overload, the type id, name and InstantPermitType come from the
            // callback's arguments rather than from the activity's fields.
            startActivityWithAnimation(OrderInstantPermitActivity.getInstance(this, list, permit, instantPermitTypeId, instantPermitName, instantPermitType));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * edit Instant Permit
     */
    @Override
    public void editInstantPermit(GuestPermitList list, Permit permit, String instantPermitId, String instantPermitName , InstantPermitType instantPermitType) {
        try {
            // Passing permit before list selects a different
            // OrderInstantPermitActivity.getInstance overload than the two order methods use.
            startActivityWithAnimation(OrderInstantPermitActivity.getInstance(this, permit, list, instantPermitId, instantPermitName, instantPermitType));
        } catch (Exception e){
            Timber.d("Exception", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 100 that carries a Permit under
        // "EditVehicleActivity_data" reloads. "false" and "0" request the non-history list at page
        // "0". Nothing happens if the presenter is not built yet.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Permit editData = (Permit) data.getSerializableExtra("EditVehicleActivity_data");
            if (editData != null) {
                if (mPresenter != null)
                    mPresenter.getPermitList(getInstantPermitList, "false", "0");
            }
        }
    }

    @Override
    public void cartClick() {
        startActivityWithAnimation(CartActivity.getInstance(this));
    }

    /**
     * These dialog and logo callbacks are required by the listener interfaces but take no action
     * on this screen.
     */
    @Override
    public void clickCancel() {

    }

    @Override
    public void clickOK(int type) {

    }

    @Override
    public void logoClick() {

    }
}
