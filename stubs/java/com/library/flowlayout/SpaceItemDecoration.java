// Stand-in for LayoutManager-FlowLayout's SpaceItemDecoration (com.library.flowlayout, not served by any
// reachable registry): leaves the given space after each item and below each row.
package com.library.flowlayout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public SpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mSpace, mSpace);
    }
}
