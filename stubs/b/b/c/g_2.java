package b.b.c;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

/**
 * androidx.appcompat.app.AlertDialog under its obfuscated name. The code holds it as an
 * AppCompatDialog (`p`), so it is one, and it wraps the real AlertDialog that shows, dismisses and
 * owns the window.
 */
public class g_2 extends p {
    public final AlertDialog dialog;

    public g_2(AlertDialog dialog) {
        super(dialog.getContext());
        this.dialog = dialog;
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public Window getWindow() {
        // The AppCompatDialog constructor asks for the window before `dialog` is set.
        return dialog == null ? super.getWindow() : dialog.getWindow();
    }

    /** AlertDialog.Builder: `a` holds the params; a() creates, b(View) sets the view, c() shows. */
    public static class a_2 {
        public final AlertController.b_2 a;

        public a_2(Context context) {
            a = new AlertController.b_2(context);
        }

        public g_2 a() {
            return new g_2(new AlertDialog.Builder(a.a).setTitle(a.d).setView(a.view)
                    .setNegativeButton(a.f, a.g).setCancelable(a.h)
                    .setOnCancelListener(a.i).setOnDismissListener(a.j).create());
        }

        public a_2 b(View view) {
            a.view = view;
            return this;
        }

        public g_2 c() {
            g_2 dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
