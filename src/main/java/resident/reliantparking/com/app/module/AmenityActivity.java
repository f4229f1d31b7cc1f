/*
 * Shows the amenity list in a RecyclerView under a toolbar that takes its colour from the
 * logged-in property's logo background colour. onCreate inflates the layout, then initView sets up
 * the toolbar, finds the views, attaches the adapter and hides the progress card. Tapping the cart
 * opens the cart screen, and the toolbar's up arrow acts as back. The logo callback and both
 * order-permit dialog callbacks do nothing here.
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
import resident.reliantparking.com.app.adpaters.AmenityListAdapter;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.orderpermit.OrderPermitDialog;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class AmenityActivity extends BaseActivity implements ToolbarWithCartFragment.ToolbarListener , OrderPermitDialog.DialogListener {

    /**
     * A CardView used as the loading indicator; it is hidden as soon as the adapter is attached.
     */
    private CardView progressBar;
    private RecyclerView amenityListRecyclerView;
    private AmenityListAdapter adapter;


    /**
     * Only builds an explicit Intent for this screen; the caller still has to start it.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, AmenityActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amenity);
        // initView must run first because it creates the views that later steps read.
        initView();
        initAction();
    }

    private void initView() {
        setupToolbar();
        progressBar = findViewById(R.id.progressBar);
        amenityListRecyclerView = findViewById(R.id.amenityListRecyclerView);
        setupInstantListData();
    }

    /**
     * The adapter is created only on the first call and reused after that. The progress card is
     * hidden right away because the adapter is built here without waiting for any load.
     */
    private void setupInstantListData() {
        if (adapter == null)
            adapter = new AmenityListAdapter(AmenityActivity.this);
        amenityListRecyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The outer catch covers a missing toolbar or a null action bar, where requireNonNull throws.
     * Either case is logged at debug level and the screen opens without that setup.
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
                // The colour is used only when it is non-null and its trimmed length is greater
                // than Constant.SUCCESS. Color.parseColor throws on text it cannot read, such as a
                // name it does not know. The inner catch logs that, so the toolbar keeps its
                // default colour and the rest of the setup stays in place.
                if(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null
                        && AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {

                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));

                    // Window.setStatusBarColor exists only from API 21. The status bar draws this
                    // colour only after FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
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
        startActivityWithAnimation(CartActivity.getInstance(AmenityActivity.this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home. After going back, the call still falls through
        // to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initAction() {

    }

    @Override
    public void clickCancel() {
    }

    @Override
    public void clickOK(int data) {
    }

}
