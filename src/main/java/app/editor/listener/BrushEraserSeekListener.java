/*
 * Maps a seek bar to the brush view's eraser size. Each progress change sets the size directly,
 * and releasing the thumb applies the brush through the tools panel.
 */
package app.editor.listener;

import android.widget.SeekBar;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

import core.photo.editor.drawing.BrushView;

public class BrushEraserSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageMainActivity activity;

    public BrushEraserSeekListener(EditImageMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BrushView brushView = activity.brushToolsPanel.brushView;
        // Progress changes are dropped while the panel has no brush view.
        if (brushView != null) {
            brushView.setBrushEraserSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Applied once on release rather than on every progress step.
        activity.brushToolsPanel.applyBrush();
    }
}
