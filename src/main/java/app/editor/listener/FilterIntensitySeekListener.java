/*
 * Sends seek bar progress to the photo editor view as a filter intensity divided by 100, so
 * progress 100 gives 1.0 and progress 35 gives 0.35; touch start and stop are ignored.
 */
package app.editor.listener;

import android.widget.SeekBar;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

public class FilterIntensitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageMainActivity activity;

    public FilterIntensitySeekListener(EditImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The float literal keeps the division from truncating to 0 for any progress below 100.
        activity.photoEditorView.setFilterIntensity(progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
