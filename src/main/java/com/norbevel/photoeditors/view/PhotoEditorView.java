package com.norbevel.photoeditors.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.photo.editor.listener.OnBitmapReadyListener;
import core.photo.editor.module.sticker.Sticker;
import core.photo.editor.module.sticker.StickerView;

import org.wysaid.view.ImageGLSurfaceView;

/** The editor's photo, fitted to the view, with the stickers over it. */
public class PhotoEditorView extends StickerView {
    public ImageView sourceImageView;
    public ImageGLSurfaceView glSurfaceView;
    public Bitmap sourceBitmap;
    /** While on, a circle of circleRadius is drawn where the finger is. */
    private boolean drawCirclePoint;
    private int circleRadius;
    private float touchX = -1, touchY = -1;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sourceImageView = new ImageView(context);
        sourceImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        glSurfaceView = new ImageGLSurfaceView(context, null);
        addView(sourceImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(glSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public void setDrawCirclePoint(boolean drawCirclePoint) {
        this.drawCirclePoint = drawCirclePoint;
        invalidate();
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean up = event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
        touchX = up ? -1 : event.getX();
        touchY = up ? -1 : event.getY();
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (drawCirclePoint && touchX >= 0) {
            canvas.drawCircle(touchX, touchY, circleRadius, circlePaint);
        }
    }

    /** The stickers keep their place on the photo when the fitted photo moves or scales with the view. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sourceBitmap != null && oldw > 0 && oldh > 0) {
            Matrix change = new Matrix();
            change.setRectToRect(fitted(oldw, oldh), fitted(w, h), Matrix.ScaleToFit.FILL);
            for (Sticker sticker : stickers) {
                sticker.matrix.postConcat(change);
            }
        }
    }

    /** Where the photo shows in a view of w by h: fitted and centred. */
    private RectF fitted(int w, int h) {
        float scale = Math.min((float) w / sourceBitmap.getWidth(), (float) h / sourceBitmap.getHeight());
        float dx = (w - sourceBitmap.getWidth() * scale) / 2, dy = (h - sourceBitmap.getHeight() * scale) / 2;
        return new RectF(dx, dy, w - dx, h - dy);
    }

    public void setImageSource(Bitmap bitmap) {
        sourceBitmap = bitmap;
        sourceImageView.setImageBitmap(bitmap);
        glSurfaceView.setImageBitmap(bitmap);
    }

    /** Hands the filter intensity (0 to 1) to the renderer. */
    public void setFilterIntensity(float intensity) {
        glSurfaceView.setFilterIntensity(intensity);
    }

    /** Hands on the picture the renderer shows: the photo as processed, without the stickers over it. */
    public void captureBitmap(OnBitmapReadyListener listener) {
        listener.onBitmapReady(glSurfaceView.getResultBitmap());
    }

    /** Hands on the renderer's picture at its own size with the stickers drawn where they show on it. */
    public void captureWithStickers(OnBitmapReadyListener listener) {
        Bitmap result = glSurfaceView.getResultBitmap().copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // the photo is shown fitted and centred, so a view point maps back by the fitting scale
        float scale = Math.min((float) getWidth() / result.getWidth(), (float) getHeight() / result.getHeight());
        canvas.scale(1 / scale, 1 / scale);
        canvas.translate(-(getWidth() - result.getWidth() * scale) / 2, -(getHeight() - result.getHeight() * scale) / 2);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        listener.onBitmapReady(result);
    }
}
