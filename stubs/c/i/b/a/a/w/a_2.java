package c.i.b.a.a.w;

import android.util.Log;

/** Stand-in for the ads SDK's error logger. */
public class a_2 {
    public static void n2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
