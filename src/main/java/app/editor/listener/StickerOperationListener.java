/*
 * Reacts to sticker events from the photo editor view, keeping the opacity bar and the text editor
 * in step with the selected sticker. Adding or selecting a sticker shows the opacity bar at that
 * sticker's alpha, and deleting or deselecting hides it. A newly added text sticker replaces the
 * handled sticker, taking over its matrix, flip state and list slot. Double-tapping a text sticker
 * opens the text editor with that sticker's text info. Confirming the editor removes the last
 * handled sticker and adds a fresh text sticker.
 */
package app.editor.listener;

import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;
import com.norbevel.photoeditors.view.PhotoEditorView;

import java.util.List;

import core.photo.editor.module.sticker.Sticker;
import core.photo.editor.module.sticker.StickerView;
import core.photo.editor.module.sticker.TextSticker;
import core.photo.editor.module.tools.text.TextEditorDialogFragment;
import core.photo.editor.module.tools.text.TextInfo;

public class StickerOperationListener implements StickerView.OnStickerOperationListener {
    public final EditImageMainActivity activity;

    public StickerOperationListener(EditImageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchDown(float x, float y) {

    }

    @Override
    public void onTouchMove(float x, float y) {

    }

    @Override
    public void onTouchUp(float x, float y) {

    }

    @Override
    public void onStickerAdded(Sticker sticker) {
        // Only text stickers are swapped in; other stickers just update the opacity bar below.
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).textColor = Color.RED;
            // put the new sticker in place of the handled one, keeping its matrix and flip state
            PhotoEditorView editorView = activity.photoEditorView;
            // The double-tap path clears the handled sticker before opening the editor, so the
            // last handled one is taken as the sticker to replace.
            if (editorView.handlingSticker == null) {
                editorView.handlingSticker = editorView.lastHandlingSticker;
            }
            if (editorView.handlingSticker != null && sticker != null) {
                editorView.getWidth();
                editorView.getHeight();
                Matrix matrix = editorView.handlingSticker.matrix;
                // Copying the old matrix keeps the edited text at the same position, scale and
                // rotation.
                sticker.matrix.set(matrix);
                Sticker oldSticker = editorView.handlingSticker;
                sticker.flippedVertically = oldSticker.flippedVertically;
                sticker.flipped = oldSticker.flipped;
                List<Sticker> stickers = editorView.stickers;
                // Replacing in place keeps the new sticker at the old one's position in the list,
                // and so in the same drawing order.
                stickers.set(stickers.indexOf(oldSticker), sticker);
                editorView.handlingSticker = sticker;
                editorView.invalidate();
            }
            activity.photoEditorView.invalidate();
        }
        // The bar starts at the sticker's current alpha, so it reflects the existing opacity.
        activity.opacityBar.setVisibility(View.VISIBLE);
        activity.opacityBar.setProgress(sticker.getAlpha());
    }

    @Override
    public void onStickerClicked(Sticker sticker) {

    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        activity.opacityBar.setVisibility(View.GONE);
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(Sticker sticker) {

    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            // Hides the border and clears the selection while the editor is open;
            // onEditorDismissed restores the border.
            sticker.showBorder = false;
            activity.photoEditorView.setHandlingSticker(null);
            TextEditorDialogFragment textEditorDialog = new TextEditorDialogFragment();
            // Seeded with the sticker's current text info, so the user edits the existing text
            // rather than starting empty.
            textEditorDialog.textInfo = ((TextSticker) sticker).textInfo;
            // show the text editor dialog
            textEditorDialog.show(activity.getSupportFragmentManager(), "TextEditorDialogFragment");
            activity.textEditorDialog = textEditorDialog;
            activity.textEditorListener = new TextEditorDialogFragment.TextEditorListener() {

                @Override
                public void onTextConfirmed(TextInfo textInfo) {
                    // Removes the last handled sticker, the one being edited, before adding its
                    // replacement built from the confirmed text.
                    activity.photoEditorView.getStickers().remove(activity.photoEditorView.getLastHandlingSticker());
                    activity.photoEditorView.addSticker(new TextSticker(activity, textInfo));
                }

                @Override
                public void onEditorDismissed() {
                    PhotoEditorView editorView = activity.photoEditorView;
                    Sticker lastHandlingSticker = editorView.lastHandlingSticker;
                    // Restores the border hidden at double-tap, redrawing only when it actually
                    // changed.
                    if (lastHandlingSticker != null && !lastHandlingSticker.showBorder) {
                        lastHandlingSticker.showBorder = true;
                        editorView.invalidate();
                    }
                }

            };
            // The same listener object is kept on the activity and set on the dialog.
            activity.textEditorDialog.textEditorListener = activity.textEditorListener;
        }
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        // Selection mirrors adding: the opacity bar shows and starts at the sticker's alpha.
        activity.opacityBar.setVisibility(View.VISIBLE);
        activity.opacityBar.setProgress(sticker.getAlpha());
    }

    @Override
    public void onStickerDeselected() {
        activity.opacityBar.setVisibility(View.GONE);
    }
}
