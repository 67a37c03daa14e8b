/*
 * Lays out one child per adapter item side by side from x = 0, each as wide as it measures and as
 * tall as the view allows, and scrolls the row with scrollTo. A DataSetObserver rebuilds all
 * children whenever the adapter reports a change. Touch tracking, shared by intercept and touch
 * handling, tells a drag past the touch slop from a tap; a drag scrolls within the content, and a
 * tap is mapped to the child under it and reported through performItemClick.
 */
package com.dalnetra.carphotoframe.utility;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows every cell of its adapter in one row that scrolls sideways by drag; a tap on a cell goes
 * to the OnItemClickListener. Cells are not recycled, so it suits short lists only.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Registered only on the current adapter; any change or invalidation rebuilds every child.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };
    private final int touchSlop;
    /**
     * contentWidth is the summed child width from the last layout; downScroll is the scroll offset
     * when the finger went down.
     */
    private int contentWidth, downScroll;
    private float downX, downY;
    private boolean moved;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HorizontalListView(Context context) {
        this(context, null);
    }

    @Override
    public ListAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so its later changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(this.observer);
        }
        populate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void populate() {
        removeAllViewsInLayout();
        for (int i = 0; this.adapter != null && i < this.adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh cell each time.
            View child = this.adapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each cell wraps its width and gets the height this view is given.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        this.contentWidth = x;
        // Re-clamps the current scroll, so a row made shorter by a rebuild does not stay scrolled
        // past its end.
        scrollToClamped(getScrollX());
    }

    private void scrollToClamped(int x) {
        // Limits scroll to 0..contentWidth - width: 1000 px of cells in a 400 px view scroll from
        // 0 to 600, and a row narrower than the view stays at 0.
        scrollTo(Math.max(0, Math.min(x, this.contentWidth - getWidth())), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes the gesture from a cell once it turns into a drag, or to report a tap.
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    private boolean track(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downY = y;
                this.downScroll = getScrollX();
                this.moved = false;
                // Returning false on down lets the touched cell keep the gesture until it turns
                // into a drag.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - this.downX) > this.touchSlop || Math.abs(y - this.downY) > this.touchSlop) {
                    this.moved = true;
                }
                if (this.moved) {
                    // Scrolls by the finger's travel since the down, so moving left by 50 px shows
                    // content 50 px further right.
                    scrollToClamped(this.downScroll + (int) (this.downX - x));
                }
                return this.moved;
            case MotionEvent.ACTION_UP:
                if (!this.moved) {
                    // Marked as handled so the same up event is not reported twice.
                    this.moved = true;
                    // Adding the scroll offset turns the view point into the children's layout
                    // coordinates.
                    tap(x + getScrollX(), y);
                }
                return true;
        }
        return false;
    }

    private void tap(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                // Reports the child's index as position, with the adapter's id for it.
                performItemClick(child, i, this.adapter.getItemId(i));
                return;
            }
        }
    }
}
