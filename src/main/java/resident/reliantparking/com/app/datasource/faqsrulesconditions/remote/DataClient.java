package resident.reliantparking.com.app.datasource.faqsrulesconditions.remote;

import resident.reliantparking.com.app.datasource.permit.remote.PermitClient;

import retrofit2.Retrofit;

/**
 * Retrofit for the FAQ, rules and policy pages: the same server as PermitClient.
 */
class DataClient {

    /**
     * PermitClient's Retrofit; change the server there.
     */
    public static Retrofit getClient() {
        return PermitClient.getClient();
    }
}
