/*
 * Deletes the handled sticker from its StickerView when the touch is released. It notifies the
 * operation listener, clears the handled sticker and redraws; down and move events do nothing.
 */
package app.sticker.touch;

import android.util.Log;
import android.view.MotionEvent;

import core.photo.editor.module.sticker.Sticker;
import core.photo.editor.module.sticker.StickerView;

public class DeleteStickerHandler implements StickerTouchHandler {
    private static final String TAG = "StickerView";

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        final Sticker sticker = stickerView.handlingSticker;
        // If the handled sticker is not in this view's list, only a debug log is written and
        // nothing else changes.
        if (stickerView.stickers.contains(sticker)) {
            stickerView.stickers.remove(sticker);
            // The listener hears of the deletion before the handled sticker is cleared and before
            // the redraw.
            if (stickerView.onStickerOperationListener != null) {
                stickerView.onStickerOperationListener.onStickerDeleted(sticker);
            }
            if (stickerView.handlingSticker == sticker) {
                stickerView.handlingSticker = null;
            }
            stickerView.invalidate();
        } else {
            Log.d(TAG, "remove: the sticker is not in this StickerView");
        }
    }
}
