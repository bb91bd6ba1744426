/*
 * Mirrors the handled sticker left to right around the view's midpoint on touch release, then
 * notifies the listener and redraws; with no handled sticker nothing happens.
 */
package app.sticker.touch;

import android.view.MotionEvent;

import core.photo.editor.module.sticker.Sticker;
import core.photo.editor.module.sticker.StickerView;

public class FlipHorizontalHandler implements StickerTouchHandler {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.handlingSticker != null) {
            final Sticker sticker = stickerView.handlingSticker;
            sticker.flip(stickerView.midPoint);
            // A pre-scale of -1 on x mirrors the sticker about the midpoint, and toggling the
            // flipped flag means two flips bring it back to normal.
            sticker.matrix.preScale(-1, 1, stickerView.midPoint.x, stickerView.midPoint.y);
            sticker.flipped = !sticker.flipped;
            if (stickerView.onStickerOperationListener != null) {
                stickerView.onStickerOperationListener.onStickerFlipped(sticker);
            }
            stickerView.invalidate();
        }
    }
}
