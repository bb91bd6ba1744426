/*
 * Lists magic brushes built from the three drawable resources as image tiles. A tap stores the
 * tile's position, makes that brush current on the shared brush view and rebinds all tiles so that
 * only the picked one is full scale. The list built in the constructor is the one both binding and
 * taps index into, so positions follow the order of BRUSHES.
 */
package core.photo.editor.module.tools.brush;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.photo.editor.photoeditor.R;
import core.photo.editor.drawing.BrushView;
import core.photo.editor.drawing.MagicBrush;

/** The magic brushes; a tap makes that one the brush view's current magic brush. The picked one shows full size. */
public class StickerCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position in this array is the tile position and the index into magicBrushes.
     */
    private static final int[] BRUSHES = {R.drawable.magic_brush_circle, R.drawable.magic_brush_square, R.drawable.magic_brush_diamond};
    public final BrushView brushView;
    private final List<MagicBrush> magicBrushes;
    private final int size;
    public int selectedPosition;

    public StickerCategoryAdapter(Context context, BrushView brushView) {
        this.brushView = brushView;
        // Decoded once here; every later bind reuses these bitmaps instead of decoding again.
        magicBrushes = getMagicBrushes(context);
        size = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Each call decodes new bitmaps and wraps them in new MagicBrush objects in BRUSHES order, so
     * separate calls never share instances.
     */
    public static List<MagicBrush> getMagicBrushes(Context context) {
        List<MagicBrush> brushes = new ArrayList<>();
        for (int id : BRUSHES) {
            brushes.add(new MagicBrush(BitmapFactory.decodeResource(context.getResources(), id)));
        }
        return brushes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(image) {
        };
        image.setOnClickListener(v -> {
            // Read at click time, since the holder may have been rebound to another position since
            // creation.
            selectedPosition = holder.getAdapterPosition();
            brushView.setCurrentMagicBrush(magicBrushes.get(selectedPosition));
            // Rebinds every tile so that the previous pick shrinks and the new one grows.
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(magicBrushes.get(position).bitmap);
        // Unpicked tiles draw at 60% without changing their layout size.
        float scale = position == selectedPosition ? 1f : 0.6f;
        holder.itemView.setScaleX(scale);
        holder.itemView.setScaleY(scale);
    }

    @Override
    public int getItemCount() {
        return magicBrushes.size();
    }
}
