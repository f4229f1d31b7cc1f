package resident.reliantparking.com.app.common;

import android.os.AsyncTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import resident.reliantparking.com.app.App;

/**
 * Reads the version name the app store currently lists for this app; null when it cannot be read,
 * which skips the update check.
 */
public class VersionChecker extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        // Scrapes the store's HTML page; if its markup changes the pattern misses and null is
        // returned.
        Request request = new Request.Builder()
                .url("https://play.google.com/store/apps/details?id=" + App.getInstance().getPackageName())
                .build();
        // A blocking call, allowed because doInBackground runs off the main thread. Any failure,
        // including no network, gives null.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Takes the first digits-and-dots run after "Current Version" inside a tag, e.g.
            // ">2.1.4<" gives "2.1.4".
            Matcher matcher = Pattern.compile("Current Version.*?>([0-9][0-9.]*)<").matcher(response.body().string());
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
