/*
 * Binds a RecyclerView of filters from two parallel lists. The thumbnail and the name at the same
 * position make one row inflated from item_filter, and a tap passes that row's name to the
 * callback.
 */
package app.filter.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.photoeditor.R;

import java.util.List;

/** The filter list: one row a filter, its thumbnail and name; a tap applies the filter. */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Bitmap> thumbnails;
    public FilterCallback callback;
    public Context context;
    public List<String> names;

    public FilterAdapter(List<Bitmap> thumbnails, FilterCallback callback, Context context, List<String> names) {
        this.thumbnails = thumbnails;
        this.callback = callback;
        this.context = context;
        this.names = names;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The name is captured for this bind, so the click listener reports the filter at this
        // position; a rebind replaces both.
        String name = names.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.filterThumb)).setImageBitmap(thumbnails.get(position));
        ((TextView) holder.itemView.findViewById(R.id.filterName)).setText(name);
        holder.itemView.setOnClickListener(v -> callback.applyFilter(name));
    }

    @Override
    public int getItemCount() {
        // The row count comes from names alone, so thumbnails needs at least as many entries.
        return names.size();
    }
}
