package app.editor.core.collage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * A photo of the free-style collage: the image fills the view with its corners rounded by
 * `borderRadius`, framed by a border `borderWidth` pixels wide in `borderColor`.
 */
public class CollageItemView extends ImageView {
    public int borderWidth;
    public int borderRadius;
    public int borderColor = Color.WHITE;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outline = new Path();

    public CollageItemView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is stroked along the outline, half a border inside the edges.
        float inset = borderWidth / 2f;
        outline.reset();
        outline.addRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset),
                borderRadius, borderRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(outline);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(outline, borderPaint);
        }
    }
}
