package resident.reliantparking.com.app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.common.AppCart;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.AppVehicleMetaData;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.config.PrefManager;
import resident.reliantparking.com.app.module.login_accesscode.LoginActivity;

/**
 * Static helpers shared by the screens and the remote data sources.
 */
public class ActivityUtils {

    /**
     * Adds the fragment to the container; a second call adds another instance.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int containerViewId) {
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
        if (response == null || response.getStatus() == null) {
            sessionOut();
            return true;
        }
        return false;
    }
}
