package resident.reliantparking.com.app.datasource.user.remote;

import resident.reliantparking.com.app.datasource.permit.remote.PermitClient;

import retrofit2.Retrofit;

/**
 * Retrofit for the user, violation and permit requests: the same server as PermitClient.
 */
public class UserClient {

    /**
     * Returns PermitClient's instance, so its base URL and settings apply here as well.
     */
    public static Retrofit getClient() {
        return PermitClient.getClient();
    }
}
