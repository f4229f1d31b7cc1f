package resident.reliantparking.com.app.common.imageloading;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import resident.reliantparking.com.app.App;
import timber.log.Timber;

/**
 * Photos to send: a new file for the camera to write, and smaller JPEG copies of a taken or
 * picked picture (at most 1280 pixels a side).
 */
public class CompressAndSaveImage {
    private static final int MAX_SIDE = 1280;

    /** A new, empty place for a picture in the app's pictures folder. */
    public static String getFilename() {
        File folder = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs() is not checked; it is false also when the folder already exists.
        folder.mkdirs();
        // Only a path: no file is created here; the camera or save() writes it.
        return new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** The compressed copy of the picture at filePath, or null when it cannot be read. */
    public String compressImages(String filePath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass reads only width and height, no pixels, so a large photo is not loaded
        // whole just to be measured.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Power-of-two subsampling while decoding; save() then scales to the exact limit.
        options.inSampleSize = sampleSize(bounds);
        return save(BitmapFactory.decodeFile(filePath, options));
    }

    /** The compressed copy of a picked picture, or null when it cannot be read. */
    public String compressImage(Uri contentUri) {
        try (InputStream in = App.getInstance().getContentResolver().openInputStream(contentUri)) {
            // This path does no subsampling, so the whole picture is decoded at full size before
            // scaling.
            return save(BitmapFactory.decodeStream(in));
        } catch (IOException | SecurityException e) {
            Timber.d(e);
            return null;
        }
    }

    private static int sampleSize(BitmapFactory.Options bounds) {
        int sample = 1;
        // Doubles until the longer side fits, e.g. 4000 px: 4000, 2000, then 1000, so 4. An
        // unreadable file leaves outWidth at -1, giving 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    private static String save(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Never enlarges, since scale is capped at 1; e.g. 2000x1000 gives 0.64, so 1280x640.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max(1, ...) keeps a very thin picture from rounding a side to 0, which
        // createScaledBitmap rejects.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        String path = getFilename();
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 80 of 100; JPEG keeps no transparency.
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return path;
        } catch (IOException e) {
            Timber.d(e);
            return null;
        }
    }
}
