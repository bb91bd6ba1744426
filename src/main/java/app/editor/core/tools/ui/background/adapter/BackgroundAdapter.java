package app.editor.core.tools.ui.background.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.DimenUtils;
import app.photo.editor.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of backgrounds: the colours, the gradients, or the given photos. A tap marks the picked
 * one (`selectedPosition`) and hands it to the listener.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final BackgroundListener listener;
    public final List<BackgroundItem> items = new ArrayList<>();
    public int selectedPosition = -1;

    /** The colours. */
    public BackgroundAdapter(Context context, BackgroundListener listener) {
        this(context, listener, false);
    }

    /** The gradients when `gradients` is true, else the colours. */
    public BackgroundAdapter(Context context, BackgroundListener listener, boolean gradients) {
        this.context = context;
        this.listener = listener;
        TypedArray array = context.getResources().obtainTypedArray(gradients ? R.array.background_gradients : R.array.background_colors);
        for (int i = 0; i < array.length(); i++) {
            items.add(gradients ? new BackgroundItem(false, array.getResourceId(i, 0), null)
                    : new BackgroundItem(true, array.getColor(i, 0), null));
        }
        array.recycle();
    }

    /** The photos, each to be blurred into a background. */
    public BackgroundAdapter(Context context, BackgroundListener listener, ArrayList<Drawable> drawables) {
        this.context = context;
        this.listener = listener;
        for (Drawable drawable : drawables) {
            items.add(new BackgroundItem(false, 0, drawable));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        int size = DimenUtils.dpToPx(context, 48);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setPadding(size / 12, size / 12, size / 12, size / 12);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BackgroundItem item = items.get(position);
        ImageView view = (ImageView) holder.itemView;
        // A photo gets its own drawable here: the collage still shows the one in the item.
        view.setImageDrawable(item.isColor ? new ColorDrawable(item.color) : item.drawable != null
                ? item.drawable.getConstantState().newDrawable() : context.getDrawable(item.color));
        view.setBackgroundColor(position == selectedPosition ? context.getColor(R.color.colorAccent) : Color.TRANSPARENT);
        view.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
            listener.onBackgroundSelected(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface BackgroundListener {
        void onBackgroundSelected(BackgroundItem background);
    }

    /** A colour (`isColor`), a photo (`drawable`), or else a gradient whose drawable id is `color`. */
    public static class BackgroundItem {
        public final boolean isColor;
        public final int color;
        public final Drawable drawable;

        public BackgroundItem(boolean isColor, int color, Drawable drawable) {
            this.isColor = isColor;
            this.color = color;
            this.drawable = drawable;
        }
    }
}
