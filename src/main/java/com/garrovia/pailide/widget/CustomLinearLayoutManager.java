/*
 * Lets a RecyclerView's scrolling be switched off while keeping normal linear layout.
 */
package com.garrovia.pailide.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可关闭滚动的 LinearLayoutManager，嵌套在外层列表里时用 setScrollEnabled(false)。
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    /**
     * Enabled by default; when false the RecyclerView scrolls in neither direction.
     */
    private boolean mScrollEnabled = true;

    public CustomLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs both the flag and an orientation that allows this direction.
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mScrollEnabled && super.canScrollHorizontally();
    }
}
