/*
 * Tabbed record screen: one BaseDetailRecordFragment per category title, each given its category
 * number as the "type" argument. A ViewPager pages through the fragments and a MagicIndicator
 * draws the scrollable tab strip; the pager forwards its scroll events to the indicator and a tab
 * click moves the pager, keeping the two in step. The tab opened first comes from the "id" intent
 * extra.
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
import com.garrovia.pailide.fragment.BaseDetailRecordFragment;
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

public class DetailRecordActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    public ViewPager mViewpager;
    @BindView(R.id.magic)
    public MagicIndicator mMagic;
    public List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Parallel to mOrderState: title i is shown for the fragment whose type is mOrderState[i], so
     * both arrays must keep the same length (eleven entries each).
     */
    public static String[] mOrderTitleSort = new String[]{"全部", "收益明细", "保证金充值", "保证金退还", "提现", "保证金冻结",
            "保证金扣除", "订单支付", "寄拍奖励", "大富翁奖励", "竞拍返利"};
    public static int[] mOrderState = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    public FragmentAdapter mMyFragmentPageAdapter;
    public int mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        StatusBarUtils.setTextDark(this, true);
        ButterKnife.bind(this);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("明细记录");


        // The indicator counts tabs from mOrderTitleSort rather than from the adapter, so it can
        // be set up before the pager has one.
        setIndicator();
        initFragment();
        setViewPagerAdapter();
        // Defaults to 0, the first tab; ViewPager clamps an out-of-range value, so an id of 20
        // selects the last of the eleven tabs.
        mId = getIntent().getIntExtra("id", 0);
        mViewpager.setCurrentItem(mId);
    }

    private void initFragment() {
        // Clearing first keeps the list from doubling if this runs again.
        if (mFragmentList.size() != 0) {
            mFragmentList.clear();
        }

        for (int i = 0; i < mOrderTitleSort.length; i++) {
            Fragment fragment = new BaseDetailRecordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", mOrderState[i]);
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }
    }

    private void setViewPagerAdapter() {
        mMyFragmentPageAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(mMyFragmentPageAdapter);
        // Without this forwarding the tab underline and title colours would not follow swipes.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float paramAnonymousFloat, int paramAnonymousInt) {
                mMagic.onPageScrolled(position, paramAnonymousFloat, paramAnonymousInt);
            }

            @Override
            public void onPageSelected(int position) {
                mMagic.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagic.onPageScrollStateChanged(state);
            }
        });

    }

    private void setIndicator() {
        CommonNavigator mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdjustMode(false);//true表示标题平分，false按照标题宽度来分
        mCommonNavigator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mOrderTitleSort.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorRed));
                // WRAP_CONTENT makes the underline as wide as the title text rather than the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.colorTextSecondary));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                colorTransitionPagerTitleView.setText(mOrderTitleSort[index]);

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving the pager fires the listener above, which then updates the
                        // indicator.
                        mViewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        mMagic.setNavigator(mCommonNavigator);
    }
}
