package resident.reliantparking.com.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import resident.reliantparking.com.app.datasource.permit.model.DailyModelData;

/**
 * Static helpers: connectivity, file parts of uploads, dates, and the daily guest limits last
 * read.
 */
public class Utils {
    private static String currentDate;
    private static Integer propertyMaxCount;
    private static Integer unitMaxCount;
    private static DailyModelData limitsData;

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The file at filePath as the upload's file part; a missing file gives an empty part.
     */
    public static MultipartBody.Part createMultipartBody(String filePath, String name) {
        File file = filePath != null ? new File(filePath) : null;
        if (file == null || !file.isFile()) {
            // The request still carries a "file" field, only with an empty value.
            return MultipartBody.Part.createFormData("file", "");
        }
        // Guessed from the file's extension; an unknown extension falls back to
        // application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
    }

    /** "yyyy-MM-dd" as "MM/dd/yyyy". */
    public static String getDateFormat(String date) throws ParseException {
        // Locale.US keeps parsing and digits independent of the device's locale. Parsing is
        // lenient, so an out-of-range month rolls over rather than failing, and text after the
        // date is ignored.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
    }

    public static void setCurrentDate(String date) {
        currentDate = date;
    }

    /**
     * Null until setPropertyMaxCount is called.
     */
    public static Integer getPropertyMaxCount() {
        return propertyMaxCount;
    }

    public static void setPropertyMaxCount(Integer count) {
        propertyMaxCount = count;
    }

    public static Integer getUnitMaxCount() {
        return unitMaxCount;
    }

    public static void setUnitMaxCount(Integer count) {
        unitMaxCount = count;
    }

    public static void setLimitsData(DailyModelData data) {
        limitsData = data;
    }

    /** Start of a fire-lane report's subject; the property's name follows. */
    public static String getUpdatefirelane() {
        return "Fire Lane Violation Report - ";
    }

    /** Start of a my-space report's subject; the property's name follows. */
    public static String getUpdateSomeinmySpace() {
        return "Someone Parked in My Space - ";
    }
}
