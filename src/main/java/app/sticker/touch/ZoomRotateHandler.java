/*
 * Scales and rotates the handled sticker while the touch moves. Each move starts from the saved
 * matrix and pivots on the view's midpoint, and release tells the listener that zooming finished.
 * Drawable stickers of type 10 or 11 are left unchanged and other drawable stickers are only
 * scaled. Text stickers are only rotated, and any other sticker is both scaled and rotated.
 */
package app.sticker.touch;

import android.view.MotionEvent;

import core.photo.editor.module.sticker.DrawableSticker;
import core.photo.editor.module.sticker.StickerView;
import core.photo.editor.module.sticker.TextSticker;

public class ZoomRotateHandler implements StickerTouchHandler {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (stickerView.handlingSticker != null) {
            float distance;
            float rotation;
            boolean isDrawableSticker = stickerView.handlingSticker instanceof DrawableSticker;
            if (isDrawableSticker) {
                DrawableSticker sticker = (DrawableSticker) stickerView.handlingSticker;
                int type = sticker.type;
                // stickers of type 10 and 11 are neither zoomed nor rotated
                if (type == 10 || type == 11) {
                    return;
                }
            }
            if (stickerView.handlingSticker instanceof TextSticker) {
                // Using oldDistance makes the scale ratio exactly 1, so text stickers keep their
                // size and only turn.
                distance = stickerView.oldDistance;
            } else {
                // Example: with oldDistance 100 and the finger now 150 from the midpoint, the
                // scale factor is 1.5.
                distance = stickerView.calculateDistance(stickerView.midPoint.x, stickerView.midPoint.y, event.getX(), event.getY());
            }

            rotation = stickerView.calculateAngle(stickerView.midPoint.x, stickerView.midPoint.y, event.getX(), event.getY());

            // Starting from savedMatrix on every move makes the change absolute from the gesture
            // start rather than cumulative across move events.
            stickerView.drawMatrix.set(stickerView.savedMatrix);
            stickerView.drawMatrix.postScale(distance / stickerView.oldDistance,
                    distance / stickerView.oldDistance, stickerView.midPoint.x, stickerView.midPoint.y);
            // drawable stickers are only scaled
            if (!isDrawableSticker) {
                // The turn is the finger angle minus oldRotation; angles 75 and 45 give a turn of
                // 30 about the midpoint.
                stickerView.drawMatrix.postRotate(rotation - stickerView.oldRotation, stickerView.midPoint.x, stickerView.midPoint.y);
            }
            stickerView.handlingSticker.matrix.set(stickerView.drawMatrix);
        }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
