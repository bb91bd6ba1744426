/*
 * Inflates layouts with an inflater taken from the parent view's context, not from a separately
 * passed context.
 */
package core.shared.ui.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ColorUtils {

    /** Inflates the layout with the parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
