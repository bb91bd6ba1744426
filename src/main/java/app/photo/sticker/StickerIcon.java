package app.photo.sticker;

import android.graphics.drawable.Drawable;

import app.sticker.touch.StickerTouchHandler;

/**
 * A control drawn at one corner of the selected sticker (gravity 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom); a touch on it goes to its handler.
 */
public class StickerIcon {
    public Drawable drawable;
    public int gravity;
    public String tag;
    public StickerTouchHandler handler;

    public StickerIcon(Drawable drawable, int gravity, String tag) {
        this.drawable = drawable;
        this.gravity = gravity;
        this.tag = tag;
    }
}
