package app.sticker.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.photo.editor.photoeditor.R;

import com.norbevel.photoeditors.editor.featuresfoto.sticker.adapter.RecyclerTabLayout;

/**
 * Tab strip of icons for the pager's pages, in forward order.
 */
public class TabIconAdapter extends RecyclerTabLayout.a_2 {
    public Context context;
    public b.z.a.a_2 pagerAdapter;

    public TabIconAdapter(ViewPager pager, Context context) {
        super(pager);
        this.context = context;
        // Taken from d once, after super(pager) has run. getItemCount relies on this adapter's
        // c(), so the tab count follows this captured adapter.
        this.pagerAdapter = (b.z.a.a_2) d.getAdapter();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TabViewHolder(c.d.a.a.a_2.s(viewGroup,R.layout.top_tab_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        TabViewHolder holder = (TabViewHolder)viewHolder;
        // Only positions 0 to 12 have an icon. For any other position the image is left as it was.
        switch (i)
        {
            case 0: holder.icon.setImageDrawable(context.getDrawable(R.drawable.heard)); break;
            case 1: holder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_party)); break;
            case 2: holder.icon.setImageDrawable(context.getDrawable(R.drawable.text)); break;
            case 3: holder.icon.setImageDrawable(context.getDrawable(R.drawable.other)); break;
            case 4: holder.icon.setImageDrawable(context.getDrawable(R.drawable.giddy)); break;
            case 5: holder.icon.setImageDrawable(context.getDrawable(R.drawable.glasses)); break;
            case 6: holder.icon.setImageDrawable(context.getDrawable(R.drawable.tie)); break;
            case 7: holder.icon.setImageDrawable(context.getDrawable(R.drawable.cat)); break;
            case 8: holder.icon.setImageDrawable(context.getDrawable(R.drawable.cheek)); break;
            case 9: holder.icon.setImageDrawable(context.getDrawable(R.drawable.eye)); break;
            case 10: holder.icon.setImageDrawable(context.getDrawable(R.drawable.diadem)); break;
            case 11: holder.icon.setImageDrawable(context.getDrawable(R.drawable.muscle)); break;
            case 12: holder.icon.setImageDrawable(context.getDrawable(R.drawable.tatoo)); break;
        }
        // Exactly one tab, the one whose position equals c_4, is drawn as selected.
        holder.icon.setSelected(i == c_4);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(com.karumi.dexter.R.id.image);
            // Tapping a tab calls d.setCurrentItem with this holder's e().
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.setCurrentItem(
                            getAdapterPosition());
                }
            });

        }
    }
    @Override
    public int getItemCount() {
        return pagerAdapter.c();
    }
}
