package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import org.wysaid.common.Viewport;
import org.wysaid.nativePort.CGEImageHandler;

/**
 * A plain stand-in for the GL image view: an ImageView that shows its bitmap.
 * Its surface comes up once it is laid out: only then does it have an image handler and call the
 * surface-created callback. Queued runnables run at once. The filter config and intensity it is
 * given are kept and logged and change no pixel; a capture gives the bitmap it shows.
 */
public class ImageGLSurfaceView extends ImageView {
    public String filterConfig;
    public float filterIntensity = 1;
    /** Null until the surface is created, and again once released. */
    private CGEImageHandler imageHandler;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private boolean surfaceCreated;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!surfaceCreated) {
            surfaceCreated = true;
            imageHandler = new CGEImageHandler();
            if (surfaceCreatedCallback != null) {
                surfaceCreatedCallback.surfaceCreated();
            }
        }
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    public void queueEvent(Runnable runnable) {
        runnable.run();
    }

    /** Runs the runnable, then the filters, then asks for a redraw, once there is a handler. */
    public void flush(boolean applyFilter, Runnable runnable) {
        if (imageHandler != null) {
            queueEvent(() -> {
                if (runnable != null) {
                    runnable.run();
                }
                if (applyFilter && imageHandler != null) {
                    imageHandler.processFilters();
                }
                requestRender();
            });
        }
    }

    /** Releases the image handler and drops it. */
    public void release() {
        if (imageHandler != null) {
            queueEvent(() -> {
                imageHandler.release();
                imageHandler = null;
            });
        }
    }

    public void requestRender() {
        invalidate();
    }

    public void onPause() {
        // there is no render thread to pause
    }

    /** The rectangle the bitmap is drawn in, fitted and centred in the view (x, y, width, height). */
    public Viewport getRenderViewport() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return new Viewport(0, 0, 0, 0);
        }
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        int width = Math.round(drawable.getIntrinsicWidth() * scale);
        int height = Math.round(drawable.getIntrinsicHeight() * scale);
        return new Viewport((getWidth() - width) / 2, (getHeight() - height) / 2, width, height);
    }

    /** The bitmap shown, or null before one is set. */
    public Bitmap getResultBitmap() {
        return getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
    }

    public void setFilterWithConfig(String config) {
        Log.i("ImageGLSurfaceView", "setFilterWithConfig " + config);
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        Log.i("ImageGLSurfaceView", "setFilterIntensity " + intensity);
        filterIntensity = intensity;
    }
}
