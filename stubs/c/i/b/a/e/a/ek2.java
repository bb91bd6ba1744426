package c.i.b.a.e.a;

import android.content.Context;

/** Stand-in: turns an ad request into what the ad service takes, here the request itself. */
public class ek2 {
    public static jn2 a(Context context, jn2 request) {
        return request;
    }
}
