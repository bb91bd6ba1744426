package app.photo.beautify.body;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import b.b.c.p;

/**
 * Closes the face instruction dialog and records that the face tip was dismissed.
 */
public class FragmentFaceTipDismissListener implements View.OnClickListener {

    public final BodyShapeFragment fragment;

    public final b.b.c.g_2 dialog;

    public FragmentFaceTipDismissListener(BodyShapeFragment fragment,
                                          b.b.c.g_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        p dlg = this.dialog;
        int i = BodyShapeFragment.ZERO_INDEX;
        dlg.dismiss();
        // Mode 0 is the private mode. apply() updates memory now and writes to disk in the
        // background.
        SharedPreferences.Editor editor = fragment.getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).edit();
        editor.putBoolean("first_face", false);
        editor.apply();
    }
}
