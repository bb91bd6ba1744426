package core.photo.editor.drawing;

import android.graphics.Bitmap;

/** A magic brush: the picture that the brush view's draw mode 3 stamps along a stroke. */
public class MagicBrush {
    public final Bitmap bitmap;

    public MagicBrush(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
