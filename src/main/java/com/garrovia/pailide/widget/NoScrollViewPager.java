/*
 * A ViewPager whose swipe paging can be turned off, leaving page changes to code.
 */
package com.garrovia.pailide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * setNoScroll(true) 后不能左右滑动翻页，只能由代码切换。
 */
public class NoScrollViewPager extends ViewPager {
    private boolean mNoScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked, drags are ignored entirely.
        return !mNoScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting while locked lets child views keep their own touches.
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Smooth scrolling only while swiping is allowed; a locked pager jumps to the page without
        // animation.
        super.setCurrentItem(item, !mNoScroll);
    }
}
