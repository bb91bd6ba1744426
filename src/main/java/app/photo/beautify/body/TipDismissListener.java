package app.photo.beautify.body;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Closes the instruction dialog and stores false under its own key.
 */
public class TipDismissListener implements View.OnClickListener {

    public final BodyShapeFragment fragment;

    public final b.b.c.g_2 dialog;

    public TipDismissListener(BodyShapeFragment fragment,
                              b.b.c.g_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        // Uses the same preferences file as the other tip listeners, so the keys share one store.
        SharedPreferences sp = fragment.getContext()
                .getSharedPreferences(
                        "PHOTO_EDITOR_PRO_2019",
                        0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first_boob",
                false);
        editor.apply();
    }
}
