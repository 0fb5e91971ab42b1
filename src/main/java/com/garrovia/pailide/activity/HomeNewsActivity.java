/*
 * Screen that shows news tabs, with a title bar set to "新手区". On create, two requests run on the
 * io scheduler and report back on the main thread. One checks coupons and only logs the reply. The
 * other fetches the nav-bar entries; on a 200 code these become the tab titles, one
 * BaseNewsFragment per entry and the pager's adapter, in that order. The starting page index comes
 * from the "id" extra. mNewDialog builds a two-style notice dialog: an acknowledgement, or a
 * prompt that can open InviteActivity.
 */
package com.garrovia.pailide.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.FragmentAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.CouponBean;
import com.garrovia.pailide.bean.NewsNavBar;
import com.garrovia.pailide.bean.Result;
import com.garrovia.pailide.fragment.BaseNewsFragment;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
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

public class HomeNewsActivity extends BaseActivity {

    @BindView(R.id.magic)
    public MagicIndicator mMagic;
    @BindView(R.id.viewpager)
    public ViewPager mViewpager;
    /**
     * Page index read from the "id" intent extra; 0 when the extra is absent.
     */
    public int mId;
    /**
     * Refilled by initFragment on every successful nav-bar load; the pager adapter wraps this same
     * list object.
     */
    public List<Fragment> mFragmentList = new ArrayList<>();

    public static final String TAG = "HomeNewsActivity";

    public FragmentAdapter mMyFragmentPageAdapter;

    public List<CouponBean.DataBean> couponListBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_news);
        // Must follow setContentView so the @BindView ids can be found in the inflated layout.
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        // Shows the title bar provided by BaseActivity and sets its text.
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("新手区");

        //新手区券接口
        getCouponData();
        // Both requests are in flight together, so their callbacks can reach the main thread in
        // either order.
        getNewNavBar();

        mId=getIntent().getIntExtra("id",0);
        mViewpager.setCurrentItem(mId);
    }

    private void getCouponData() {
        // Asks for the first page of 10 coupons of type 1, sending the token stored under
        // "user_token" or an empty string if none is stored.
        int page=1;
        int size=10;
        int couponType=1;
        HttpRequest.getHttpInstance().checkCouponEnough(TAG, (String) SPUtils.get(this,"user_token",""),page,size,couponType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; the screen stays as it was.
                        LogUtils.e("getCouponData", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // OkHttp's ResponseBody.string() reads the whole body once and throws
                            // IOException on a read failure; bad JSON throws JSONException.
                            JSONObject o=new JSONObject(responseBody.string());
                            LogUtils.E("getCouponData",o.toString());
                            o.optInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getNewNavBar() {
        HttpRequest.getHttpInstance().getNewNavBar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<NewsNavBar>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getNewNavBar",e.getMessage());

                    }

                    @Override
                    public void onNext(Result<List<NewsNavBar>> newsNavBarResult) {
                        LogUtils.E("getNewNavBar",newsNavBarResult.toString());
                        // Only code 200 builds the tabs; any other code leaves the indicator and
                        // pager without content.
                        if(newsNavBarResult.getCode()==200){
                             List<NewsNavBar> mNavBars = newsNavBarResult.getData();
                             // initFragment has to fill mFragmentList before setViewPagerAdapter
                             // hands that list to the adapter; setIndicator reads only mNavBars,
                             // so it can come first.
                             setIndicator(mNavBars);
                             initFragment(mNavBars);
                             setViewPagerAdapter(mNavBars);
                             mViewpager.setCurrentItem(mId);
                        }
                    }
                });
    }

    private void initFragment(List<NewsNavBar> mNavBars) {
        // Clearing keeps a repeated load from appending a second set of pages after the first.
        if(mFragmentList.size()!=0){
            mFragmentList.clear();
        }
        // One fragment per entry in list order, so title i and page i refer to the same entry.
        for(int i=0;i<mNavBars.size();i++){
            Fragment fragment=new BaseNewsFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("type",mNavBars.get(i).getId());
            // Every fragment also gets the first entry's id; for ids [5, 7, 9] the pages get type
            // 5, 7, 9, each with firstType 5. An empty list skips the loop, so get(0) is never
            // reached.
            bundle.putInt("firstType",mNavBars.get(0).getId());
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }


    }
    /**
     * type 1 恭喜提示，只能点我知道了
     * 其他值 券不足提示，可以取消
     */
    private void mNewDialog(int type) {
        // show() comes before setContentView so the dialog window exists and the custom layout
        // replaces its default content.
        final AlertDialog dialog = new AlertDialog.Builder(HomeNewsActivity.this, R.style.Teldialog).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_new_enough);
        TextView tv_subscribe = dialog.getWindow().findViewById(R.id.tv_subscribe);
        TextView tv_goto = dialog.getWindow().findViewById(R.id.tv_goto);
        TextView tv_cancel = dialog.getWindow().findViewById(R.id.tv_cancel);
        View view1 = dialog.getWindow().findViewById(R.id.view1);
        View view2 = dialog.getWindow().findViewById(R.id.view2);

        // Type 1 hides the cancel button and its divider view1, leaving one button; any other
        // value shows both.
        if (type == 1) {
            tv_goto.setText("我知道了!");
            tv_goto.setTextColor(getResources().getColor(R.color.colorBlue));
            view2.setBackgroundColor(getResources().getColor(R.color.color_layout_bg));
            tv_cancel.setVisibility(View.GONE);//隐藏
            view1.setVisibility(View.GONE);
            tv_subscribe.setText("\t\t\t您有免费参拍券，可以免费拍你想拍的商品,还可以获得丰厚的红包奖励，快来参与竞拍吧~");
        } else {
            tv_cancel.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            tv_subscribe.setText("\t\t\t您的免费参拍券已经用完,如果想拍此类商品,必须邀请新人注册获取参拍券,才能享有此福利");
            tv_goto.setText("立即去邀请");
        }
        // Touches outside do not close it; only the buttons and the back key do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.tv_goto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 just closes the dialog; any other type opens InviteActivity and finishes
                // this activity.
                if (type == 1) {
                    dialog.dismiss();
                } else {
                    startActivity(new Intent(HomeNewsActivity.this, InviteActivity.class));
                    finish();
                }
            }
        });
    }

    private void setIndicator(final List<NewsNavBar> mNavBars) {
        CommonNavigator navigator=new CommonNavigator(this);
        // With adjust mode off, each title keeps its own width and the row can scroll, rather than
        // being split evenly across the screen.
        navigator.setAdjustMode(false);
        navigator.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mNavBars.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator=new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorRed));
                // The underline takes the width of the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);
                pagerTitleView.setNormalColor(getResources().getColor(R.color.colorBlack));
                pagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
                pagerTitleView.setTextSize(15);
                pagerTitleView.setText(mNavBars.get(index).getName());
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewpager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }
        });
        mMagic.setNavigator(navigator);
        // Ties the indicator to the pager, so swipes move the underline.
        ViewPagerHelper.bind(mMagic,mViewpager);
    }

    private void setViewPagerAdapter(List<NewsNavBar> mNavBars) {
        // The adapter pages through mFragmentList itself, so the fragments must already be in that
        // list.
        mMyFragmentPageAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(mMyFragmentPageAdapter);
        // Passes scroll offsets, the selected page and the scroll state to the indicator, so the
        // underline and title colours follow a swipe.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagic.onPageScrolled(position,positionOffset,positionOffsetPixels);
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
}
