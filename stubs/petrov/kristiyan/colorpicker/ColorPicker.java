package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour picker: a dialog of colour swatches, five to a row, with OK and Cancel. A tap checks
 * one swatch (a tick on it); OK hands the checked colour, if any, to the listener and closes, and
 * Cancel only closes.
 */
public class ColorPicker {
    private final Activity activity;
    private final Dialog dialog;
    private final RecyclerView palette;
    private final List<Integer> colors = new ArrayList<>();
    private int checked = -1;
    private OnChooseColorListener listener;

    /**
     * The library's listener also declares onCancel(), but this stub's has only onChooseColor, so
     * a Cancel tap reaches no listener.
     */
    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);
    }

    public ColorPicker(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.color_palette_layout, null);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.choose_color);
        palette = view.findViewById(R.id.colorPalette);
        Button ok = view.findViewById(R.id.positive);
        Button cancel = view.findViewById(R.id.negative);
        ok.setText(R.string.ok);
        cancel.setText(R.string.cancel);
        ok.setOnClickListener(v -> {
            if (checked >= 0 && listener != null) {
                listener.onChooseColor(checked, colors.get(checked));
            }
            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
    }

    /** The colours of an array resource; an entry that is not a colour reads as 0. */
    public ColorPicker setColors(int resId) {
        TypedArray array = activity.getResources().obtainTypedArray(resId);
        colors.clear();
        for (int i = 0; i < array.length(); i++) {
            colors.add(array.getColor(i, 0));
        }
        array.recycle();
        return this;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the dialog at its own size, with the default palette when no colours were set. */
    public void show() {
        if (colors.isEmpty()) {
            setColors(R.array.default_colors);
        }
        palette.setLayoutManager(new GridLayoutManager(activity, 5));
        palette.setAdapter(new Swatches());
        if (!activity.isFinishing()) {
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private class Swatches extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView swatch = new TextView(parent.getContext());
            int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(8, 8, 8, 8);
            swatch.setLayoutParams(params);
            swatch.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(swatch) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int colour = colors.get(position);
            TextView swatch = (TextView) holder.itemView;
            swatch.setBackgroundColor(colour);
            swatch.setText(position == checked ? "\u2713" : "");
            swatch.setTextColor(ColorUtils.calculateLuminance(colour) > 0.5 ? Color.BLACK : Color.WHITE);
            swatch.setOnClickListener(v -> {
                checked = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }
    }
}
