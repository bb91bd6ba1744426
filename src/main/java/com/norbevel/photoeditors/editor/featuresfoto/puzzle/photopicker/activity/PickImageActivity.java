/*
 * Raises the limits to a default of 2 to 9 photos, read from the intent, returns under its own
 * key, and leaves out the auto-return, so only Done returns.
 */
package com.norbevel.photoeditors.editor.featuresfoto.puzzle.photopicker.activity;

import com.norbevel.photoeditors.editor.featuresfoto.picker.PhotoPickerActivity;

/**
 * Picks KEY_LIMIT_MIN_IMAGE to KEY_LIMIT_MAX_IMAGE photos; Done returns them under
 * "KEY_DATA_RESULT".
 */
public class PickImageActivity extends PhotoPickerActivity {

    @Override
    public void readLimits() {
        maxCount = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", 9);
        minCount = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 2);
        resultKey = "KEY_DATA_RESULT";
    }

    /**
     * Left empty so that filling the selection does not return; the user presses Done.
     */
    @Override
    public void onSelectionChanged() {
    }
}
