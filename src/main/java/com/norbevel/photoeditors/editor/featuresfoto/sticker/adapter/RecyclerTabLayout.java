package com.norbevel.photoeditors.editor.featuresfoto.sticker.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.sticker.tabs.TabLayoutManager;
import app.sticker.tabs.TabScrollAnimator;

/**
 * A horizontal strip of tabs, one per page of a ViewPager: tapping a tab turns to its page, and a
 * page turn marks its tab and scrolls it into the middle of the strip.
 */
public class RecyclerTabLayout extends RecyclerView {
    /** Whether the strip scrolls by hand. */
    public boolean scrollEnabled = true;
    public Adapter adapter;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            ValueAnimator animator = ValueAnimator.ofFloat(position < adapter.indicatorPosition ? -1f : 1f, 0f);
            animator.setDuration(200);
            animator.addUpdateListener(new TabScrollAnimator(RecyclerTabLayout.this, position));
            animator.start();
        }
    };

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TabLayoutManager layoutManager = new TabLayoutManager(this, context);
        layoutManager.setOrientation(HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    /** Shows the adapter's tabs and follows its pager. */
    public void setUpWithAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.viewPager.removeOnPageChangeListener(pageListener);
        adapter.viewPager.addOnPageChangeListener(pageListener);
        setAdapter(adapter);
        scrollToTab(adapter.viewPager.getCurrentItem(), 0, true);
    }

    /** Puts the tab in the middle, shifted by offset tab widths; fitIndicator marks it. */
    public void scrollToTab(int position, float offset, boolean fitIndicator) {
        View tab = getLayoutManager().findViewByPosition(position);
        int tabWidth = tab == null ? 0 : tab.getWidth();
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position,
                (getWidth() - tabWidth) / 2 + Math.round(offset * tabWidth));
        if (fitIndicator && adapter.indicatorPosition != position) {
            adapter.indicatorPosition = position;
            adapter.notifyDataSetChanged();
        }
    }

    /** The tabs' adapter: viewPager is the pager, indicatorPosition the marked tab's position. */
    public abstract static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ViewPager viewPager;
        public int indicatorPosition;

        public Adapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }
    }
}
