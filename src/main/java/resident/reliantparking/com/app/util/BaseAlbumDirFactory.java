package resident.reliantparking.com.app.util;

import android.os.Environment;

import java.io.File;

/**
 * An album is a folder of the shared pictures folder.
 */
public class BaseAlbumDirFactory extends AlbumStorageDirFactory {

    @Override
    public File getAlbumStorageDir(String albumName) {
        // Only builds the path; the folder is not created here.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
    }
}
