package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for SimpleCropView's CropImageView (not served). Shows the bitmap fitted and centred,
 * the part outside the frame dimmed. A drag inside the frame moves it, a drag at a corner resizes
 * it, free or held to the custom ratio; the frame stays on the image and no side goes under a
 * tenth of the image's shorter side.
 */
public class CropImageView extends View {
    public enum CropMode { FREE }

    public enum RotateDegrees { ROTATE_90D }

    /** The frame in image pixels. */
    public final RectF frame = new RectF();
    private Bitmap image;
    /** The held width:height; 0 when free. */
    private int ratioX, ratioY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scale, left, top, lastX, lastY;
    /** The dragged corner (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left), 4 a move, -1 none. */
    private int dragging = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    public void setCropMode(CropMode mode) {
        ratioX = ratioY = 0;
        resetFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        resetFrame();
    }

    /** Turns the image a quarter clockwise. */
    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(90);
        setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true));
    }

    /** The framed part of the image at the image's own resolution. */
    public Bitmap getCroppedBitmap() {
        Rect r = new Rect();
        frame.round(r);
        return Bitmap.createBitmap(image, r.left, r.top, r.width(), r.height());
    }

    /** The whole image, or the largest frame of the held ratio centred on it. */
    private void resetFrame() {
        if (image == null) {
            return;
        }
        float w = image.getWidth(), h = image.getHeight();
        if (ratioX > 0) {
            w = Math.min(w, h * ratioX / ratioY);
            h = w * ratioY / ratioX;
        }
        frame.set((image.getWidth() - w) / 2, (image.getHeight() - h) / 2, (image.getWidth() + w) / 2, (image.getHeight() + h) / 2);
        invalidate();
    }

    private void fit() {
        scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
        left = (getWidth() - image.getWidth() * scale) / 2;
        top = (getHeight() - image.getHeight() * scale) / 2;
    }

    private float cornerX(int corner) {
        return corner == 0 || corner == 3 ? frame.left : frame.right;
    }

    private float cornerY(int corner) {
        return corner < 2 ? frame.top : frame.bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        fit();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        canvas.drawBitmap(image, 0, 0, null);
        canvas.save();
        canvas.clipRect(frame, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density / scale);
        canvas.drawRect(frame, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        fit();
        float x = (event.getX() - left) / scale, y = (event.getY() - top) / scale;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float reach = 24 * getResources().getDisplayMetrics().density / scale;
            dragging = frame.contains(x, y) ? 4 : -1;
            for (int i = 0; i < 4; i++) {
                if (Math.hypot(x - cornerX(i), y - cornerY(i)) < reach) {
                    dragging = i;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 4) {
            frame.offset(Math.max(-frame.left, Math.min(x - lastX, image.getWidth() - frame.right)),
                    Math.max(-frame.top, Math.min(y - lastY, image.getHeight() - frame.bottom)));
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragging >= 0) {
            resize(x, y);
        } else {
            dragging = -1;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** Puts the dragged corner at (x, y), the opposite corner staying where it is. */
    private void resize(float x, float y) {
        float ax = cornerX((dragging + 2) % 4), ay = cornerY((dragging + 2) % 4);
        float sx = Math.signum(cornerX(dragging) - ax), sy = Math.signum(cornerY(dragging) - ay);
        float roomW = sx > 0 ? image.getWidth() - ax : ax, roomH = sy > 0 ? image.getHeight() - ay : ay;
        float min = Math.min(image.getWidth(), image.getHeight()) / 10f;
        float w = Math.max((x - ax) * sx, min), h = Math.max((y - ay) * sy, min);
        if (ratioX > 0) {
            float r = (float) ratioX / ratioY;
            w = Math.min(Math.max(w, h * r), Math.min(roomW, roomH * r));
            h = w / r;
        } else {
            w = Math.min(w, roomW);
            h = Math.min(h, roomH);
        }
        frame.set(Math.min(ax, ax + sx * w), Math.min(ay, ay + sy * h), Math.max(ax, ax + sx * w), Math.max(ay, ay + sy * h));
    }
}
