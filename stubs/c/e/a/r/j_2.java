package c.e.a.r;

import android.os.Looper;

/** The image loader's utilities (Glide's Util). */
public class j_2 {
    /** isOnBackgroundThread */
    public static boolean g() {
        return Looper.myLooper() != Looper.getMainLooper();
    }
}
