package k.a.a;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The colour picker's swatches (ColorViewAdapter): a tap checks one colour (a tick on it), and `r`
 * is the checked colour; `l`, `m`, `n`, `o` are each swatch's left, right, top and bottom margins.
 */
public class e_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<a_2> colors;
    public int l = 8, m = 8, n = 8, o = 8;
    public int r;

    public e_2(ArrayList<a_2> colors) {
        this.colors = colors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView swatch = new TextView(parent.getContext());
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(l, n, m, o);
        swatch.setLayoutParams(params);
        swatch.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(swatch) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        a_2 colour = colors.get(position);
        TextView swatch = (TextView) holder.itemView;
        swatch.setBackgroundColor(colour.color);
        swatch.setText(colour.check ? "\u2713" : "");
        swatch.setTextColor(ColorUtils.calculateLuminance(colour.color) > 0.5 ? Color.BLACK : Color.WHITE);
        swatch.setOnClickListener(v -> {
            for (a_2 each : colors) {
                each.check = each == colour;
            }
            r = colour.color;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
