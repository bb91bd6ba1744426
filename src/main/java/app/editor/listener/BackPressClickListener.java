/*
 * Routes a click on its view to the activity's back-press dispatcher, so the tap behaves like a
 * system back press, including any callbacks registered with that dispatcher.
 */
package app.editor.listener;

import android.view.View;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

public class BackPressClickListener implements View.OnClickListener {
    public final EditImageMainActivity activity;

    public BackPressClickListener(EditImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // hand the back press to the activity's dispatcher
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
