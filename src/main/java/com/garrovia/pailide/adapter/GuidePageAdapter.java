/*
 * Pages through a fixed list of views that already exist. Each view serves as its own page key:
 * instantiateItem attaches it and returns it, isViewFromObject compares by identity, and
 * destroyItem detaches it again.
 */
package com.garrovia.pailide.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页Adapter
 */
public class GuidePageAdapter extends PagerAdapter {
    public List<View> mViewList;

    public GuidePageAdapter(List<View> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed by looking up its position rather than by using the passed object;
        // both refer to the same view.
        container.removeView(mViewList.get(position));
    }
}
