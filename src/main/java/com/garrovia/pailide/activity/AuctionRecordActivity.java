/*
 * Shows four pages of auction records in a ViewPager with a tab strip above it. One
 * BaseAuctionRecordFragment is built for each entry of mRecordTitles and receives its index as the
 * "type" argument. The same array supplies the tab count and labels, so tabs and pages stay
 * matched. Tapping a tab switches the pager, ViewPagerHelper moves the tab indicator as the pager
 * scrolls, and the "id" extra chooses the opening page.
 */
package com.garrovia.pailide.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.FragmentAdapter;
import com.garrovia.pailide.fragment.BaseAuctionRecordFragment;
import com.garrovia.pailide.utils.StatusBarUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's auction records as tabbed pages, one BaseAuctionRecordFragment per record type; the
 * "id" extra picks the starting tab.
 */
public class AuctionRecordActivity extends BaseActivity {
    /**
     * Index order is the contract: page i receives type i, so 全部 is type 0 and 未拍中 is type 3;
     * reordering the titles changes which type each tab asks for.
     */
    public static String[] mRecordTitles = new String[]{"全部", "竞拍中", "已拍中", "未拍中"};
    public MagicIndicator mMagic;
    public ViewPager mViewpager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("竞拍记录");
        mMagic = findViewById(R.id.magic);
        mViewpager = findViewById(R.id.viewpager);

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < mRecordTitles.length; i++) {
            BaseAuctionRecordFragment fragment = new BaseAuctionRecordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mRecordTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorRed));
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.colorTextSecondary));
                titleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                titleView.setText(mRecordTitles[index]);
                // index is the tab's position, which equals its page because both follow the order
                // of mRecordTitles.
                titleView.setOnClickListener(v -> mViewpager.setCurrentItem(index));
                return titleView;
            }
        });
        mMagic.setNavigator(commonNavigator);
        // Keeps the indicator in step with the pager's scrolling and page changes; tab taps drive
        // only the pager, which then moves the indicator.
        ViewPagerHelper.bind(mMagic, mViewpager);
        mViewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // Must come after setAdapter, since the pager has no pages before it. With no "id" extra,
        // page 0 (全部) opens, and ViewPager clamps an index past 3 to the last page.
        mViewpager.setCurrentItem(getIntent().getIntExtra("id", 0));
    }
}
