package resident.reliantparking.com.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.AppCart;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.AppVehicleMetaData;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.config.PrefManager;
import resident.reliantparking.com.app.datasource.violation.model.Violation;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivity;

import java.io.File;
import java.util.List;

/**
 * Static helpers shared by the screens and the remote data sources.
 */
public class ActivityUtils {

    /**
     * Adds the fragment to the container; a second call adds another instance.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int containerViewId) {
        // Must run before the activity saves its state; commit() rejects a transaction after that.
        fragmentManager.beginTransaction().add(containerViewId, fragment).commit();
    }

    /**
     * Ends the session the server no longer accepts: the stored login, cart and vehicle data are
     * cleared and the login screen opens in a new task.
     */
    public static void sessionOut() {
        new PrefManager(App.getInstance()).clear();
        AppContent.clear();
        AppCart.clear();
        AppVehicleMetaData.clear();
        LoginActivity.getInstance(App.getInstance());
    }

    /**
     * A successful reply without a Status is not one the server gives a known session: the
     * session is ended and true returned.
     */
    public static boolean checkInvalidToken(BaseResponse response) {
        // A null response ends the session too.
        if (response == null || response.getStatus() == null) {
            sessionOut();
            return true;
        }
        return false;
    }

    /**
     * Views the PDF (or other document) at the URL the server gave.
     */
    public static Intent createPDFIntent(String url) {
        // Nothing checks that an app can view the URL; startActivity throws
        // ActivityNotFoundException when none can.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** An e-mail of the fire-lane report to the property's fire-lane addresses; null if it cannot be made. */
    public static Intent sendFireLaneViolations(Context context, Violation violation) {
        return reportMail(context, violation, AppContent.getInstance().getLoginContent().getProperty().getFireLaneMailIDs());
    }

    /** An e-mail of the my-space report to the property's my-space addresses; null if it cannot be made. */
    public static Intent sendSpaceViolations(Context context, Violation violation) {
        return reportMail(context, violation, AppContent.getInstance().getLoginContent().getProperty().getMySpaceMailIDs());
    }

    /**
     * Any RuntimeException while building gives null, such as a null address list, or a photo
     * outside the paths the FileProvider shares, which getUriForFile rejects.
     */
    private static Intent reportMail(Context context, Violation violation, List<String> to) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // This type makes e-mail apps the ones offered.
            intent.setType("message/rfc822");
            // EXTRA_EMAIL takes a String array, not a List.
            intent.putExtra(Intent.EXTRA_EMAIL, to.toArray(new String[0]));
            intent.putExtra(Intent.EXTRA_SUBJECT, violation.getSubject());
            intent.putExtra(Intent.EXTRA_TEXT, violation.getMessage());
            if (violation.getImagePath() != null) {
                // The authority has to match the FileProvider declared in the manifest.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                        "com.reliantparking.resident.fileprovider", new File(violation.getImagePath())));
                // Lets the receiving mail app read the photo through the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            return intent;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
