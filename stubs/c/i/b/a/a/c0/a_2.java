package c.i.b.a.a.c0;

import android.app.Activity;
import android.content.Context;

import c.i.b.a.e.a.xh;

/**
 * Stand-in for the ads SDK's rewarded ad. There is no ad server here: a load request is accepted
 * and the ad never loads, so it is never shown.
 */
public class a_2 {
    public final xh a;

    public a_2(Context context, String adUnit) {
        a = new xh(context);
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad; a never-loaded ad shows nothing and earns no reward. */
    public void show(Activity activity, b_2 callback) {
    }
}
