package core.editor.main.views;

import android.graphics.Paint;
import android.graphics.Path;

/** Holds the brush stroke type of the mosaic view. */
public class BrushView {

    /** A drawn path and the paint it is drawn with. */
    public static class BrushStroke {
        public Path path;
        public Paint paint;

        public BrushStroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }
}
