package c.e.a;

import android.content.Context;

/** The image loader's request manager: starts requests for drawables. */
public class h_2 {
    public final Context context;

    public h_2(Context context) {
        this.context = context;
    }

    /** A new request that loads a drawable. */
    public g_2 i() {
        return new g_2(context);
    }
}
