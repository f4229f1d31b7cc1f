package resident.reliantparking.com.app.datasource.notification.remote;

import resident.reliantparking.com.app.datasource.permit.remote.PermitClient;

import retrofit2.Retrofit;

/**
 * Retrofit for the notification requests: the same server as PermitClient.
 */
public class NotificationClient {

    /**
     * PermitClient's Retrofit, so the server changes only there.
     */
    public static Retrofit getClient() {
        return PermitClient.getClient();
    }
}
