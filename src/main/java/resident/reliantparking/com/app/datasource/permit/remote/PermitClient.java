/*
 * Builds the single Retrofit instance that every permit call shares, creating it on first use and
 * returning the same object afterwards.
 */
package resident.reliantparking.com.app.datasource.permit.remote;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily built Retrofit singleton shared by every permit request. The server's base URL comes from
 * the system property resident.api.url.
 */
public class PermitClient {
    private static Retrofit retrofit = null;


    public static Retrofit getClient() {
        if (retrofit == null) {
            // Connect, read and write each time out after 80 seconds on every request sent through
            // this client.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder().connectTimeout(80, TimeUnit.SECONDS)
                    .readTimeout(80, TimeUnit.SECONDS)
                    .writeTimeout(80, TimeUnit.SECONDS).build();
            // The fallback base URL applies only while the property is unset; the Gson converter
            // maps JSON bodies to the model classes.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("resident.api.url", "https://secure.permits.example/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
