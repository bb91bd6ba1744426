/*
 * Draws the photo this ImageView holds, then every recorded stroke over it, all inside one
 * offscreen layer. Erase strokes cut holes in the photo, and pattern strokes paint on it. A drag
 * starts a fresh Path on ACTION_DOWN. The first ACTION_MOVE records a stroke that holds that Path
 * and a copy of the paint chosen by mosaicItem's type, and later moves extend the same Path.
 * setMosaicItem must be called before the first drag, because ACTION_MOVE reads mosaicItem. Each
 * stroke is pushed onto both strokes and undoStack, and redoStack is cleared.
 */
package com.norbevel.photoeditors.editor.featuresfoto.mosaic;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Stack;

import app.photo.editor.mosaic.MosaicAdapter;
import core.editor.main.views.BrushView;

/**
 * The photo stretched over the view (which lies over the processed image) with the strokes drawn
 * on it: a BLUR or MOSAIC stroke erases the photo so the image below shows through, a SHADER
 * stroke paints the item's second drawable as a tiled pattern.
 */
public class MosaicView extends ImageView {
    public int brushSize = 50;
    public Paint erasePaint = new Paint();
    public Paint drawPaint = new Paint();
    public Path currentPath = new Path();
    /** Whether the current drag has recorded its stroke yet. */
    public boolean pathStarted;
    public Stack<BrushView.BrushStroke> strokes = new Stack<>();
    public Stack<BrushView.BrushStroke> undoStack = new Stack<>();
    public Stack<BrushView.BrushStroke> redoStack = new Stack<>();
    public MosaicAdapter.MosaicItem mosaicItem;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Paint paint : new Paint[]{erasePaint, drawPaint}) {
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(brushSize);
        }
        // Softens the edge of an erase stroke with a 15-pixel normal blur, so the hole fades out
        // rather than ending sharply.
        erasePaint.setMaskFilter(new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL));
        // DST_OUT keeps the pixels already drawn only where the stroke is absent, so the stroke
        // clears the photo inside the layer.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // SRC_OVER paints the pattern over the photo as ordinary colour.
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }

    public void setMosaicItem(MosaicAdapter.MosaicItem item) {
        mosaicItem = item;
        if (item.type == MosaicAdapter.MosaicType.SHADER) {
            // The REPEAT tile modes repeat the decoded drawable across the whole canvas in view
            // coordinates, and the stroke shows that tiling wherever it passes.
            drawPaint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), item.secondaryResId),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    public void setBrushBitmapSize(int size) {
        brushSize = size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new Path is needed for each drag, because the stroke recorded by the last drag
                // still holds the previous Path object.
                currentPath = new Path();
                currentPath.moveTo(x, y);
                pathStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Extends the Path object that the recorded stroke shares, so the stroke grows
                // without being pushed again.
                currentPath.lineTo(x, y);
                // Records at most one stroke per drag, on its first move; a tap with no movement
                // records nothing.
                if (!pathStarted) {
                    // a copy, since the fragment rebuilds the paints when the size changes
                    Paint paint = new Paint(mosaicItem.type == MosaicAdapter.MosaicType.SHADER ? drawPaint : erasePaint);
                    BrushView.BrushStroke stroke = new BrushView.BrushStroke(currentPath, paint);
                    strokes.push(stroke);
                    undoStack.push(stroke);
                    // A new stroke drops the redo history.
                    redoStack.clear();
                    pathStarted = true;
                }
                invalidate();
                break;
            default:
                // Any other action, such as UP or CANCEL, ends the drag, so the next move cannot
                // add to the old stroke.
                pathStarted = false;
        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer confines DST_OUT to the photo drawn here. When the layer is
        // restored, the cleared pixels stay transparent, so whatever lies below the view shows
        // through.
        int layer = canvas.saveLayer(null, null);
        super.onDraw(canvas);
        // Strokes are drawn in push order, so a later stroke lies over an earlier one.
        for (BrushView.BrushStroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.restoreToCount(layer);
    }
}
