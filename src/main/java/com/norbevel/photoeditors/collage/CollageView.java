package com.norbevel.photoeditors.collage;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.editor.core.collage.CollageItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The free-style collage: shows each photo added to `items`, at first each in its own cell of a
 * grid, so that all are visible. Unless the collage is fixed, a photo can be dragged anywhere; the
 * dragged photo comes to the front.
 */
public class CollageView extends ViewGroup {
    private static final int GAP = 16;
    public final Context context;
    public final List<CollageItemView> items = new ArrayList<CollageItemView>() {
        @Override
        public boolean add(CollageItemView item) {
            addView(item);
            return super.add(item);
        }
    };
    private boolean fixedCollage = true;
    private View dragged;
    private float lastX, lastY;

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setFixedCollage(boolean fixedCollage) {
        this.fixedCollage = fixedCollage;
    }

    private int columns() {
        return Math.max(1, (int) Math.ceil(Math.sqrt(items.size())));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int rows = Math.max(1, (items.size() + columns() - 1) / columns());
        for (CollageItemView item : items) {
            item.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() / columns() - 2 * GAP, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() / rows - 2 * GAP, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cells follow the order of `items`, not the drawing order, so bringing a photo to the
        // front keeps every cell in place; a drag moves a photo by its translation.
        for (int i = 0; i < items.size(); i++) {
            View item = items.get(i);
            int x = i % columns() * (item.getMeasuredWidth() + 2 * GAP) + GAP;
            int y = i / columns() * (item.getMeasuredHeight() + 2 * GAP) + GAP;
            item.layout(x, y, x + item.getMeasuredWidth(), y + item.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (fixedCollage) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            for (int i = getChildCount() - 1; i >= 0 && dragged == null; i--) {
                View child = getChildAt(i);
                if (new RectF(child.getX(), child.getY(), child.getX() + child.getWidth(), child.getY() + child.getHeight())
                        .contains(event.getX(), event.getY())) {
                    dragged = child;
                    child.bringToFront();
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged != null) {
            dragged.setTranslationX(dragged.getTranslationX() + event.getX() - lastX);
            dragged.setTranslationY(dragged.getTranslationY() + event.getY() - lastY);
        }
        lastX = event.getX();
        lastY = event.getY();
        return dragged != null;
    }
}
