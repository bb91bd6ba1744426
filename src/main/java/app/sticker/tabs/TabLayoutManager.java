package app.sticker.tabs;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.norbevel.photoeditors.editor.featuresfoto.sticker.adapter.RecyclerTabLayout;

/**
 * Vertical, non-reversed layout manager whose canScrollHorizontally() answer is read from the owning
 * tab layout's scrollEnabled field on every call.
 */
public class TabLayoutManager extends LinearLayoutManager {
    public final RecyclerTabLayout layout;

    public TabLayoutManager(RecyclerTabLayout layout, Context context) {
        // vertical orientation, not reversed
        super(context, VERTICAL, false);
        this.layout = layout;
    }

    @Override
    public boolean canScrollHorizontally() {
        return layout.scrollEnabled;
    }
}
