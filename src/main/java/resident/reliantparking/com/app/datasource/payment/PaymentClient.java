package resident.reliantparking.com.app.datasource.payment;

import resident.reliantparking.com.app.datasource.permit.remote.PermitClient;

import retrofit2.Retrofit;

/**
 * Retrofit for the checkout, promo code and saved-card requests: the same server as PermitClient.
 */
public class PaymentClient {

    /**
     * PermitClient's Retrofit, so the server changes only there.
     */
    public static Retrofit getClient() {
        return PermitClient.getClient();
    }
}
