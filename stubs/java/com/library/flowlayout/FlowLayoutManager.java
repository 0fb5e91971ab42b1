// Stand-in for LayoutManager-FlowLayout's FlowLayoutManager (com.library.flowlayout, not served by any
// reachable registry): lays the items out left to right, wrapping to a new row when one is full, and
// scrolls vertically when the rows are taller than the RecyclerView.
package com.library.flowlayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int mTotalHeight;
    private int mScrollOffset;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x, top = getPaddingTop() + y;
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        mTotalHeight = y + rowHeight;
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, maxOffset()));
        offsetChildrenVertical(-mScrollOffset);
    }

    private int maxOffset() {
        return Math.max(0, mTotalHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(mScrollOffset + dy, maxOffset()));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
