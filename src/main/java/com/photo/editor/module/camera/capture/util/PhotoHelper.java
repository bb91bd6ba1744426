package com.photo.editor.module.camera.capture.util;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** Takes a photo with the device's camera app into a new file in the shared Pictures folder. */
public class PhotoHelper {
    public final ArrayList<String> selectedPhotos = new ArrayList<>();
    private final Activity activity;

    public PhotoHelper(Activity activity) {
        this.activity = activity;
    }

    /** Creates the output file, records its path in selectedPhotos and returns the camera intent. */
    public Intent createCameraIntent() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File photo = File.createTempFile("IMG_", ".jpg", dir);
        selectedPhotos.clear();
        selectedPhotos.add(photo.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /** Adds the taken photo to the gallery. */
    public void handleCameraResult() {
        MediaScannerConnection.scanFile(activity, selectedPhotos.toArray(new String[0]), null, null);
    }
}
