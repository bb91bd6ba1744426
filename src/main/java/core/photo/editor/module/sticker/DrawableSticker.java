package core.photo.editor.module.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/** A sticker that draws a drawable at its own size; type tells the kinds of sticker apart. */
public class DrawableSticker extends Sticker {
    public int type;
    public Drawable drawable;
    /** The size and placed centre a deform under the sticker uses (set by the body-shape tool). */
    public int radius;
    public PointF center;

    public DrawableSticker(Context context, int type, Drawable drawable) {
        this.type = type;
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
        canvas.restore();
    }
}
