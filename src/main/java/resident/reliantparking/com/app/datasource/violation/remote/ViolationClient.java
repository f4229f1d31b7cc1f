package resident.reliantparking.com.app.datasource.violation.remote;

import resident.reliantparking.com.app.datasource.permit.remote.PermitClient;

import retrofit2.Retrofit;

/**
 * Retrofit for the violation requests: the same server as PermitClient.
 */
public class ViolationClient {

    /**
     * Returns PermitClient's instance, so its base URL and settings apply here as well.
     */
    public static Retrofit getClient() {
        return PermitClient.getClient();
    }
}
