/*
 * Switches the editor into brush mode on a click. It shows the size bar and brush category list,
 * hides the sticker views and marks the brush tab as active. It then puts the brush view in draw
 * mode 2, shows the brush panel and resets the size bar.
 */
package app.editor.listener;

import android.view.View;

import app.photo.editor.photoeditor.R;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

import core.photo.editor.module.tools.brush.BrushCategoryAdapter;
import core.view.text.style.TextColorHelper;

public class BrushModeClickListener implements View.OnClickListener {

    public final EditImageMainActivity activity;

    public BrushModeClickListener(EditImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.brushSizeBar.setVisibility(View.VISIBLE);
        activity.brushCategoryRecycler.setVisibility(View.VISIBLE);
        BrushCategoryAdapter adapter = (BrushCategoryAdapter) activity.brushCategoryRecycler.getAdapter();
        // Selects the first category and scrolls to it so the highlight is visible; the notify
        // call redraws the list with that highlight.
        adapter.selectedPosition = 0;
        activity.brushCategoryRecycler.scrollToPosition(0);
        // refresh the list
        adapter.notifyDataSetChanged();
        activity.stickerContainer.setVisibility(View.GONE);
        activity.stickerCategoryRecycler.setVisibility(View.GONE);
        // The eraser and text tabs lose their underline and accent color, so only the brush tab
        // looks selected.
        activity.eraserIcon.setImageResource(R.drawable.erase);
        activity.eraseTab.setBackgroundResource(0);
        TextColorHelper.applyTextColor(activity, R.color.text_color_edit, activity.eraseTab);

        activity.textTab.setBackgroundResource(0);
        TextColorHelper.applyTextColor(activity, R.color.text_color_edit, activity.textTab);

        activity.brushTab.setBackground(activity.getResources().getDrawable(R.drawable.border_bottom));
        TextColorHelper.applyTextColor(activity, R.color.colorAccent, activity.brushTab);

        activity.brushToolsPanel.brushView.setDrawMode(2);
        activity.brushToolsPanel.setPanelVisible(true);
        // With BrushSizeSeekListener on this bar, progress 20 becomes a brush size of 30.
        activity.brushSizeBar.setProgress(20);
    }
}
