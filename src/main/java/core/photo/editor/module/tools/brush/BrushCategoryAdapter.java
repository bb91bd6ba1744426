/*
 * Shows the fixed colour list as square swatches. A tap records the swatch's position, sets that
 * colour on the shared brush view, and rebinds every item so that only the selected swatch is
 * drawn full size and the rest are drawn at 60%.
 */
package core.photo.editor.module.tools.brush;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import core.photo.editor.drawing.BrushView;

/** The brush colours as swatches; a tap makes that colour the brush's. The picked one shows full size. */
public class BrushCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int[] COLORS = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA};
    public final BrushView brushView;
    private final int size;
    public int selectedPosition;

    public BrushCategoryAdapter(Context context, BrushView brushView) {
        this.brushView = brushView;
        // Swatch side is 40 dp in pixels, truncated, e.g. 120 at density 3.
        size = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(parent.getContext());
        swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(swatch) {
        };
        swatch.setOnClickListener(v -> {
            // The position is read from the holder at click time, because a recycled holder may
            // show a different item than the one it was created for.
            selectedPosition = holder.getAdapterPosition();
            brushView.setBrushColor(COLORS[selectedPosition]);
            // A full rebind is needed so that both the old and the new selection get their scale
            // updated.
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(COLORS[position]);
        // Scaling is visual only, so every swatch keeps the same layout slot.
        float scale = position == selectedPosition ? 1f : 0.6f;
        holder.itemView.setScaleX(scale);
        holder.itemView.setScaleY(scale);
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }
}
