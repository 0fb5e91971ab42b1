/*
 * Shows order lists as five swipeable tabs, one BaseOrderFragment per entry of mOrderTitleSort,
 * with a MagicIndicator tab strip kept in step with a ViewPager. onCreate binds the views, builds
 * the tab strip, fills mFragmentList, attaches it through FragmentAdapter, and then opens the page
 * given by the "id" intent extra. Tab clicks move the pager and pager callbacks move the
 * indicator, so each side drives the other. getOrderData separately fetches order data in the
 * background and only logs the parsed JSON.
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
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.fragment.BaseOrderFragment;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderActivity extends BaseActivity{
    @BindView(R.id.magic)
    public MagicIndicator mMagic;
    @BindView(R.id.viewpager)
    public ViewPager mViewpager;
    public FragmentAdapter mMyFragmentPageAdapter;
    /**
     * Tab titles in display order. Their count sets both the number of tabs and the number of
     * fragments, so mOrderState must be at least as long.
     */
    public static String[] mOrderTitleSort = new String[]{"全部", "待付款", "待发货", "待收货", "已完成"};
    /**
     * The order state handed to the fragment at the same index as its title; for example, the
     * third tab gets type 2.
     */
    public static int[] mOrderState = new int[]{0,1,2,3,4};
    public static String TAG = "OrderActivity";

    /**
     * Index of the page opened first, read from the "id" extra with 0 as the default.
     */
    public int mId;
    /**
     * Fragments in tab order, handed to the adapter so that page indexes line up with title
     * indexes.
     */
    public List<Fragment> mFragmentList = new ArrayList<Fragment>();

    private void getOrderData(){
        // Token read from shared preferences; the given default is used when none is stored.
        String token = (String) SPUtils.get(this, "user_token", "");
        // The request runs on the io scheduler, and observeOn delivers its callbacks on the main
        // thread.
        HttpRequest.getHttpInstance().getOrderData(TAG, token, 0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the screen shows nothing for them.
                        LogUtils.e("getOrderData", "onError = "+e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body once. A body that is not valid JSON
                            // goes to the JSONException branch and is only printed.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getOrderData", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initFragment(){
        // Clearing first stops a repeated call from appending a second set of fragments after the
        // first.
        if (mFragmentList.size() != 0){
            mFragmentList.clear();
        }
        for (int i = 0; i < mOrderTitleSort.length; i++) {
            BaseOrderFragment orderFragment = new BaseOrderFragment();
            Bundle bundle = new Bundle();
            // Each fragment reads its state from the "type" argument; for example, i = 4 gives
            // type 4 for the last tab.
            bundle.putInt("type", mOrderState[i]);
            orderFragment.setArguments(bundle);
            mFragmentList.add(orderFragment);
        }
    }

    /**
     * magicindicator设置
     */
    private void setIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the strip's width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the same array as the fragment count, so tabs and pages
                // stay one to one.
                return mOrderTitleSort.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator =new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorRed));
                indicator.setMode(1);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView =
                        new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.colorTextSecondary));//未选中时颜色
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));//选中时颜色
                colorTransitionPagerTitleView.setText(mOrderTitleSort[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured as final for each title, so tapping a title selects
                        // the page at the same position.
                        mViewpager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }
        });
        mMagic.setNavigator(commonNavigator);
    }

    /**
     * 关联fragment和viewpager
     */
    private void setViewPagerAdapter() {
        mMyFragmentPageAdapter = new FragmentAdapter(
                getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(mMyFragmentPageAdapter);
        // Forwarding all three pager callbacks lets the indicator follow a swipe as it happens,
        // not only jump when a page is selected.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mMagic.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagic.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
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
        // Binding must come before setIndicator and setViewPagerAdapter, because both use mMagic
        // and mViewpager.
        ButterKnife.bind(this);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("我的订单");

        setIndicator();
        // initFragment must run before setViewPagerAdapter so the adapter is built over the filled
        // list.
        initFragment();
        setViewPagerAdapter();

        mId = getIntent().getIntExtra("id", 0);
        // This is set after the adapter is attached, because the pager has no pages before that.
        // ViewPager clamps an index outside 0 to 4 into that range.
        mViewpager.setCurrentItem(mId);
        getOrderData();
    }
}
