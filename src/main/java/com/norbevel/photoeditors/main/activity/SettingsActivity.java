/*
 * Wires three buttons: one hands this activity to b.r.a_2.c, one passes the feedback address and
 * title strings to Feedback.sendFeedback, and back finishes this screen.
 */
package com.norbevel.photoeditors.main.activity;

import android.os.Bundle;

import app.editor.main.EditorBaseActivity;
import app.photo.editor.photoeditor.R;

import com.app.common.Feedback;

/** Rate the app, send feedback, or go back. */
public class SettingsActivity extends EditorBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the window being created.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.settingsRate).setOnClickListener(v -> b.r.a_2.c(this));
        findViewById(R.id.settingsFeedback).setOnClickListener(v ->
                Feedback.sendFeedback(this, getString(R.string.email_feedback), getString(R.string.Title_email)));
        findViewById(R.id.settingsBack).setOnClickListener(v -> finish());
    }
}
