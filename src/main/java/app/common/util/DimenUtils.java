/*
 * Static helpers that share no state. One converts density-independent pixels to screen pixels,
 * one checks whether the external-storage write permission is granted, and one writes a bitmap as
 * a PNG into the Pictures folder of external storage.
 */
package app.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DimenUtils {

    public static int dpToPx(Context context, int dp) {
        // Multiplies by the screen density and rounds to the nearest pixel; for example 16 dp at
        // density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Writes the bitmap as a PNG in the shared Pictures folder; null when it can't be written. */
    public static File saveBitmap(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is not checked; if the folder is missing, opening the stream below
        // throws an IOException and the method returns null.
        dir.mkdirs();
        // The name carries the current time in milliseconds, so saves made at different times get
        // different files.
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
