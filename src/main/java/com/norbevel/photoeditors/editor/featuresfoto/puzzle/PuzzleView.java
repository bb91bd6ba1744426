package com.norbevel.photoeditors.editor.featuresfoto.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.common.util.DimenUtils;
import app.photo.editor.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid collage: rows of up to ceil(sqrt(n)) cells, the last row's cells sharing its width,
 * each photo centre-cropped into its cell with a gap around it. A tap selects a cell and marks it.
 */
public class PuzzleView extends View {
    public final List<Bitmap> bitmaps = new ArrayList<>();
    /** The selected cell; -1 for none. */
    public int selected = -1;
    public final int gap;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint mark = new Paint();

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = DimenUtils.dpToPx(context, 4);
        mark.setStyle(Paint.Style.STROKE);
        mark.setStrokeWidth(gap);
        mark.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /** The bounds of cell i in the view. */
    public Rect cell(int i) {
        int n = bitmaps.size();
        int cols = (int) Math.ceil(Math.sqrt(n));
        int rows = (n + cols - 1) / cols;
        int row = i / cols;
        int w = (getWidth() - gap) / Math.min(cols, n - row * cols);
        int h = (getHeight() - gap) / rows;
        int left = gap + i % cols * w;
        int top = gap + row * h;
        return new Rect(left, top, left + w - gap, top + h - gap);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawCells(canvas);
        if (selected >= 0) {
            canvas.drawRect(cell(selected), mark);
        }
    }

    public void drawCells(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            Rect dst = cell(i);
            // The largest part of the photo with the cell's shape, around the photo's centre.
            float scale = Math.min((float) bitmap.getWidth() / dst.width(), (float) bitmap.getHeight() / dst.height());
            int w = Math.round(dst.width() * scale);
            int h = Math.round(dst.height() * scale);
            int left = (bitmap.getWidth() - w) / 2;
            int top = (bitmap.getHeight() - h) / 2;
            canvas.drawBitmap(bitmap, new Rect(left, top, left + w, top + h), dst, paint);
        }
    }

    /** The collage at the view's size, without the selection mark. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawCells(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < bitmaps.size(); i++) {
                if (cell(i).contains((int) event.getX(), (int) event.getY())) {
                    selected = i;
                    invalidate();
                }
            }
        }
        return true;
    }

    /**
     * Puts the bitmap into the selected cell; with no cell selected it does nothing. The grid keeps
     * bitmaps only, so the path of the new photo ("" for an edited one) is not kept.
     */
    public void replace(Bitmap bitmap, String path) {
        if (selected >= 0) {
            bitmaps.set(selected, bitmap);
            invalidate();
        }
    }
}
