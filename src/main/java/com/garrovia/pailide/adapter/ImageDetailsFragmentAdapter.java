/*
 * Serves a list of ready-made fragments to a ViewPager by index, with the page count equal to the
 * list size. The overrides of instantiateItem, destroyItem and isViewFromObject only call
 * FragmentPagerAdapter's own versions.
 */
package com.garrovia.pailide.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailsFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The empty ArrayList is replaced by the constructor argument, so the adapter works on the
     * caller's list itself.
     */
    public List<Fragment> mDatas = new ArrayList<>();
    public ImageDetailsFragmentAdapter(FragmentManager fm, List<Fragment> mDatas) {
        super(fm);
        this.mDatas = mDatas;
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the fragment at index i as stored; FragmentPagerAdapter asks for it when it has
        // no fragment for that page yet.
        return mDatas.get(i);
    }

    @Override
    public int getCount() {
        // This must match the size of the list at the time the pager reads it.
        return mDatas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }
}
