package b.r;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** The rating helper: opens the app's page in the store. */
public class a_2 {
    public static void c(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
