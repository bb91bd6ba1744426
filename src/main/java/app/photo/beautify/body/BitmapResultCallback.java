/*
 * Receives one bitmap through OnBitmapReadyListener and stores it in slot 0 of a caller-supplied
 * array, so the caller can read it after the callback.
 */
package app.photo.beautify.body;

import android.graphics.Bitmap;

import app.photo.editor.listener.OnBitmapReadyListener;

public class BitmapResultCallback implements OnBitmapReadyListener {
    public final Bitmap[] bitmaps;

    public BitmapResultCallback(BodyShapeFragment.SaveImageTask saveImageTask, Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        this.bitmaps[0] = bitmap;
    }
}
