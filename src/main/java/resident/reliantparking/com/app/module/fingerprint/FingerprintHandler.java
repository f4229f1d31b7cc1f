/*
 * Receives fingerprint authentication results from the platform FingerprintManager and turns them
 * into changes on the hosting activity. A caller builds the handler with an activity context, an
 * optional user and a dialog listener, then calls startAuth. The handler registers itself as the
 * callback, so every later outcome arrives through the overridden methods. Error, help and failure
 * outcomes write a message into the activity's error text view. Success either opens the dashboard
 * for the stored user or, when there is no user, hands control back through the listener.
 */
package resident.reliantparking.com.app.module.fingerprint;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.FingerDialogListener;
import resident.reliantparking.com.app.datasource.user.model.User;
import resident.reliantparking.com.app.module.dashboard.DashboardActivity;

import timber.log.Timber;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private final User user;
    private final Context context;
    private final FingerDialogListener fingerDialogListener;

    /**
     * The context is cast to Activity in the callbacks, so it must be an Activity for update and
     * success handling to work.
     */
    FingerprintHandler(final Context mContext, final User user, final FingerDialogListener fingerDialogListener) {
        context = mContext;
        this.user = user;
        this.fingerDialogListener = fingerDialogListener;
    }

    void startAuth(final FingerprintManager manager, final FingerprintManager.CryptoObject cryptoObject) {

        final CancellationSignal cancellationSignal = new CancellationSignal();
        // Without USE_FINGERPRINT granted the method returns before authenticate, so no callback
        // of this handler ever fires.
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Passing this registers the handler as the receiver of the result callbacks, with flags 0
        // and no explicit handler thread.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(final int errMsgId, final CharSequence errString) {
        update("Fingerprint Authentication error\n" + errString);
    }


    @Override
    public void onAuthenticationHelp(final int helpMsgId, final CharSequence helpString) {
        update("Fingerprint Authentication help\n" + helpString);
    }


    @Override
    public void onAuthenticationFailed() {
        update("Fingerprint Authentication failed.");
    }

    @Override
    public void onAuthenticationSucceeded(final FingerprintManager.AuthenticationResult result) {
        if (user != null) {

            ((Activity) context).finish();
            DashboardActivity.getInstance(context, user);
            Objects.requireNonNull(((Activity) context)).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            fingerDialogListener.onFinishFingerDialog();
        }
    }

    private void update(final String e) {
        // Any failure finding or setting the view, such as the layout having no errorText view so
        // findViewById gives null, is logged at debug level and not thrown out of the system
        // callback.
        try {
            final TextView textView = ((Activity) context).findViewById(R.id.errorText);
            textView.setText(e);
        } catch (final Exception e1) {
            Timber.d(e1);
        }

    }
}
