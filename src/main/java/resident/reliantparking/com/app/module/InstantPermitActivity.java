/*
 * Shows the instant-permit list in a RecyclerView and offers a guest action that opens the guest
 * vehicle permit screen. onCreate inflates the layout, then initView tints the toolbar from the
 * property's logo background colour, attaches the adapter and hides the progress card. initAction
 * then registers this activity as the guest button's click listener. The cart icon opens the cart,
 * and the up arrow goes back; the logo and dialog callbacks are empty.
 */
package resident.reliantparking.com.app.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.adpaters.InstantPermitAdapter;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.guestpermit.GuestVehiclePermitActivity;
import resident.reliantparking.com.app.module.orderpermit.OrderPermitDialog;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class InstantPermitActivity extends BaseActivity implements ToolbarWithCartFragment.ToolbarListener, OrderPermitDialog.DialogListener, View.OnClickListener {

    /**
     * The loading card, hidden once the list adapter is set.
     */
    private CardView progressBar;
    private RecyclerView instantListRecyclerView;
    private InstantPermitAdapter adapter;

    /**
     * Returns an explicit Intent aimed at this activity; starting it is left to the caller.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, InstantPermitActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_permit);
        // The order matters: initAction looks up R.id.guestAction, so the layout must already be
        // inflated.
        initView();
        initAction();
    }

    private void initView() {
        setupToolbar();
        progressBar = findViewById(R.id.progressBar);
        instantListRecyclerView = findViewById(R.id.instantListRecyclerView);
        setupInstantListData();
    }

    /**
     * The adapter is built lazily and kept, so a repeat call re-attaches the same instance.
     * Nothing loads in the background here, so the progress card is hidden at once.
     */
    private void setupInstantListData() {
        if (adapter == null)
            adapter = new InstantPermitAdapter(InstantPermitActivity.this);
        instantListRecyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * If the toolbar view or the support action bar is missing, the failure is caught and logged
     * at debug level, and the rest of onCreate still runs.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Util.setText(findViewById(R.id.title),getString(R.string.guest_permit));

            try{
                // For example, a blank or whitespace-only value trims to length 0 and is skipped
                // when Constant.SUCCESS is 0 or more. Text that parseColor rejects throws, and the
                // inner catch keeps the default toolbar colour.
                if(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null
                        && AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {

                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));

                    // The status bar colour can only be set from API 21. It also needs the
                    // system-bar-backgrounds flag, or the colour is ignored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    }
                }
            }catch(Exception e){
                Timber.e(e);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void logoClick() {
    }

    @Override
    public void cartClick() {
        startActivityWithAnimation(CartActivity.getInstance(InstantPermitActivity.this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back is handled, but the event is still passed to super and its return value is used.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initAction() {
        // One shared listener serves this activity, and onClick tells the views apart by id.
        findViewById(R.id.guestAction).setOnClickListener(this);
    }

    @Override
    public void clickCancel() {
    }

    @Override
    public void clickOK(int data) {
    }


    @Override
    public void onClick(View view) {
        // Only the guest action is handled; a click from any other view is ignored.
        if (view.getId() == R.id.guestAction) {
            startActivityWithAnimation(GuestVehiclePermitActivity.getInstance(InstantPermitActivity.this));
        }
    }
}
