/*
 * A GridLayoutManager that never scrolls vertically.
 */
package com.garrovia.pailide.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 按全部内容高度测量的 GridLayoutManager，放在弹窗/滚动布局里时整表显示，自身不滚动。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Only vertical scrolling is blocked; horizontal scrolling follows GridLayoutManager.
        return false;
    }
}
