package resident.reliantparking.com.app.util;

import android.content.Context;
import android.widget.Toast;

import resident.reliantparking.com.app.common.model.AlertMessage;

/**
 * Shows server messages as toasts; a message without text shows nothing.
 */
public class AlertUtil {

    public static void showToast(Context context, AlertMessage alertMessage) {
        // A null context shows nothing; alertMessage itself must not be null.
        if (context != null && alertMessage.getMessage() != null) {
            Toast.makeText(context, alertMessage.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
