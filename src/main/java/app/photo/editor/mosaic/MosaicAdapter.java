/*
 * Shows six effect thumbnails in the editor's mosaic dialog and applies the one the user taps. A
 * tap records the selected index, then builds an effect bitmap from the fragment's sourceBitmap
 * for BLUR (via BitmapUtils.blur) or MOSAIC (50-pixel tiles drawn here). It stores that bitmap in
 * the fragment's processedBitmap and background view, and hands the item to the fragment's
 * MosaicView. SHADER items only reach the view. The adapter reaches the fragment by casting its
 * listener, so the listener passed in must be a MosaicFragment.
 */
package app.photo.editor.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.photoeditor.R;

import core.display.util.DimenUtils;
import app.filter.dialog.BitmapUtils;
import core.shared.ui.util.ColorUtils;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MosaicAdapter extends RecyclerView.Adapter<MosaicAdapter.ViewHolder> {

    public Context context;

    /**
     * Index of the highlighted thumbnail. It starts at 0, the blur item, which matches the blur
     * effect the fragment shows on opening.
     */
    public int selectedPosition;

    public List<MosaicItem> items = new ArrayList<>();

    public MosaicListener listener;

    /**
     * Border width in pixels, converted once by DimenUtils.toPixels from 3 and applied to every
     * thumbnail.
     */
    public int borderWidth;

    public interface MosaicListener {
    }

    public MosaicAdapter(Context context, MosaicListener listener) {
        this.context = context;
        this.listener = listener;

        borderWidth = DimenUtils.toPixels(context, 3);

        // List order fixes each item's adapter position. BLUR and MOSAIC carry 0 as
        // secondaryResId, while each SHADER item carries a second drawable.
        items.add(new MosaicItem(R.drawable.blue_mosoic, 0, MosaicType.BLUR));
        items.add(new MosaicItem(R.drawable.mosaic_2,0, MosaicType.MOSAIC));
        items.add(new MosaicItem(R.drawable.mosaic_3, R.drawable.mosaic_33, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_4, R.drawable.mosaic_44, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_5, R.drawable.mosaic_55, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_6, R.drawable.mosaic_66, MosaicType.SHADER));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ColorUtils.inflate(parent, R.layout.splash_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Glide.with(context).load(items.get(position).resId).into(viewHolder.imageView);

        // The colour is set in both branches, so a recycled holder never keeps an old highlight.
        // Only the colour differs between items; the width is the same for all.
        if (selectedPosition == position)
            viewHolder.imageView.setBorderColor(context.getResources().getColor(R.color.colorAccent));
        else
            viewHolder.imageView.setBorderColor(Color.TRANSPARENT);

        viewHolder.imageView.setBorderWidth(borderWidth);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RoundedImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.splash);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            selectedPosition = getAdapterPosition();
            MosaicItem item = items.get(selectedPosition);
            // Throws ClassCastException if the listener passed to the constructor is not a
            // MosaicFragment.
            MosaicFragment fragment = (MosaicFragment) listener;

            // The blur is recomputed from the untouched sourceBitmap on every tap, so effects
            // never stack on one another.
            if (item.type == MosaicType.BLUR) {
                fragment.processedBitmap = BitmapUtils.blur(fragment.sourceBitmap);
                fragment.backgroundView.setImageBitmap(fragment.processedBitmap);
            } else if (item.type == MosaicType.MOSAIC) {
                Bitmap bitmap = fragment.sourceBitmap;

                int w = bitmap.getWidth(), h = bitmap.getHeight();
                Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);

                // Tiles are 50 source pixels square. For a width of 120, mosaicCols = ceil(2.4) =
                // 3, and the last column starts at x = 100 with mw clamped to 120, making it 20
                // pixels wide.
                int x = 0, y = 0, pixel = 0, tileSize = 50;
                int mosaicCols = (int) Math.ceil((float) w / tileSize);
                int mosaicRows = (int) Math.ceil((float) h / tileSize);

                Rect rect = null;
                Paint paint = new Paint();
                paint.setAntiAlias(true);

                int mw = 0, mh = 0;

                // Fill each tile with the color of its top-left pixel
                for (int i = 0; i < mosaicCols; i++) {
                    for (int j = 0; j < mosaicRows; j++) {
                        x = i * tileSize;
                        y = j * tileSize;

                        mw = x + tileSize;
                        if (mw > w)
                            mw = w;

                        mh = y + tileSize;
                        if (mh > h)
                            mh = h;

                        // x and y always stay inside the bitmap, because i < ceil(w / 50) gives i
                        // * 50 < w, and the same holds for rows.
                        pixel = bitmap.getPixel(x, y);

                        rect = new Rect(x, y, mw, mh);
                        paint.setColor(pixel);
                        canvas.drawRect(rect, paint);
                    }
                }

                canvas.save();

                fragment.processedBitmap = out;
                fragment.backgroundView.setImageBitmap(fragment.processedBitmap);

            }

            // Runs for every type. For SHADER the background keeps whatever effect was built last.
            fragment.mosaicView.setMosaicItem(item);

            // Rebinding every item moves the highlight border from the old selection to the new
            // one.
            notifyDataSetChanged();
        }
    }

    public static enum MosaicType {
        BLUR, MOSAIC, SHADER
    }

    /**
     * One picker entry: resId is the thumbnail Glide loads, and secondaryResId is stored for the
     * mosaic view, with 0 where there is none.
     */
    public static class MosaicItem {
        public int resId;
        public int secondaryResId;
        public MosaicType type;

        public MosaicItem(int resId, int secondaryResId, MosaicType type) {
            this.resId = resId;
            this.type = type;
            this.secondaryResId = secondaryResId;
        }
    }
}
