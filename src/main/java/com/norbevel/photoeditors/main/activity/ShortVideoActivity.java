/*
 * Activity that only applies the no-action-bar theme before the base class's onCreate and sets no
 * layout of its own.
 */
package com.norbevel.photoeditors.main.activity;

import android.os.Bundle;

import app.photo.editor.photoeditor.R;

import app.editor.main.EditorBaseActivity;

public class ShortVideoActivity extends EditorBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
    }
}
