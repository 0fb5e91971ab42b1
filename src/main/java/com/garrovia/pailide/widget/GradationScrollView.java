/*
 * A ScrollView that forwards every scroll position change to one optional listener.
 */
package com.garrovia.pailide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置回调给 ScrollViewListener，详情页据此渐变标题栏。
 */
public class GradationScrollView extends ScrollView {
    /**
     * Only one listener; setting again replaces it, and null turns forwarding off.
     */
    private ScrollViewListener mScrollViewListener;

    public interface ScrollViewListener {
        /**
         * x and y are the new scroll offsets and oldx and oldy the previous ones, in pixels.
         */
        void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradationScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The super call runs first so ScrollView's own handling is done before the listener sees
        // the values.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
