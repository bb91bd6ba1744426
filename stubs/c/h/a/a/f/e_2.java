package c.h.a.a.f;

import android.content.DialogInterface;

/** The image picker's chooser: tells the caller's listener, if any, that it closed. */
public class e_2 implements DialogInterface.OnDismissListener {
    public final DialogInterface.OnDismissListener listener;

    public e_2(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
