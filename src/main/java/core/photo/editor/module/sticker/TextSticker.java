/*
 * Draws one string as a sticker. Its size comes from the paint's measured text width and font
 * spacing, and draw applies the base sticker's matrix and alpha on a saved canvas.
 */
package core.photo.editor.module.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import core.photo.editor.module.tools.text.TextInfo;

/** A sticker that draws one line of text. */
public class TextSticker extends Sticker {
    public TextInfo textInfo;
    public int textColor = Color.WHITE;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextSticker(Context context, TextInfo textInfo) {
        this.textInfo = textInfo;
        // 32 dp turned into pixels, e.g. 64 px at density 2.
        paint.setTextSize(32 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getWidth() {
        return (int) Math.ceil(paint.measureText(textInfo.text));
    }

    @Override
    public int getHeight() {
        return (int) Math.ceil(paint.getFontSpacing());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        paint.setColor(textColor);
        paint.setAlpha(alpha);
        // ascent is negative, so -ascent puts the baseline low enough that the glyph tops sit at y
        // 0, inside the getHeight box.
        canvas.drawText(textInfo.text, 0, -paint.ascent(), paint);
        canvas.restore();
    }
}
