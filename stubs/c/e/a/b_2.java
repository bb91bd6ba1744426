package c.e.a;

import android.content.Context;

/** The image loader's entry point (Glide's `with`), under its obfuscated name. */
public class b_2 {
    /** A request manager for the context. */
    public static h_2 e(Context context) {
        return new h_2(context);
    }
}
