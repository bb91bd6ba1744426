package j.a.c;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A plain stand-in for the GL image view (ImageGLSurfaceView): an ImageView that shows its bitmap. */
public class a_2 extends ImageView {
    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
