/*
 * Switches the editor to draw mode 3 on a click. It shows the size bar and the sticker category
 * list, hides the brush category list and sticker container, and gives the erase tab the underline
 * and accent color while the text and brush tabs are reset. The brush view gets the first magic
 * brush before the mode changes. The category list returns to its first item, so the highlight
 * matches that brush.
 */
package app.editor.listener;

import android.content.Context;
import android.view.View;

import app.photo.editor.photoeditor.R;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

import core.photo.editor.drawing.MagicBrush;
import core.photo.editor.module.tools.brush.StickerCategoryAdapter;
import core.view.text.style.TextColorHelper;

public class EraserModeClickListener implements View.OnClickListener {

    public final EditImageMainActivity activity;

    public EraserModeClickListener(EditImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.brushSizeBar.setVisibility(View.VISIBLE);
        activity.brushCategoryRecycler.setVisibility(View.GONE);
        activity.stickerContainer.setVisibility(View.GONE);
        activity.stickerCategoryRecycler.setVisibility(View.VISIBLE);
        activity.eraserIcon.setImageResource(R.drawable.erase);
        activity.eraseTab.setBackground(activity.getResources().getDrawable(R.drawable.border_bottom));
        TextColorHelper.applyTextColor(activity, R.color.colorAccent, activity.eraseTab);

        activity.textTab.setBackgroundResource(0);
        TextColorHelper.applyTextColor(activity, R.color.text_color_edit, activity.textTab);

        activity.brushTab.setBackgroundResource(0);
        TextColorHelper.applyTextColor(activity, R.color.text_color_edit, activity.brushTab);

        // The first entry of the magic brush list becomes the current brush; the cast expects that
        // entry to be a MagicBrush, and an empty list would make get(0) throw.
        Context context = activity.getApplicationContext();
        MagicBrush magicBrush = (MagicBrush) StickerCategoryAdapter.getMagicBrushes(context).get(0);
        activity.brushToolsPanel.brushView.setCurrentMagicBrush(magicBrush);
        activity.brushToolsPanel.brushView.setDrawMode(3);
        activity.brushToolsPanel.setPanelVisible(true);
        StickerCategoryAdapter adapter = (StickerCategoryAdapter) activity.stickerCategoryRecycler.getAdapter();
        // Resets the highlighted category to the first one, matching the brush chosen above, and
        // scrolls there so it is visible.
        adapter.selectedPosition = 0;
        activity.stickerCategoryRecycler.scrollToPosition(0);
        // refresh the list
        adapter.notifyDataSetChanged();
    }
}
