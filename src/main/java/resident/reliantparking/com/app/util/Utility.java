/*
 * check stops at the first permission that is not granted and asks for the whole group under that
 * group's request code. The answer comes back to the screen's onRequestPermissionsResult, so
 * callers must try again from there. The context is cast to Activity and must be one. Write access
 * to external storage is part of both groups.
 */
package resident.reliantparking.com.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: true when already granted, otherwise the screen asks for them (request
 * codes 10002 storage, 10001 camera) and false is returned.
 */
public class Utility {
    public static final int REQUEST_CAMERA = 10001;
    public static final int REQUEST_STORAGE = 10002;

    public static boolean checkPermission(Context context) {
        return check(context, REQUEST_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkCameraPermission(Context context) {
        return check(context, REQUEST_CAMERA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * When everything is already granted, no request is made.
     */
    private static boolean check(Context context, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
