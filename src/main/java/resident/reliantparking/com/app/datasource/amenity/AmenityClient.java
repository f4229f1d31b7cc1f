package resident.reliantparking.com.app.datasource.amenity;

import resident.reliantparking.com.app.datasource.permit.remote.PermitClient;

import retrofit2.Retrofit;

/**
 * Retrofit for the amenity requests: the same server as PermitClient.
 */
public class AmenityClient {

    /**
     * Returns PermitClient's Retrofit, so base URL and set-up change only there.
     */
    public static Retrofit getClient() {
        return PermitClient.getClient();
    }
}
