/*
 * Draws a ruler of ticks that moves under a fixed centre mark showing currentDegrees, which is
 * always clamped to min..max. A drag measures the distance from the point where it began, converts
 * it to whole degrees by the tick spacing, and adds that to the degree held at that point. The
 * listener is called at the start of a drag, whenever the clamped value changes and at the end.
 * setScrollingListener must be called before the first touch, because each touch calls the
 * listener.
 */
package com.norbevel.photoeditors.editor.filterscolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.photo.editor.photoeditor.R;

/**
 * A horizontal ruler of whole degrees (default -50..50) under a fixed centre mark: dragging it
 * left raises the degree, right lowers it, within the range. The listener hears the start of a
 * drag, each change of degree and the end.
 */
public class DegreeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance in pixels between ticks one degree apart: 10 dp, so 30 pixels at density 3.
     */
    private final float spacing;
    private int min = -50;
    private int max = 50;
    public int currentDegrees;
    private DegreeScrollListener listener;
    /**
     * The touch position and degree when the drag began; each move is measured from these.
     */
    private float downX;
    private int downDegrees;

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        spacing = 10 * density;
        paint.setStrokeWidth(2 * density);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        // Clamps the current value again, so it lies inside the new range.
        setCurrentDegrees(currentDegrees);
    }

    public void setCurrentDegrees(int degrees) {
        // Clamps into the range: with -50..50, a request of 70 gives 50 and -80 gives -50.
        currentDegrees = Math.max(min, Math.min(max, degrees));
        invalidate();
    }

    public void setScrollingListener(DegreeScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downDegrees = currentDegrees;
                listener.onScrollStart();
                break;
            case MotionEvent.ACTION_MOVE:
                int old = currentDegrees;
                // Uses the whole drag distance from the start, so rounding does not build up. At
                // 30-pixel spacing, moving 95 pixels left gives 95/30 = 3.17, rounded to 3, so the
                // degree becomes downDegrees + 3.
                setCurrentDegrees(downDegrees + Math.round((downX - event.getX()) / spacing));
                // Moves within the same rounded degree, or past a limit, are not reported.
                if (currentDegrees != old) {
                    listener.onDegreeChanged(currentDegrees);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onScrollEnd();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        float h = getHeight();
        paint.setColor(Color.WHITE);
        for (int d = min; d <= max; d++) {
            // Each tick sits (d − currentDegrees) ticks from the centre, so the ruler slides as
            // the value changes.
            float x = centre + (d - currentDegrees) * spacing;
            // Every tenth degree, including negatives such as -10, gets a taller tick, starting at
            // 45% of the height instead of 60%.
            canvas.drawLine(x, d % 10 == 0 ? h * 0.45f : h * 0.6f, x, h * 0.85f, paint);
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        // The centre mark and the number above it are drawn last, in the accent colour, so they
        // lie over the ticks.
        canvas.drawLine(centre, h * 0.4f, centre, h * 0.95f, paint);
        canvas.drawText(String.valueOf(currentDegrees), centre, h * 0.3f, paint);
    }

    public interface DegreeScrollListener {
        void onScrollStart();

        void onDegreeChanged(int currentDegree);

        void onScrollEnd();
    }
}
