/*
 * Shows a web page whose address is fetched from a remote data source. The launching Intent
 * carries a string key, and onCreate stores it. After a 500 ms delay, a DataPresenter is created
 * with this activity as its view and asked for that key. The presenter answers through
 * setLoadingIndicator, displayPage, showMessageToUser or dataNotAvailable. If a network is
 * available, displayPage loads the returned content as a URL into the WebView; otherwise it offers
 * a retry. The toolbar and status bar take their color from the logged-in account's properties.
 */
package resident.reliantparking.com.app.module.privacypolicy;

import android.annotation.SuppressLint;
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
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.common.ConfirmationListener;
import resident.reliantparking.com.app.common.RetryListener;
import resident.reliantparking.com.app.customview.AppWebViewClients;
import resident.reliantparking.com.app.datasource.faqsrulesconditions.model.Data;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class PrivacyActivity extends BaseActivity implements DataContract.View {
    /**
     * The same key is used to store the extra in getInstance and to read it back in collectData.
     */
    private static final String ARG_DATA = "resident.reliantparking.PrivacyActivity.data";
    private WebView webView;
    private CardView progressBar;
    private DataContract.Presenter mPresenter;
    /**
     * Stays null if the extra is missing, which makes initAction show an alert and finish.
     */
    private String actionType;

    /**
     * The value is stored with putSerializable and read back with getString, which works because
     * it is a String.
     */
    public static Intent getInstance(Context mContext, String type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, type);
        Intent activity = new Intent(mContext, PrivacyActivity.class);
        activity.putExtras(bundle);
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of);
        // collectData must run before initAction, because the delayed request reads actionType.
        // initView must also come first, so progressBar exists when loading is shown.
        collectData(getIntent().getExtras());
        initView();
        initAction();
    }

    private void collectData(Bundle bundle) {
        if (bundle != null && bundle.containsKey(ARG_DATA)) {
            actionType = bundle.getString(ARG_DATA);
        }
    }

    private void initView() {
        try {
            progressBar = findViewById(R.id.progressBar);
            // Shows progress at once, before the 500 ms delayed request starts.
            setLoadingIndicator(true);
            webView = findViewById(R.id.webView);
            setupToolbar();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void initAction() {
        try {
            // The Handler is created on the main thread, so the runnable runs there. Every call
            // builds a new presenter and replaces mPresenter, including a retry from displayPage.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    mPresenter = new DataPresenter(PrivacyActivity.this);
                    mPresenter.getPageDataURL(actionType);
                }
            }, 500);
            // This check runs at once, not after the delay. The posted request still runs, but the
            // presenter ignores a null key. The user therefore sees only the alert, and confirming
            // it closes the screen.
            if (actionType == null) {
                showAlert(this, getString(R.string.error_sorry), getString(R.string.server_error), new ConfirmationListener() {
                    @Override
                    public void confirmOk() {
                        finish();
                    }
                });
            }

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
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
            try {
                // Color.parseColor throws on a string it cannot parse. The inner catch logs the
                // error and keeps the default colors, while the title and home button set above
                // stay in place.
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null
                        && AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {
                    appbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    // setStatusBarColor exists from API 21 onward, and it only takes effect when
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Goes back, then still passes the item on to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        try {
            // The check covers the case where initView failed before progressBar was assigned.
            if (progressBar != null)
                progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void showMessageToUser(String error) {
        try {
            // A null error becomes the generic server error text. The presenter sends null when a
            // request throws or a response is missing.
            showAlert(this, getString(R.string.error_app), error == null ? getString(R.string.server_error) : error);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void setPresenter(DataContract.Presenter presenter) {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void displayPage(Data data) {
        try {
            // The network is checked when the page is shown, not when it was requested. The
            // returned content is loaded as a URL, with JavaScript turned on first.
            if (App.getInstance().checkIfHasNetwork()) {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(data.getContent());
                webView.setWebViewClient(new AppWebViewClients(progressBar));
            } else {
                // Hides progress directly. A retry runs all of initAction again, including the 500
                // ms delay and a new presenter.
                progressBar.setVisibility(View.GONE);
                noInternet(new RetryListener() {
                    @Override
                    public void retry() {
                        initAction();
                    }
                });
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void dataNotAvailable() {
        // With a network, this shows an alert but leaves the screen open. Without one, the retry
        // reuses mPresenter, which is already set because only that presenter calls back here.
        if (App.getInstance().checkIfHasNetwork()) {
            showAlert(this, getString(R.string.error_sorry), getString(R.string.server_error));
        } else {
            noInternet(new RetryListener() {
                @Override
                public void retry() {
                    mPresenter.getPageDataURL(actionType);
                }
            });
        }
    }
}
