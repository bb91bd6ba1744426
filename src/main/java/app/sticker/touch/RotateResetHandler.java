/*
 * Straightens the handled sticker on touch release by taking the saved matrix and rotating it back
 * by the current sticker's rotation about the midpoint.
 */
package app.sticker.touch;

import android.view.MotionEvent;

import core.photo.editor.module.sticker.StickerView;

public class RotateResetHandler implements StickerTouchHandler {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.drawMatrix.set(stickerView.savedMatrix);
        // For a sticker at 30 this posts a rotation of -30, bringing its angle back to 0.
        stickerView.drawMatrix.postRotate(-stickerView.getCurrentSticker().getRotation(), stickerView.midPoint.x, stickerView.midPoint.y);
        stickerView.handlingSticker.matrix.set(stickerView.drawMatrix);
    }
}
