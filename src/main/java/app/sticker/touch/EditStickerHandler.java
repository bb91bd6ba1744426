/*
 * Opens editing of the handled sticker on touch release by reporting it to the operation listener
 * as a double tap; down and move do nothing.
 */
package app.sticker.touch;

import android.view.MotionEvent;

import core.photo.editor.module.sticker.StickerView;

public class EditStickerHandler implements StickerTouchHandler {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.onStickerOperationListener.onStickerDoubleTapped(stickerView.handlingSticker);
    }
}
