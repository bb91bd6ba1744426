/*
 * Builds one padded text label for each entry of LABELS. A tap looks up every id in PANELS from
 * the tapped view's root view and sets their visibility. It then hands the chosen panel to the
 * listener.
 */
package app.editor.core.collage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.DimenUtils;
import app.photo.editor.photoeditor.R;

/**
 * The collage's row of controls, one for each panel of the screen: a tap shows that panel,
 * sliding it up, and hides the others.
 */
public class CollageControlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * LABELS and PANELS are parallel: the same position names a label and its panel. They must
     * keep the same length and order, because the row count comes from LABELS alone.
     */
    private static final int[] LABELS = {R.string.collage_layout, R.string.collage_background};
    private static final int[] PANELS = {R.id.changeLayoutLayout, R.id.changeBackgroundLayout};
    public final ControlListener listener;

    public CollageControlAdapter(ControlListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        // Pads each label by 16 dp on every side, converted to pixels for the current screen.
        int padding = DimenUtils.dpToPx(parent.getContext(), 16);
        label.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(label) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView label = (TextView) holder.itemView;
        label.setText(LABELS[position]);
        label.setOnClickListener(v -> {
            for (int panel : PANELS) {
                // The panels are found through the root view, so they must sit in the same window
                // as this list. Exactly one panel, the tapped row's, ends up VISIBLE.
                v.getRootView().findViewById(panel).setVisibility(panel == PANELS[position] ? View.VISIBLE : View.GONE);
            }
            // The slide is requested after the visibility pass, so the panel is already visible
            // when the listener gets it.
            listener.slideUp(v.getRootView().findViewById(PANELS[position]));
        });
    }

    @Override
    public int getItemCount() {
        return LABELS.length;
    }

    /** The screen that holds the panels. */
    public interface ControlListener {
        void slideUp(View view);
    }
}
