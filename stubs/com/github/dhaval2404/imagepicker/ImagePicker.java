package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The image picker: a start opens the device's gallery pick for REQUEST_CODE, whose result comes
 * back to the activity's onActivityResult. This stand-in picks from the gallery only and returns
 * the image uncropped.
 */
public class ImagePicker {
    public static final int REQUEST_CODE = 2404;
    /** The result code of a failed pick; its message is under EXTRA_ERROR. */
    public static final int RESULT_ERROR = 64;
    public static final String EXTRA_ERROR = "extra.error";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder galleryOnly() {
            return this;
        }

        public Builder crop() {
            return this;
        }

        public void start() {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE);
        }
    }
}
