/*
 * List adapter that turns sticker paths into thumbnail cells and reports a tap as a Bitmap.
 * Binding and clicking each load the bitmap through c.l.a.b_2.r with the context and the path at
 * that position, so a tap loads the image again rather than reusing the one displayed. The
 * listener receives that second load.
 */
package app.sticker.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.photoeditor.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> paths;
    public OnStickerSelectedListener listener;

    public interface OnStickerSelectedListener{
        void onSelected(Bitmap bitmap);
    }

    public StickerAdapter(Context context, List<String> paths, int id, OnStickerSelectedListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new StickerViewHolder(LayoutInflater.from(context).inflate(R.layout.sticker_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        StickerViewHolder holder = (StickerViewHolder) viewHolder;
        try {
            // Any exception thrown while loading or displaying this path is caught below.
            Bitmap bmp = c.l.a.b_2.r(context, paths.get(i));
            // Glide displays the already loaded bitmap in the cell's ImageView.
            Glide.with(context).load(bmp).into(holder.icon);

        }catch (Exception ex){
            // a sticker that fails to load is left empty
        }
    }

    @Override
    public int getItemCount() {
        // One cell per path, duplicates included.
        return paths.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView icon;
        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.txt_vp_item_list);
            RelativeLayout wraper = itemView.findViewById(R.id.sticker_wrapper);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Loads again from the path at the holder's current position, outside the try/catch
            // used in binding, so a load failure here reaches the caller.
            listener.onSelected(c.l.a.b_2.r(context, paths.get(getAdapterPosition())));
        }
    }
}
