/*
 * Closes the tool panel on a click. It hides the panel view, makes the brush panel invisible, then
 * passes the bottom panel to the activity's slideUp.
 */
package app.editor.listener;

import android.view.View;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

public class ClosePanelClickListener implements View.OnClickListener {
    public final EditImageMainActivity activity;

    public ClosePanelClickListener(EditImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.panelView.setVisibility(View.GONE);
        activity.brushToolsPanel.setPanelVisible(false);
        activity.slideUp(activity.bottomPanel);
    }
}
