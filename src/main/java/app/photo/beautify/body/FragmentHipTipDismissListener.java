/*
 * Click handler for a tip dialog that closes the dialog and writes false under "first_hip" in the
 * private "PHOTO_EDITOR_PRO_2019" preferences file. Any later read of that flag from the same file
 * then sees false.
 */
package app.photo.beautify.body;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class FragmentHipTipDismissListener implements View.OnClickListener {

    public final BodyShapeFragment fragment;

    public final AlertDialog dialog;

    public FragmentHipTipDismissListener(BodyShapeFragment bodyShapeFragment, AlertDialog instructionDialog) {
        this.fragment = bodyShapeFragment;
        this.dialog = instructionDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // apply() updates memory now and writes to disk in the background.
        SharedPreferences.Editor editor = fragment.getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit();
        // Only this key is changed; the file's other values are left untouched.
        editor.putBoolean("first_hip", false);
        editor.apply();
    }
}
