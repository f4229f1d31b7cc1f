/*
 * Shows the user's renewable permits in a list and opens the renewal screen for a tapped permit.
 * On creation it binds views and colours the toolbar, then after a one second delay creates the
 * presenter. The presenter calls back into gotPermitList to fill the adapter and into
 * setLoadingIndicator to show or hide the progress card. Each resume asks the presenter to
 * refresh, but only once the delayed creation has set it, so the first resume relies on the
 * initial load instead. The toolbar's cart icon opens the cart screen.
 */
package resident.reliantparking.com.app.module.renewlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.adpaters.RenewAdapter;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.module.renewpermit.RenewPermitActivity;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class RenewPermitListActivity extends BaseActivity implements RenewContract.View, ToolbarWithCartFragment.ToolbarListener {

    private RecyclerView mRecyclerView;
    private RenewContract.Presenter mPresenter;
    private CardView progressBar;
    public static final String ARG_DATA = "resident.reliantparking.RenewPermitListActivity.data";


    /**
     * Builds an explicit intent for this screen with no extras attached.
     */
    public static Intent getInstance(Context mContext) {
        return new Intent(mContext, RenewPermitListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_list);
        initView();
        initAction();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null until the delayed task in initAction runs, so a resume within the first second
        // skips the refresh and the initial getPermitList supplies the list.
        if (mPresenter != null) {
            mPresenter.refreshPermitList();
        }
    }

    private void initView() {
        // Exceptions are logged, not rethrown, so the screen still opens. setLoadingIndicator
        // checks for a missing progress card, and setupListData catches its own failures.
        try {
            mRecyclerView = findViewById(R.id.recycleView);
            progressBar = findViewById(R.id.progressBar);

            setupToolbar();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }


    // Presenter is created and the list loaded after a one second delay
    private void initAction() {
        // The Handler is bound to the main thread's looper here, so the runnable and the
        // presenter's first view callbacks run on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter == null) {
                    // The constructor calls setPresenter on this view, which ignores it, so the
                    // reference is kept from this assignment instead.
                    mPresenter = new RenewPresenter(RenewPermitListActivity.this);
                    mPresenter.getPermitList();
                }
            }
        }, 1000);
    }

    private void setupToolbar() {
        try {

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            // requireNonNull throws if no action bar was set; the outer catch logs it, and the
            // toolbar is left without up navigation.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            try {
                // The colour is applied only when its trimmed length exceeds Constant.SUCCESS's
                // int value. A malformed colour makes Color.parseColor throw, which is caught
                // below, and the default toolbar colour stays.
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null &&
                        AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS.intValue()) {
                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    // setStatusBarColor exists from API 21, and the status bar shows that colour
                    // only when the window draws system bar backgrounds, hence the flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    }
                }

            } catch (Exception ex) {
                Timber.e(ex);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * A new layout manager and adapter are built on each call, so every delivered list replaces
     * the previous one wholesale rather than being merged into it.
     */
    private void setupListData(List<Permit> permitList) {
        try {

            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Tapping a row passes that permit to the renewal screen's intent factory.
            RenewAdapter adapter = new RenewAdapter(permitList,
                    this, new RenewAdapter.AdapterInterface() {
                @Override
                public void itemSelected(Permit data) {
                    startActivityWithAnimation(RenewPermitActivity.getInstance(RenewPermitListActivity.this, data));
                }
            });
            mRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Once the reference is cleared, onResume issues no further refreshes, and initAction runs
        // only from onCreate.
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:

                // Up is handled the same way as the back button.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMessage(int error_sorry, int server_error) {

    }

    @Override
    public void setPresenter(RenewContract.Presenter presenter) {

    }


    @Override
    public void setLoadingIndicator(final boolean active) {
        // The null check covers initView failing before the progress card was bound.
        if (progressBar != null)
            progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }


    @Override
    public void gotPermitList(List<Permit> items, boolean stale) {
        // A null or empty list is ignored, so the rows last shown stay on screen; the stale flag
        // is not used here.
        if (items == null || items.isEmpty())
            return;
        setupListData(items);
    }


    @Override
    public void dataNotAvailable() {

    }


    @Override
    public void cartClick() {
        // Toolbar listener callback that opens the cart through the base activity's animated
        // start.
        startActivityWithAnimation(CartActivity.getInstance(this));
    }

    @Override
    public void logoClick() {
    }

}
