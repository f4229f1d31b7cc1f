package resident.reliantparking.com.app.customview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.cardview.widget.CardView;

/**
 * Keeps links inside the WebView and hides the progress card once a page has loaded.
 */
public class AppWebViewClients extends WebViewClient {
    private final CardView progressCard;

    public AppWebViewClients(CardView progressCard) {
        this.progressCard = progressCard;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link loads in this same WebView; returning true keeps an outside browser from
        // opening.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hidden for every finished page; nothing here shows the card again when a link starts
        // loading.
        progressCard.setVisibility(View.GONE);
    }
}
