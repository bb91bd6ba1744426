/*
 * Three touch-phase callbacks, down, move and up, each taking the StickerView and its MotionEvent.
 */
package app.sticker.touch;

import android.view.MotionEvent;

import core.photo.editor.module.sticker.StickerView;

public interface StickerTouchHandler {
    void onActionDown(StickerView stickerView, MotionEvent event);
    void onActionMove(StickerView stickerView, MotionEvent event);
    void onActionUp(StickerView stickerView, MotionEvent event);
}
