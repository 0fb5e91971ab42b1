/*
 * Shows two swipeable pages under a tab strip, and each page is a BaseSendAuctionFragment that
 * gets an integer "type" argument. The title array sets both the tab count and the page count, and
 * the state array supplies each page's argument at the same index. onCreate binds the views,
 * builds the tab strip, creates the fragments, attaches the pager adapter and then jumps to the
 * page named by the "id" extra. Clicking a tab moves the pager, and the pager's scroll callbacks
 * move the tab strip, so the two stay in step.
 */
package com.garrovia.pailide.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.FragmentAdapter;
import com.garrovia.pailide.fragment.BaseSendAuctionFragment;
import com.garrovia.pailide.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MySendAuctionActivity extends BaseActivity {

    @BindView(R.id.magic)
    public MagicIndicator mMagic;
    @BindView(R.id.viewpager)
    public ViewPager mViewpager;
    public List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Tab titles. Their length decides how many tabs and pages exist, so mOrderState needs at
     * least as many entries or initFragment throws ArrayIndexOutOfBoundsException.
     */
    public static String[] mOrderTitleSort = new String[]{"寄拍中", "已完成"};
    /**
     * Value handed to the fragment at the same index as "type", so the page at index 1 gets 3.
     */
    public static int[] mOrderState = new int[]{1, 3};

    // mMyFragmentPageAdapter ViewPager的适配器
    public FragmentAdapter mMyFragmentPageAdapter;
    /**
     * Index of the page opened first, read from the "id" intent extra. It is 0, the first page,
     * when the extra is absent.
     */
    public int mId;

    private void initFragment() {
        // Clearing first keeps a repeated call from appending a second set of pages.
        if (mFragmentList.size() != 0) {
            mFragmentList.clear();
        }
        for (int i= 0 ; i <mOrderTitleSort.length; i++){
            Fragment fragment = new BaseSendAuctionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", mOrderState[i]);
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }
    }

    private void setIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip width instead of making it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            //获取Item的个数
            @Override
            public int getCount() {
                return mOrderTitleSort.length;
            }

            //设置Item标题和文本被选中和未被选中的颜色
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.colorTextSecondary));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                colorTransitionPagerTitleView.setText(mOrderTitleSort[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each title captures its own index, so clicking the second title selects
                        // page 1.
                        mViewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            //标题下的滑块
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorRed));//设置滑块颜色
                // The line is as wide as the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        mMagic.setNavigator(commonNavigator);
    }

    private void setViewPagerAdapter() {
        mMyFragmentPageAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(mMyFragmentPageAdapter);
        // Forwarding all three callbacks lets the line slide and the title colours blend while a
        // swipe is in progress, instead of only jumping once a page settles.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mMagic.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagic.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagic.onPageSelected(position);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        StatusBarUtils.setTextDark(this, true);
        // Binding has to come after setContentView so the views exist, and before setIndicator,
        // which uses mMagic.
        ButterKnife.bind(this);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("我的寄拍");

        setIndicator();
        initFragment();
        setViewPagerAdapter();
        mId = getIntent().getIntExtra("id", 0);
        // ViewPager ignores setCurrentItem while it has no adapter, so this call has to follow
        // setViewPagerAdapter. An "id" of 1 opens the second page.
        mViewpager.setCurrentItem(mId);
    }
}
