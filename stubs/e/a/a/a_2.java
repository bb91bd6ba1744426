package e.a.a;

import android.content.Context;

/** The colour picker's dimension helper (ColorUtils). */
public class a_2 {
    /** dip2px: dp to whole pixels. */
    public static int b(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
