/*
 * Opens the address passed in the "image_url" extra inside a WebView with JavaScript turned on,
 * under a toolbar tinted from the property's logo background colour. onCreate reads the extra
 * first, then initView sets up the toolbar and WebView and starts the load. The up arrow goes
 * back. The toolbar's logo and cart callbacks are empty, and initAction registers nothing.
 */
package resident.reliantparking.com.app.module.accounthistory;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;
import resident.reliantparking.com.app.util.Constant;

import timber.log.Timber;

public class OpenUploadImageActivity extends AppCompatActivity implements ToolbarWithCartFragment.ToolbarListener {

    /**
     * Read once in onCreate from the intent; it is null when the extra was not supplied.
     */
    private String image_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_upload_image);
        // The extra must be read before initView, which passes this value to loadUrl.
        image_url=getIntent().getStringExtra("image_url");
        initView();
        initAction();
    }

    private void initView(){
        setupToolbar();
        WebView webView=findViewById(R.id.open_image_webview);
        CardView progressBar=findViewById(R.id.progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Setting a client is what stops link taps from being handed to an outside browser.
        webView.setWebViewClient(new Callback());
        webView.loadUrl(image_url);
        // loadUrl returns before the page finishes, so the progress card is hidden while the page
        // may still be loading.
        progressBar.setVisibility(View.GONE);
    }

    // Keeps every navigation inside this WebView
    private static class Callback extends WebViewClient {
        /**
         * Returning false tells the WebView to load the requested URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return(false);
        }
    }

    /**
     * Failures in the toolbar or action-bar setup are caught and logged at debug level. A colour
     * string that parseColor rejects is logged by the inner catch, and the default toolbar colour
     * stays.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            try{
                if(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null
                        && AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {

                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));

                    // Setting the status bar colour needs API 21 and the system-bar-backgrounds
                    // window flag.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Going back on the up arrow still lets super handle the item and return its result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    private void initAction(){

    }

    @Override
    public void logoClick() {

    }

    @Override
    public void cartClick() {

    }
}
