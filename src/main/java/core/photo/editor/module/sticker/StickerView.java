/*
 * Keeps an ordered list of stickers, later ones drawn on top, and one selected sticker. A touch
 * down first checks the selected sticker's corner icons, then hit-tests stickers from the top
 * down. Moves past the touch slop translate the selected sticker from the matrix saved at touch
 * down. A gesture that starts on an icon goes to that icon's handler until it ends. On up the view
 * reports a drag end, a double tap or a click, and every phase also reaches the listener as raw
 * coordinates.
 */
package core.photo.editor.module.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.photo.sticker.StickerIcon;

/**
 * Draws its stickers over its children. A touch selects the topmost sticker under it and drags it;
 * the selected sticker shows a border and its corner icons, and a touch on an icon goes to that
 * icon's handler. Touching where no sticker is clears the selection.
 */
public class StickerView extends FrameLayout {
    public List<Sticker> stickers = new ArrayList<>();
    /**
     * Null when nothing is selected. lastHandlingSticker keeps the most recent non-null selection,
     * so it survives a deselect.
     */
    public Sticker handlingSticker;
    public Sticker lastHandlingSticker;
    public OnStickerOperationListener onStickerOperationListener;
    /** locked: touches leave the stickers alone; constrained: a dragged sticker's centre stays on the view. */
    public boolean locked;
    public boolean constrained;
    private List<StickerIcon> icons = new ArrayList<>();
    /**
     * The icon hit at touch down; while it is set, move and up go to its handler instead of
     * dragging. It is cleared at up.
     */
    private StickerIcon currentIcon;
    /**
     * midPoint, oldDistance and oldRotation hold the selected sticker's placed centre and the
     * finger's distance and angle from it at touch down. This class only writes them; they are
     * public, and icon handlers receive this view.
     */
    public PointF midPoint = new PointF();
    /**
     * The selected sticker's matrix at touch down. Each move rebuilds from it, so offsets do not
     * pile up across move events.
     */
    public Matrix savedMatrix = new Matrix();
    public Matrix drawMatrix = new Matrix();
    public float oldDistance;
    public float oldRotation;
    private float downX;
    private float downY;
    /**
     * Turns true once the finger leaves the touch slop and stays true until the next down.
     */
    private boolean dragged;
    /**
     * The sticker of the previous plain tap and the time of the last up, used to detect a double
     * tap.
     */
    private Sticker lastClicked;
    private long lastClickTime;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        // Two density-independent pixels at any screen density.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * The four default methods let a listener implement only the ten required callbacks.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onTouchDown(float x, float y);

        void onTouchMove(float x, float y);

        void onTouchUp(float x, float y);

        default void onStickerSelected(Sticker sticker) {
        }

        default void onStickerDeselected() {
        }

        default void onStickersCleared() {
        }

        default void onStickerTouchedDown(Sticker sticker) {
        }
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public void setIcons(List<StickerIcon> icons) {
        // The list is kept as given, not copied, so later changes to it show at the next draw and
        // hit test.
        this.icons = icons;
        invalidate();
    }

    /**
     * The live list is returned; changes made through it affect drawing and hit-testing directly.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public Sticker getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    /**
     * Null only clears the selection; lastHandlingSticker keeps the previous sticker.
     */
    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        if (sticker != null) {
            lastHandlingSticker = sticker;
        }
        invalidate();
    }

    /** Puts the sticker in the middle of the view, on top, and selects it. */
    public void addSticker(Sticker sticker) {
        // setTranslate replaces any earlier placement. A 100 by 60 sticker in a 1080 by 1920 view
        // lands at (490, 930); before layout the size is 0, so its top-left goes to minus half its
        // size.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        // Selecting before onStickerAdded lets the listener find it as the current sticker.
        setHandlingSticker(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
    }

    public float calculateDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Degrees from the first point to the second, between -180 and 180 with y growing downward:
     * (0, 0) to (0, 10) gives 90.
     */
    public float calculateAngle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    /** The icon of the selected sticker under the view point (x, y), or null. */
    public StickerIcon findIcon(float x, float y) {
        if (handlingSticker == null) {
            return null;
        }
        float[] corners = handlingSticker.getMappedCorners();
        // Icons are tested in list order, so where hit circles overlap the earlier icon wins.
        for (StickerIcon icon : icons) {
            // The hit area is a circle of half the intrinsic width around the corner the gravity
            // picks. Gravity g reads corners 2g and 2g+1, so 0 to 3 are left-top, right-top,
            // left-bottom, right-bottom.
            float radius = icon.drawable.getIntrinsicWidth() / 2f;
            if (calculateDistance(corners[2 * icon.gravity], corners[2 * icon.gravity + 1], x, y) <= radius) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under the view point (x, y), or null. */
    public Sticker findSticker(float x, float y) {
        // Scans from the end, because later stickers are drawn over earlier ones.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, neither the stickers nor the listener see the event, and FrameLayout's own
        // handling runs.
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragged = false;
                // Icons win over stickers, so an icon over another sticker still takes the touch,
                // and an icon hit leaves the selection unchanged.
                currentIcon = findIcon(x, y);
                if (currentIcon == null) {
                    Sticker touched = findSticker(x, y);
                    if (touched != null) {
                        setHandlingSticker(touched);
                        if (onStickerOperationListener != null) {
                            onStickerOperationListener.onStickerSelected(touched);
                            onStickerOperationListener.onStickerTouchedDown(touched);
                        }
                    } else if (handlingSticker != null) {
                        setHandlingSticker(null);
                        if (onStickerOperationListener != null) {
                            onStickerOperationListener.onStickerDeselected();
                        }
                    }
                }
                // This also runs after an icon hit, so the handler's onActionDown sees the saved
                // centre, distance, angle and matrix.
                if (handlingSticker != null) {
                    handlingSticker.mapCenter(midPoint, new float[2], new float[2]);
                    oldDistance = calculateDistance(midPoint.x, midPoint.y, x, y);
                    oldRotation = calculateAngle(midPoint.x, midPoint.y, x, y);
                    savedMatrix.set(handlingSticker.matrix);
                }
                if (currentIcon != null) {
                    currentIcon.handler.onActionDown(this, event);
                }
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onTouchDown(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Slop is measured from the down point, not from the last move. With a slop of 24
                // px, a finger that drifts 10 px and back never counts as a drag.
                dragged |= calculateDistance(downX, downY, x, y) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (currentIcon != null) {
                    currentIcon.handler.onActionMove(this, event);
                } else if (handlingSticker != null && dragged) {
                    // The offset is the total since touch down: a finger 30 px right of where it
                    // went down puts the sticker exactly 30 px right of its start.
                    drawMatrix.set(savedMatrix);
                    drawMatrix.postTranslate(x - downX, y - downY);
                    handlingSticker.matrix.set(drawMatrix);
                    // Clamps the placed centre into 0 to width and 0 to height. A centre at x =
                    // -20 in a 500-wide view is shifted by +20 to x = 0.
                    if (constrained) {
                        PointF c = new PointF();
                        handlingSticker.mapCenter(c, new float[2], new float[2]);
                        handlingSticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), c.x)) - c.x,
                                Math.max(0, Math.min(getHeight(), c.y)) - c.y);
                    }
                }
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onTouchMove(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.handler.onActionUp(this, event);
                } else if (handlingSticker != null && onStickerOperationListener != null) {
                    if (dragged) {
                        onStickerOperationListener.onStickerDragFinished(handlingSticker);
                    } else if (handlingSticker == lastClicked
                            && event.getEventTime() - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                    } else {
                        onStickerOperationListener.onStickerClicked(handlingSticker);
                    }
                }
                // Only a plain tap that started off the icons arms the next double tap; a drag or
                // an icon gesture resets it to null.
                lastClicked = currentIcon == null && !dragged ? handlingSticker : null;
                lastClickTime = event.getEventTime();
                // Cleared so the next gesture starts with no icon.
                currentIcon = null;
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onTouchUp(x, y);
                }
                break;
        }
        // Redraws after every event, including action types not handled above, and always consumes
        // the event so the rest of the gesture comes here.
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that stickers cover the photo, and stickers follow in list
        // order.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // Border and icons both depend on showBorder, so a sticker with it off shows neither.
        if (handlingSticker != null && handlingSticker.showBorder) {
            float[] c = handlingSticker.getMappedCorners();
            // Four segments go around the placed corners: left-top to right-top, right-top to
            // right-bottom, right-bottom to left-bottom, then back to left-top.
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                    c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
            for (StickerIcon icon : icons) {
                // Each icon is a square of its intrinsic width centred on its corner, matching the
                // circle findIcon tests. Integer halving drops an odd pixel: a width of 45 gives r
                // = 22.
                int r = icon.drawable.getIntrinsicWidth() / 2;
                int x = Math.round(c[2 * icon.gravity]);
                int y = Math.round(c[2 * icon.gravity + 1]);
                icon.drawable.setBounds(x - r, y - r, x + r, y + r);
                icon.drawable.draw(canvas);
            }
        }
    }
}
