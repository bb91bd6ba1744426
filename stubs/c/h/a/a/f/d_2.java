package c.h.a.a.f;

import android.content.DialogInterface;

/** The image picker's chooser: its cancel button picks no provider. */
public class d_2 implements DialogInterface.OnClickListener {
    public final c.h.a.a.a_2 listener;

    public d_2(c.h.a.a.a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.a(null);
    }
}
