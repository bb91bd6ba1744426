/*
 * Starts text entry on a click. It clears the editor's sticker selection, creates a text editor
 * dialog, and wires one TextEditorCallback into both the activity and the dialog, so confirmed
 * text becomes a sticker.
 */
package app.editor.listener;

import android.view.View;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

import core.photo.editor.module.tools.text.TextEditorDialogFragment;

public class AddTextClickListener implements View.OnClickListener {

    public final EditImageMainActivity activity;

    public AddTextClickListener(EditImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoEditorView.setHandlingSticker(null);
        activity.textEditorDialog = TextEditorDialogFragment.newInstance(activity);
        activity.textEditorListener = new TextEditorCallback(activity);
        activity.textEditorDialog.textEditorListener = activity.textEditorListener;
    }
}
