/*
 * On a click, starts the activity's LoadStickersTask, but only when DimenUtils reports storage
 * permission; without it the click does nothing here.
 */
package app.editor.listener;

import android.view.View;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

import core.common.util.DimenUtils;

public class LoadStickersClickListener implements View.OnClickListener {

    public final EditImageMainActivity activity;

    public LoadStickersClickListener(EditImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DimenUtils.hasStoragePermission(activity)) {
            activity.new LoadStickersTask().execute();
        }
    }
}
