package core.display.util;

import android.content.Context;

public class DimenUtils {

    /** dp in pixels of the context's screen. */
    public static int toPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
