package b.i.c;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** androidx.core.content.ContextCompat under its obfuscated name. */
public class a_2 {
    /** ContextCompat.getColor. */
    public static int b(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
