package c.h.a.a.f;

import android.content.DialogInterface;

/** The image picker's chooser: cancelling it picks no provider. */
public class c_2 implements DialogInterface.OnCancelListener {
    public final c.h.a.a.a_2 listener;

    public c_2(c.h.a.a.a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.a(null);
    }
}
