/*
 * Fingerprint login screen. onCreate checks that the device can read fingerprints and has at least
 * one enrolled. It then passes the stored session user, and this activity as listener, to
 * FingerprintHandler. onFinishFingerDialog closes the screen once the handler reports it is done.
 */
package resident.reliantparking.com.app.module.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.widget.TextView;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.common.FingerDialogListener;

/**
 * Logs the stored user in with a fingerprint: FingerprintHandler opens the dashboard when the
 * finger is recognised and writes what went wrong into errorText otherwise.
 */
public class FingerprintActivity extends BaseActivity implements FingerDialogListener {

    public static Intent getInstance(Context context) {
        return new Intent(context, FingerprintActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint);
        FingerprintManager manager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        // With no service, no sensor or no enrolled finger, the screen shows the message and stays
        // open without starting authentication.
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            ((TextView) findViewById(R.id.errorText)).setText(R.string.fingerprint_not_available);
            return;
        }
        // Reads the user from AppContent, which is why LoginActivity shows the fingerprint button
        // only when a login is stored.
        new FingerprintHandler(this, AppContent.getInstance().getLoginContent().getUser(), this)
                .startAuth(manager, null);
    }

    @Override
    public void onFinishFingerDialog() {
        finish();
    }
}
