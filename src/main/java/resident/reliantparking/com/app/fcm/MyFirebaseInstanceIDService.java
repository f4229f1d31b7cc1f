/*
 * Started service that asks Firebase for the instance ID and sends a local broadcast when the
 * request succeeds, then stops itself. The broadcast Intent carries no extras, so receivers must
 * fetch the token themselves.
 */
package resident.reliantparking.com.app.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;

import timber.log.Timber;

/**
 * Obtains the push token and, once there is one, tells the app with the local broadcast
 * "resident.reliantparking_token"; then stops.
 */
public class MyFirebaseInstanceIDService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("resident.reliantparking_token"));
                }
                // Runs after failure as well as success, so the service stops whatever the task's
                // result.
                stopSelf();
            });
        } catch (Exception e) {
            Timber.d(e);
            stopSelf();
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service
        // until something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
