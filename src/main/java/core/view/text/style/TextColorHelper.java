package core.view.text.style;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Sets a text view's colour from a colour resource. */
public class TextColorHelper {
    public static void applyTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
