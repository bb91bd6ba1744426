/*
 * Tab strip adapter for a RecyclerTabLayout tied to a ViewPager, showing one fixed icon per page.
 * The tab count comes from the pager's adapter captured at construction, and each bound position
 * takes its drawable from a fixed switch and is marked selected when it equals indicatorPosition.
 * Tapping a tab moves the pager to that tab's position. It matches TabIconAdapter except that the
 * icons for positions 0–3 and 7–10 are exchanged, with diadem and eye in the other order.
 */
package app.sticker.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.photo.editor.photoeditor.R;

import com.norbevel.photoeditors.editor.featuresfoto.sticker.adapter.RecyclerTabLayout;

public class ReverseTabIconAdapter extends RecyclerTabLayout.Adapter {
    public Context context;
    public PagerAdapter pagerAdapter;

    public ReverseTabIconAdapter(ViewPager pager, Context context) {
        super(pager);
        this.context = context;
        // Taken from viewPager once, after super(pager) has run. getItemCount relies on this
        // adapter's getCount().
        this.pagerAdapter = viewPager.getAdapter();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without attaching, because the RecyclerView adds the item view itself.
        return new TabViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_tab_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        TabViewHolder holder = (TabViewHolder)viewHolder;
        // Positions outside 0–12 match no case, so a recycled holder bound at, say, position 13
        // keeps the icon it showed last.
        switch (i)
        {
            case 7: holder.icon.setImageDrawable(context.getDrawable(R.drawable.heard)); break;
            case 8: holder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_party)); break;
            case 9: holder.icon.setImageDrawable(context.getDrawable(R.drawable.text)); break;
            case 10: holder.icon.setImageDrawable(context.getDrawable(R.drawable.other)); break;
            case 4: holder.icon.setImageDrawable(context.getDrawable(R.drawable.giddy)); break;
            case 5: holder.icon.setImageDrawable(context.getDrawable(R.drawable.glasses)); break;
            case 6: holder.icon.setImageDrawable(context.getDrawable(R.drawable.tie)); break;
            case 0: holder.icon.setImageDrawable(context.getDrawable(R.drawable.cat)); break;
            case 1: holder.icon.setImageDrawable(context.getDrawable(R.drawable.cheek)); break;
            case 2: holder.icon.setImageDrawable(context.getDrawable(R.drawable.diadem)); break;
            case 3: holder.icon.setImageDrawable(context.getDrawable(R.drawable.eye)); break;
            case 11: holder.icon.setImageDrawable(context.getDrawable(R.drawable.muscle)); break;
            case 12: holder.icon.setImageDrawable(context.getDrawable(R.drawable.tatoo)); break;
        }
        // Exactly one tab, the one whose position equals indicatorPosition, is drawn as selected.
        holder.icon.setSelected(i == indicatorPosition);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            // Position is read at tap time rather than bind time, so a recycled holder moves the
            // pager to the page it currently shows.
            icon = itemView.findViewById(R.id.image);
            // Tapping a tab calls viewPager.setCurrentItem with this holder's position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(
                            getAdapterPosition());
                }
            });

        }
    }
    @Override
    public int getItemCount() {
        // Read on each call, so the tab count tracks the captured pager adapter's current page
        // count.
        return pagerAdapter.getCount();
    }
}
