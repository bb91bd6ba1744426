/*
 * Edits one text in a dialog fragment. The done button wraps non-empty text in a new TextInfo for
 * the listener and sets confirmed before dismissing, so onDismiss reports a plain dismissal only
 * when nothing was confirmed. Both paths call textEditorListener without a null check, so it must
 * be set before the user can close the dialog.
 */
package core.photo.editor.module.tools.text;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.photo.editor.photoeditor.R;

/**
 * A dialog with a text field: OK hands the text to onTextConfirmed, leaving it any other way calls
 * onEditorDismissed. Given a textInfo it starts with that text.
 */
public class TextEditorDialogFragment extends DialogFragment {
    public static final String TAG = "TextEditorDialogFragment";
    public TextInfo textInfo;
    public TextEditorListener textEditorListener;
    /**
     * Set only by a non-empty done; it suppresses onEditorDismissed in onDismiss.
     */
    private boolean confirmed;

    public interface TextEditorListener {
        void onTextConfirmed(TextInfo textInfo);

        void onEditorDismissed();
    }

    /** Shows a new, empty text editor over the activity. */
    public static TextEditorDialogFragment newInstance(FragmentActivity activity) {
        TextEditorDialogFragment dialog = new TextEditorDialogFragment();
        // show commits its transaction asynchronously, so textInfo and the listener set on the
        // returned instance are in place before onCreateView runs.
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.text_editor_dialog, container, false);
        EditText editText = root.findViewById(R.id.addTextEditText);
        if (textInfo != null) {
            // Prefill only; the confirmed text always comes back in a new TextInfo, not this one.
            editText.setText(textInfo.text);
        }
        root.findViewById(R.id.addTextDone).setOnClickListener(v -> {
            String text = editText.getText().toString();
            // Empty text is not confirmed: the dialog still closes and onDismiss reports a
            // dismissal.
            if (!text.isEmpty()) {
                confirmed = true;
                textEditorListener.onTextConfirmed(new TextInfo(text));
            }
            dismiss();
        });
        root.findViewById(R.id.addTextCancel).setOnClickListener(v -> dismiss());
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, then the listener hears of it.
        super.onDismiss(dialog);
        if (!confirmed) {
            textEditorListener.onEditorDismissed();
        }
    }
}
