package resident.reliantparking.com.app.datasource.payment;

import resident.reliantparking.com.app.datasource.permit.remote.PermitClient;

import retrofit2.Retrofit;

/**
 * Retrofit for the payment gateway: PermitClient's set-up with the base URL of the system
 * property resident.gateway.url.
 */
public class AuthorizePaymentClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            // newBuilder() keeps PermitClient's converters and HTTP client and swaps only the base
            // URL. The instance is built once, so a later change of the property is not seen.
            retrofit = PermitClient.getClient().newBuilder()
                    .baseUrl(System.getProperty("resident.gateway.url", "https://api.authorize.net/"))
                    .build();
        }
        return retrofit;
    }
}
