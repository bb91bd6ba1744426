/*
 * Applies seek bar progress as the alpha of the sticker currently selected in the photo editor
 * view; touch start and stop are ignored.
 */
package app.editor.listener;

import android.widget.SeekBar;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

import core.photo.editor.module.sticker.Sticker;

public class StickerOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageMainActivity activity;

    public StickerOpacitySeekListener(EditImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Sticker sticker = activity.photoEditorView.getCurrentSticker();
        // With no sticker selected the change is dropped, so moving the bar then alters nothing.
        if (sticker != null) {
            sticker.setAlpha(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
