package c.h.a.a.f;

import android.view.View;

import b.b.c.g_2;

/** The image picker's chooser: a tap on the gallery choice picks GALLERY and closes the chooser. */
public class b_2 implements View.OnClickListener {
    public final c.h.a.a.a_2 listener;
    public final g_2 dialog;

    public b_2(c.h.a.a.a_2 listener, g_2 dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        listener.a(c.h.a.a.c.a_2.GALLERY);
        dialog.dismiss();
    }
}
