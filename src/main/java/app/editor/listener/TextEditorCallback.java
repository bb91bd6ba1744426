/*
 * Receives the result of the text editor dialog. Confirmed text becomes a new text sticker in the
 * photo editor view. Dismissing the editor while the view holds no stickers runs the activity's
 * back press.
 */
package app.editor.listener;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

import core.photo.editor.module.sticker.TextSticker;
import core.photo.editor.module.tools.text.TextEditorDialogFragment;
import core.photo.editor.module.tools.text.TextInfo;

public class TextEditorCallback implements TextEditorDialogFragment.TextEditorListener {
    public final EditImageMainActivity activity;

    public TextEditorCallback(EditImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextConfirmed(TextInfo textInfo) {
        activity.photoEditorView.addSticker(new TextSticker(activity.getApplicationContext(), textInfo));
    }

    @Override
    public void onEditorDismissed() {
        // Dismissing with no stickers in the view leaves through the back press; with any sticker
        // present, the editor just closes.
        if (activity.photoEditorView.getStickers().isEmpty()) {
            activity.onBackPressed();
        }
    }
}
