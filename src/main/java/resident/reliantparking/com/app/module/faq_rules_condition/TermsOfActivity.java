/*
 * Shows a web page in a WebView under a toolbar tinted with the logo background colour from the
 * login content. The extras select one of two modes. With getInstancee, the URL arrives in the
 * intent and loads at once. With getInstance, the action string is sent to DataPresenter after 500
 * ms, and the page URL is taken from the returned Data content. Missing data or lost connectivity
 * leads to an alert or to a retry prompt that repeats the request.
 */
package resident.reliantparking.com.app.module.faq_rules_condition;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import java.util.Objects;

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

public class TermsOfActivity extends BaseActivity implements DataContract.View {

    private static final String LOADING = "Loading...";
    /**
     * Holds the action string, or the INTERNET_SUB_URL marker in direct-URL mode.
     */
    private static final String ARG_DATA = "resident.reliantparking.TermsOfActivity.data";
    /**
     * Read from ARG_DATA; it stays null when there are no extras or the key is absent.
     */
    private String actionType;
    private DataContract.Presenter mPresenter;
    private CardView progressBar;
    private WebView webView;
    /**
     * Set only in direct-URL mode; it is null otherwise because that key is never written.
     */
    private String url;
    /**
     * Used twice: as the marker value stored under ARG_DATA and as the extras key that holds the
     * URL.
     */
    private static final String INTERNET_SUB_URL = "resident.reliantparking.com.logopath";

    /**
     * The action string later becomes the presenter's request.
     */
    public static Intent getInstance(Context context, String action) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, action);
        Intent intent = new Intent(context, TermsOfActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Direct-URL mode: ARG_DATA is set to the marker, and the action argument, which is the URL to
     * load, is stored under the marker key.
     */
    public static Intent getInstancee(Context context, String action) {


        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, INTERNET_SUB_URL);
        bundle.putSerializable(INTERNET_SUB_URL, action);
        Intent intent = new Intent(context, TermsOfActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of);
        collectData(getIntent().getExtras());
        initView();
        // The progress card is shown before any request starts; each path below is responsible for
        // hiding it.
        progressBar.setVisibility(android.view.View.VISIBLE);

        // The comparison calls equals on the constant, so a null actionType simply falls through
        // to presenter mode.
        if (INTERNET_SUB_URL.equals(actionType)) {


            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
            webView.setWebViewClient(new AppWebViewClients(progressBar));
            webView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    setTitle(LOADING);
                    // The WebView reports progress from 0 to 100, while Activity progress runs
                    // from 0 to 10000, hence the factor; for example, 45 becomes 4500.
                    setProgress(progress * 100);
                    // The title goes back to the app name only at exactly 100.
                    if (progress == 100)
                        setTitle(R.string.app_name);
                }
            });
        } else {


            initAction();
        }


    }

    /**
     * Both values are read only when ARG_DATA is present; in presenter mode the URL key is absent,
     * so url stays null.
     */
    private void collectData(Bundle extras) {
        if (extras != null && extras.containsKey(ARG_DATA)) {
            actionType = extras.getString(ARG_DATA);
            url = extras.getString(INTERNET_SUB_URL);
        }
    }

    private void initView() {

        try {
            progressBar = findViewById(R.id.progressBar);
            webView = findViewById(R.id.webView);
            setupToolbar();
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /* start when the activity is created */
    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);


            getSupportActionBar().setDisplayShowHomeEnabled(true);
            try {
                // The colour applies only to a non-blank string. Any failure in this chain, such
                // as missing login content or a colour string that Color.parseColor rejects, is
                // logged and the toolbar keeps its layout colour.
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null && AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {
                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    // Window.setStatusBarColor exists from API 21, and it takes effect only with
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
                    if (Build.VERSION.SDK_INT >= 21) {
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
        switch (id) {
            // The up arrow behaves like back.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initAction() {
        try {
            // The presenter is created and the request sent 500 ms later on this thread's looper.
            // Each call, including the retry from displayPage, builds a new presenter.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter = new DataPresenter(TermsOfActivity.this);
                    mPresenter.getPageDataURL(actionType);

                }
            }, 500);
            // A null action shows the alert at once, and OK closes the screen. The delayed request
            // still runs, but DataPresenter ignores a null request.
            if (actionType == null) {
                showAlert(TermsOfActivity.this, getString(R.string.error_sorry), getString(R.string.server_error), new ConfirmationListener() {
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

    /**
     * Left empty because mPresenter is assigned in initAction, so the presenter's constructor call
     * has no effect here.
     */
    @Override
    public void setPresenter(DataContract.Presenter mPresenter) {

    }

    @Override
    public void setLoadingIndicator(boolean show) {
        try {
            if (progressBar != null)
                progressBar.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void showMessageToUser(String message) {
        try {
            // A null message falls back to the generic server-error text.
            showAlert(TermsOfActivity.this, getString(R.string.error_app), message == null ? getString(R.string.server_error) : message);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void displayPage(final Data data) {
        try {
            // Connectivity is checked before loading; the page URL is the Data content string.
            if (App.getInstance().checkIfHasNetwork()) {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(data.getContent());
                webView.setWebViewClient(new AppWebViewClients(progressBar));
                webView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        setTitle(LOADING);
                        setProgress(progress * 100);
                        // In this mode progress decides the card's visibility: it is hidden at 100
                        // or more and shown below that.
                        if (progress >= 100)
                            progressBar.setVisibility(android.view.View.GONE);
                        else
                            progressBar.setVisibility(android.view.View.VISIBLE);


                    }
                });
            } else {
                progressBar.setVisibility(android.view.View.GONE);
                // Retrying runs initAction again, which schedules a new presenter and request
                // after 500 ms.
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
        // With a connection, a server-error alert is shown and the screen stays open.
        if (App.getInstance().checkIfHasNetwork())
            showAlert(TermsOfActivity.this, getString(R.string.error_sorry), getString(R.string.server_error));
        else {
            noInternet(new RetryListener() {
                @Override
                public void retry() {
                    // This retry reuses the existing presenter and requests again with no delay;
                    // mPresenter is already set because this callback came from it.
                    mPresenter.getPageDataURL(actionType);
                }
            });
        }
    }
}
