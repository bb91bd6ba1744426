package app.sticker.tabs;

import android.animation.ValueAnimator;

import com.norbevel.photoeditors.editor.featuresfoto.sticker.adapter.RecyclerTabLayout;

/**
 * Drives the tab layout's scrollToTab with a fixed position and each animated value. The animator
 * must produce Float values, or the cast throws ClassCastException.
 */
public class TabScrollAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final RecyclerTabLayout tabLayout;
    public final int position;

    public TabScrollAnimator(RecyclerTabLayout tabLayout, int position) {
        this.tabLayout = tabLayout;
        this.position = position;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        tabLayout.scrollToTab(position, (Float) animator.getAnimatedValue(), true);
    }
}
