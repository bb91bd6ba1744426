package core.photo.editor.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A clear layer over the photo that a finger draws on: draw mode 2 paints strokes in the brush's
 * colour and size, draw mode 3 stamps the current magic brush along the stroke, one stamp of the
 * eraser size every eraser size.
 */
public class BrushView extends View {
    public Bitmap layer;
    private Canvas layerCanvas;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int drawMode;
    public float eraserSize = 40;
    public MagicBrush currentMagicBrush;
    private float lastX;
    private float lastY;

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void setBrushSize(float size) {
        paint.setStrokeWidth(size);
    }

    public void setBrushColor(int color) {
        paint.setColor(color);
    }

    public void setBrushEraserSize(float size) {
        eraserSize = size;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public void setCurrentMagicBrush(MagicBrush magicBrush) {
        currentMagicBrush = magicBrush;
    }

    /** Drops what is drawn (once it is merged into the photo). */
    public void clear() {
        layer.eraseColor(Color.TRANSPARENT);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            if (drawMode == 3) {
                stamp(x, y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && drawMode == 2) {
            layerCanvas.drawLine(lastX, lastY, x, y, paint);
            lastX = x;
            lastY = y;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && drawMode == 3) {
            float step = Math.max(eraserSize, 1);
            // each stamp moves the last point one step towards the finger
            for (float d = (float) Math.hypot(x - lastX, y - lastY); d >= step; d -= step) {
                lastX += (x - lastX) * step / d;
                lastY += (y - lastY) * step / d;
                stamp(lastX, lastY);
            }
        }
        invalidate();
        return true;
    }

    private void stamp(float x, float y) {
        float r = eraserSize / 2;
        layerCanvas.drawBitmap(currentMagicBrush.bitmap, null, new RectF(x - r, y - r, x + r, y + r), null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(layer, 0, 0, null);
    }
}
