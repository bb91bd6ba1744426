/*
 * Feeds a RecyclerView with fixed aspect-ratio icons and tracks which one is selected. Each row
 * shows the selected or normal drawable of its ratio depending on selectedPosition. A tap on a
 * different row updates selectedRatio and selectedPosition, tells the listener and rebinds all
 * rows so only the new one looks selected.
 */
package app.photo.editor.crop.ratio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.view.ColorUtils;
import app.photo.editor.photoeditor.R;
import app.ratio.model.Ratio;

import java.util.Arrays;
import java.util.List;

public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.AspectRatioViewHolder> {

    /**
     * May be null; taps then still move the selection but no one is told.
     */
    public AspectRatioSelectListener listener;

    public List<AspectRatio> ratios;
    public AspectRatio selectedRatio;

    /**
     * Starts at 0, matching selectedRatio = ratios.get(0) set in each constructor.
     */
    public int selectedPosition;

    public AspectRatioAdapter() {
        // Arrays.asList gives a fixed-size list, so entries can be replaced but not added or
        // removed. Listeners read the first 10:10 entry as free cropping.
        ratios = Arrays.asList(
                new AspectRatio(10, 10, R.drawable.crop_free, R.drawable.crop_free_click),
                new AspectRatio(1, 1, R.drawable.ratio_1_1, R.drawable.ratio_1_1_click),
                new AspectRatio(4, 3, R.drawable.ratio_4_3, R.drawable.ratio_4_3_click),
                new AspectRatio(3, 4, R.drawable.ratio_3_4, R.drawable.ratio_3_4_click),
                new AspectRatio(5, 4, R.drawable.ratio_5_4, R.drawable.ratio_5_4_click),
                new AspectRatio(4, 5, R.drawable.ratio_4_5, R.drawable.ratio_4_5_click),
                new AspectRatio(3, 2, R.drawable.ratio_3_2, R.drawable.ratio_3_2_click),
                new AspectRatio(2, 3, R.drawable.ratio_2_3, R.drawable.ratio_2_3_click),
                new AspectRatio(9, 16, R.drawable.ratio_9_16, R.drawable.ratio_9_16_click),
                new AspectRatio(16, 9, R.drawable.ratio_16_9, R.drawable.ratio_16_9_click)
        );
        selectedRatio = ratios.get(0);
    }

    public AspectRatioAdapter(boolean ignoreFree) {
        // Same list without the 10:10 entry, so position 0 and the initial selection are 1:1.
        ratios = Arrays.asList(
                new AspectRatio(1, 1, R.drawable.ratio_1_1, R.drawable.ratio_1_1_click),
                new AspectRatio(4, 3, R.drawable.ratio_4_3, R.drawable.ratio_4_3_click),
                new AspectRatio(3, 4, R.drawable.ratio_3_4, R.drawable.ratio_3_4_click),
                new AspectRatio(5, 4, R.drawable.ratio_5_4, R.drawable.ratio_5_4_click),
                new AspectRatio(4, 5, R.drawable.ratio_4_5, R.drawable.ratio_4_5_click),
                new AspectRatio(3, 2, R.drawable.ratio_3_2, R.drawable.ratio_3_2_click),
                new AspectRatio(2, 3, R.drawable.ratio_2_3, R.drawable.ratio_2_3_click),
                new AspectRatio(9, 16, R.drawable.ratio_9_16, R.drawable.ratio_9_16_click),
                new AspectRatio(16, 9, R.drawable.ratio_16_9, R.drawable.ratio_16_9_click)
        );
        selectedRatio = ratios.get(0);
    }

    @Override
    public void onBindViewHolder(AspectRatioViewHolder aspectRatioViewHolder, int position) {
        AspectRatio ratio = ratios.get(position);

        // Example: with selectedPosition 2 in the default list, row 2 shows ratio_4_3_click and
        // every other row shows its normal icon.
        aspectRatioViewHolder.previewImage.setImageResource(
                position == selectedPosition ? ratio.selectedIconRes : ratio.normalIconRes);
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    @Override
    public AspectRatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AspectRatioViewHolder(
                ColorUtils.inflate(parent, R.layout.item_aspect_ratio, parent, false));
    }

    public interface AspectRatioSelectListener {

        void onRatioSelected(Ratio selectedRatio);
    }

    public class AspectRatioViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public ImageView previewImage;

        public AspectRatioViewHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.aspect_ratio_preview);
            previewImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Tapping the already selected row does nothing, so the listener is not called twice
            // for one ratio.
            if (selectedPosition != getAdapterPosition()) {
                selectedRatio = ratios.get(getAdapterPosition());
                selectedPosition = getAdapterPosition();

                if (listener != null) {
                    listener.onRatioSelected(selectedRatio);
                }

                // A full rebind is needed because the old selected row must switch back to its
                // normal icon while the new row takes its selected icon.
                notifyDataSetChanged();
            }
        }
    }
}
