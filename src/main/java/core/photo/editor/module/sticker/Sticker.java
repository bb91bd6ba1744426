package core.photo.editor.module.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/** Something drawn over the photo: its own size, placed on the view by its matrix. */
public abstract class Sticker {
    public Matrix matrix = new Matrix();
    public boolean flipped;
    public boolean flippedVertically;
    public boolean showBorder = true;
    int alpha = 255;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public RectF getBounds() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    /**
     * The corners as placed on the view: left-top, right-top, left-bottom, right-bottom (x, y each);
     * a flipped sticker's sides swap back, so its left corners stay on the left.
     */
    public float[] getMappedCorners() {
        float w = getWidth(), h = getHeight();
        float left = flipped ? w : 0, right = flipped ? 0 : w;
        float[] corners = {left, 0, right, 0, left, h, right, h};
        matrix.mapPoints(corners);
        return corners;
    }

    /** Whether the view point (x, y) falls on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        if (!matrix.invert(inverse)) {
            return false;
        }
        inverse.mapPoints(point);
        return getBounds().contains(point[0], point[1]);
    }

    /** Puts the centre as placed on the view in dst; src and mapped are the work arrays. */
    public void mapCenter(PointF dst, float[] mapped, float[] src) {
        src[0] = getWidth() / 2f;
        src[1] = getHeight() / 2f;
        matrix.mapPoints(mapped, src);
        dst.set(mapped[0], mapped[1]);
    }

    /** Puts the sticker's own centre, before it is placed, in dst. */
    public void getCenter(PointF dst) {
        dst.set(getWidth() / 2f, getHeight() / 2f);
    }

    /** Puts the point the sticker mirrors about, its own centre, in pivot. */
    public void flip(PointF pivot) {
        pivot.set(getWidth() / 2f, getHeight() / 2f);
    }

    /** The angle, in degrees, the matrix turns the sticker by. */
    public float getRotation() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.toDegrees(Math.atan2(-v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y]));
    }
}
