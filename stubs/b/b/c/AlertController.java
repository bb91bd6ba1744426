package b.b.c;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Holds the alert dialog's params (androidx's AlertController.AlertParams, not public there). */
public class AlertController {
    /** AlertParams: what the builder's setters record; `view` is the custom view. */
    public static class b_2 {
        public final Context a;
        public CharSequence d;
        public CharSequence f;
        public DialogInterface.OnClickListener g;
        public boolean h = true;
        public DialogInterface.OnCancelListener i;
        public DialogInterface.OnDismissListener j;
        public View view;

        public b_2(Context context) {
            a = context;
        }
    }
}
