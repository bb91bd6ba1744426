package app.photo.editor.listener;

import android.graphics.Bitmap;

/** Receives a captured picture. */
public interface OnBitmapReadyListener {
    void onBitmapReady(Bitmap bitmap);
}
