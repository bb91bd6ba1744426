/*
 * Turns seek bar progress into the brush view's brush size with an offset of 10, so progress 0
 * gives size 10 and progress 20 gives size 30; touch start and stop do nothing.
 */
package app.editor.listener;

import android.widget.SeekBar;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

import core.photo.editor.drawing.BrushView;

public class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageMainActivity activity;

    public BrushSizeSeekListener(EditImageMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BrushView brushView = activity.brushToolsPanel.brushView;
        // Changes are dropped while the panel has no brush view.
        if (brushView != null) {
            brushView.setBrushSize(progress + 10);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
