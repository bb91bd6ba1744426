package j.a.c;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/**
 * A plain stand-in for the GL image view (ImageGLSurfaceView): an ImageView that shows its bitmap.
 * The filter config and intensity it is given are kept and logged and change no pixel.
 */
public class a_2 extends ImageView {
    public String filterConfig;
    public float filterIntensity = 1;

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setFilterWithConfig(String config) {
        Log.i("ImageGLSurfaceView", "setFilterWithConfig " + config);
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        Log.i("ImageGLSurfaceView", "setFilterIntensity " + intensity);
        filterIntensity = intensity;
    }
}
