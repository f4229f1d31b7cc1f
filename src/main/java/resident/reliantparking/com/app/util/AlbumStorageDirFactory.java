package resident.reliantparking.com.app.util;

import java.io.File;

/**
 * Where the camera's pictures of an album go.
 */
public abstract class AlbumStorageDirFactory {

    /**
     * The folder for the album's pictures; whether it exists is up to the implementation.
     */
    public abstract File getAlbumStorageDir(String albumName);
}
