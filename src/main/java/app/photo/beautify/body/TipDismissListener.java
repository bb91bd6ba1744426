/*
 * Click handler for a tip dialog that closes the dialog and writes false under "first_boob" in the
 * private "PHOTO_EDITOR_PRO_2019" preferences file. Any later read of that flag from the same file
 * then sees false.
 */
package app.photo.beautify.body;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class TipDismissListener implements View.OnClickListener {

    public final BodyShapeFragment fragment;

    public final AlertDialog dialog;

    public TipDismissListener(BodyShapeFragment fragment,
                              AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        SharedPreferences sp = fragment.getContext()
                .getSharedPreferences(
                        "PHOTO_EDITOR_PRO_2019",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first_boob",
                false);
        // The new value is visible to readers at once, while the disk write happens in the
        // background, so the click never waits on storage.
        editor.apply();
    }
}
