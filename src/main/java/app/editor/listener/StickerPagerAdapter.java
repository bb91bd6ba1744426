/*
 * Supplies the pages of a sticker ViewPager. There are 13 pages, each a four-column grid of
 * stickers whose paths come from that page's DimenUtils.getStickerPaths method. Each page is
 * inflated fresh in instantiateItem, added to the container and returned as its own key.
 * destroyItem removes that same view when the pager drops the page.
 */
package app.editor.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.photo.editor.photoeditor.R;

import com.norbevel.photoeditors.main.activity.EditImageMainActivity;

import core.common.util.DimenUtils;
import app.sticker.tabs.StickerAdapter;

public class StickerPagerAdapter extends PagerAdapter {
    /**
     * Provides the base context for inflating pages and the application context for grids and
     * adapters, and is also passed to each StickerAdapter.
     */
    public final EditImageMainActivity activity;

    public StickerPagerAdapter(EditImageMainActivity activity) {
        this.activity = activity;
    }

    // number of sticker pages
    @Override
    public int getCount() {
        // This count must match the cases in instantiateItem, because positions beyond 12 would get an empty
        // grid.
        return 13;
    }

    // whether the page view belongs to the given object
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    // creates the sticker grid page for the given position
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent and attachToRoot false, so the page is added to the
        // container by hand below, and the layout root's own layout parameters are not resolved
        // against a parent here.
        View view = LayoutInflater.from(activity.getBaseContext())
                .inflate(R.layout.sticker_items, null, false);
        RecyclerView recyclerview = view.findViewById(R.id.rv);
        // Fixed size tells RecyclerView that adapter changes do not change its own size, so it can
        // skip a full layout for them.
        recyclerview.setHasFixedSize(true);
        // Four columns per row: a page with 10 stickers lays out as rows of 4, 4 and 2.
        recyclerview.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), 4));


        // Each position picks its own path list; position 0 uses getStickerPaths0 and position 12
        // uses getStickerPaths12, and the position itself is also passed to StickerAdapter.
        switch (position) {
            case 0:
                StickerAdapter stickerAdapter = new StickerAdapter(activity.getApplicationContext(), DimenUtils.getStickerPaths0(), position, activity);
                recyclerview.setAdapter(stickerAdapter);
                break;
            case 1:
                stickerAdapter = new StickerAdapter(activity.getApplicationContext(), DimenUtils.getStickerPaths1(), position, activity);
                recyclerview.setAdapter(stickerAdapter);
                break;
            case 2:
                stickerAdapter = new StickerAdapter(activity.getApplicationContext(), DimenUtils.getStickerPaths2(), position, activity);
                recyclerview.setAdapter(stickerAdapter);
                break;
            case 3:
                stickerAdapter = new StickerAdapter(activity.getApplicationContext(), DimenUtils.getStickerPaths3(), position, activity);
                recyclerview.setAdapter(stickerAdapter);
                break;
            case 4:
                stickerAdapter = new StickerAdapter(activity.getApplicationContext(), DimenUtils.getStickerPaths4(), position, activity);
                recyclerview.setAdapter(stickerAdapter);
                break;
            case 5:
                stickerAdapter = new StickerAdapter(activity.getApplicationContext(), DimenUtils.getStickerPaths5(), position, activity);
                recyclerview.setAdapter(stickerAdapter);
                break;
            case 6:
                stickerAdapter = new StickerAdapter(activity.getApplicationContext(), DimenUtils.getStickerPaths6(), position, activity);
                recyclerview.setAdapter(stickerAdapter);
                break;
            case 7:
                stickerAdapter = new StickerAdapter(activity.getApplicationContext(), DimenUtils.getStickerPaths7(), position, activity);
                recyclerview.setAdapter(stickerAdapter);
                break;
            case 8:
                stickerAdapter = new StickerAdapter(activity.getApplicationContext(), DimenUtils.getStickerPaths8(), position, activity);
                recyclerview.setAdapter(stickerAdapter);
                break;
            case 9:
                stickerAdapter = new StickerAdapter(activity.getApplicationContext(), DimenUtils.getStickerPaths9(), position, activity);
                recyclerview.setAdapter(stickerAdapter);
                break;
            case 10:
                stickerAdapter = new StickerAdapter(activity.getApplicationContext(), DimenUtils.getStickerPaths10(), position, activity);
                recyclerview.setAdapter(stickerAdapter);
                break;
            case 11:
                stickerAdapter = new StickerAdapter(activity.getApplicationContext(), DimenUtils.getStickerPaths11(), position, activity);
                recyclerview.setAdapter(stickerAdapter);
                break;
            case 12:
                stickerAdapter = new StickerAdapter(activity.getApplicationContext(), DimenUtils.getStickerPaths12(), position, activity);
                recyclerview.setAdapter(stickerAdapter);
                break;
            default:
                break;
        }

        // The returned view is the page key: isViewFromObject matches it by equals, and destroyItem removes it from the
        // pager.
        container.addView(view);
        return view;
    }

    // removes the page view from the pager
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
