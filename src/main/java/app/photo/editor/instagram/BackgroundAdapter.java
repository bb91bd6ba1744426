/*
 * Builds one swatch for each entry of the frame_colors string array. Position 0 shows the
 * fragment's blurred bitmap instead of parsing its entry. The listener is cast to
 * InstagramFragment both when binding and on a tap, so it must be that fragment. A tap sets the
 * fragment's blurView to match the swatch.
 */
package app.photo.editor.instagram;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.photoeditor.R;

/**
 * The backgrounds behind the square frame's photo: the blurred photo first (in the place of the
 * transparent colour), then the colours. A tap shows the background behind the photo.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {
    public String[] colors;
    public BackgroundSelectListener listener;

    public BackgroundAdapter(Context context, BackgroundSelectListener listener) {
        this.listener = listener;
        // Entry 0 is never parsed. Every other entry must be a string Color.parseColor accepts,
        // such as #RRGGBB.
        colors = context.getResources().getStringArray(R.array.frame_colors);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swatch, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            // Reads blurredBitmap at bind time, so a bitmap set later appears only after this row
            // is rebound.
            holder.swatch.setImageBitmap(((InstagramFragment) listener).blurredBitmap);
        } else {
            holder.swatch.setImageDrawable(new ColorDrawable(Color.parseColor(colors[position])));
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    /** The fragment showing the backgrounds; the adapter sets its blurView. */
    public interface BackgroundSelectListener {
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView swatch;

        public ViewHolder(View itemView) {
            super(itemView);
            swatch = (ImageView) itemView;
            // The listener is attached once per holder, and onClick reads the position at tap
            // time, so a recycled holder acts for its current row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            InstagramFragment fragment = (InstagramFragment) listener;
            int position = getAdapterPosition();
            if (position == 0) {
                fragment.blurView.setImageBitmap(fragment.blurredBitmap);
            } else {
                // Builds a new ColorDrawable from the same entry the swatch shows, so the
                // background matches the tapped swatch.
                fragment.blurView.setImageDrawable(new ColorDrawable(Color.parseColor(colors[position])));
            }
        }
    }
}
