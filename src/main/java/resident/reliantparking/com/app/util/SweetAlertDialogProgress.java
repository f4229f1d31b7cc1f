package resident.reliantparking.com.app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;
import resident.reliantparking.com.R;

/**
 * The app's "please wait" dialog; hiding it when it is not shown, or after its screen is gone, is
 * harmless.
 */
public class SweetAlertDialogProgress {
    private final SweetAlertDialog dialog;

    public SweetAlertDialogProgress(Context context) {
        dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // Back does not close it, so every show needs a matching hide or dismiss.
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        // Same as dismiss.
        dismiss();
    }

    public void dismiss() {
        try {
            // The isShowing check makes a second dismiss do nothing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // the screen is already gone
        }
    }
}
