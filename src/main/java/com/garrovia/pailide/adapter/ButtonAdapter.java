/*
 * Supplies a bottom-tab pager: getItem returns fragments from the given list by position, and
 * getTabView inflates a custom tab view whose icon and label come from parallel arrays. The first
 * tab is drawn with a selected icon and a darker text colour.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garrovia.pailide.R;

import java.util.List;

public class ButtonAdapter extends FragmentPagerAdapter {

    public Context mContext;
    public List<Fragment> mFragments;
    /**
     * mTabImgs and mTabNames are read by the same index as mFragments, so each must hold at least
     * getCount entries.
     */
    public int[] mTabImgs;
    public String[] mTabNames;

    public ButtonAdapter(FragmentManager fm, Context mContext, List<Fragment> fragments, int[] mTabImgs, String[] mTabNames) {
        super(fm);
        this.mContext = mContext;
        this.mFragments = fragments;
        this.mTabImgs = mTabImgs;
        this.mTabNames = mTabNames;
    }


    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    public View getTabView(int position) {
        // Inflated with a null parent, so the tab view gets no parent layout params until the tab
        // that hosts it adds it.
        View v = LayoutInflater.from(mContext).inflate(R.layout.tab_item_layout, null);
        mTabIcon = v.findViewById(R.id.tab_img);
        mTabName = v.findViewById(R.id.tab_name);
        mTabIcon.setImageResource(mTabImgs[position]);
        mTabName.setText(mTabNames[position]);
        // Only position 0 is drawn selected when created; restyling on later tab changes is not
        // handled here.
        if (position == 0) {
            mTabIcon.setImageResource(R.mipmap.iv_sel1);
            mTabName.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        }
        return v;
    }

    /**
     * These fields hold only the views from the most recent getTabView call, since each call
     * overwrites them.
     */
    public ImageView mTabIcon;
    public TextView mTabName;
}
