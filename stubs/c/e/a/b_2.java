package c.e.a;

import android.content.Context;

import c.e.a.m.l_2;

/** The image loader's entry point (Glide's `with`), under its obfuscated name. */
public class b_2 {
    private static final l_2 RETRIEVER = new l_2();

    /** A request manager for the context. */
    public static h_2 e(Context context) {
        return new h_2(context);
    }

    /** The request-manager retriever (getRetriever); one for the app. */
    public static l_2 c(Context context) {
        return RETRIEVER;
    }
}
