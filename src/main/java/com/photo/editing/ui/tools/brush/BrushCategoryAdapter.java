/*
 * Shows each string of the frame_colors resource array as a solid-colour row and reports a tapped
 * row's string to the listener unchanged. Holders read colors and listener from the adapter when a
 * tap happens.
 */
package com.photo.editing.ui.tools.brush;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.photoeditor.R;

/** A row of colour swatches, the transparent one first; a tap hands the colour on as "#AARRGGBB". */
public class BrushCategoryAdapter extends RecyclerView.Adapter<BrushCategoryAdapter.ViewHolder> {
    public String[] colors;
    public BrushColorListener listener;

    /** The flag is not read: the list always starts with the transparent swatch. */
    public BrushCategoryAdapter(Context context, BrushColorListener listener, boolean withNone) {
        this.listener = listener;
        colors = context.getResources().getStringArray(R.array.frame_colors);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swatch, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry must parse with Color.parseColor, as "#80FF0000" does; any other string
        // throws IllegalArgumentException while binding.
        holder.swatch.setImageDrawable(new ColorDrawable(Color.parseColor(colors[position])));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView swatch;

        public ViewHolder(View itemView) {
            super(itemView);
            swatch = (ImageView) itemView;
            // The position is looked up when the tap happens, so the string matches the row's
            // current place in the list.
            itemView.setOnClickListener(v -> listener.onColorSelected(colors[getAdapterPosition()]));
        }
    }
}
