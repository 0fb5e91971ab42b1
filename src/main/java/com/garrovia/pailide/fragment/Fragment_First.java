/*
 * Builds and drives the home tab: on setup it fetches the banner, a scrolling text strip, a
 * horizontally scrolling "newbies" list and a two-column goods grid, and each time the fragment
 * starts it also fetches badge counts and two activity tiles. Every request runs on an RxJava IO
 * thread and is observed on the main thread. A reply is parsed with Gson only when its JSON "code"
 * is 200, stored in a field and then pushed into views or adapters. The fields mTypes and
 * mCurrentPages choose what the goods request loads, and mDataBeans is the single list that backs
 * the goods adapter. isOverdue, refreshed through EventBus, decides whether the gated screens open
 * or send the user to LoginActivity.
 */
package com.garrovia.pailide.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.ActiviteActivity;
import com.garrovia.pailide.activity.AuctionGoodsDetailActivity;
import com.garrovia.pailide.activity.FindActivity;
import com.garrovia.pailide.activity.HomeNewsActivity;
import com.garrovia.pailide.activity.HomeSendActivity;
import com.garrovia.pailide.activity.InviteActivity;
import com.garrovia.pailide.activity.LoginActivity;
import com.garrovia.pailide.activity.NewbiesGoodsDetailActivity;
import com.garrovia.pailide.activity.PreviewTomorrowActivity;
import com.garrovia.pailide.activity.StoreDetailActivity;
import com.garrovia.pailide.activity.SystemMessageActivity;
import com.garrovia.pailide.activity.UserVipActivity;
import com.garrovia.pailide.activity.WebViewActivity;
import com.garrovia.pailide.adapter.HomeGoodsListUpAdapter;
import com.garrovia.pailide.adapter.HomeNavigationAdapter;
import com.garrovia.pailide.adapter.HomeNewbiesAdapter;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.banner.BannerImageAdapter;
import com.garrovia.pailide.bean.HomeActiveBean;
import com.garrovia.pailide.bean.HomeBannerBean;
import com.garrovia.pailide.bean.HomeListBean;
import com.garrovia.pailide.bean.HomeNavigationBean;
import com.garrovia.pailide.bean.HomeWenBean;
import com.garrovia.pailide.bean.NewBiesListBean;
import com.garrovia.pailide.bean.PointNumBean;
import com.garrovia.pailide.event.EventMine;
import com.garrovia.pailide.utils.DisplayUtils;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.garrovia.pailide.widget.GlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Fragment_First extends BaseFragment {
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.rcv_navigation)
    public RecyclerView mRcvNavigation;
    @BindView(R.id.rcv_news)
    public RecyclerView mRvNews;
    @BindView(R.id.rcv_goods)
    public RecyclerView mRcvGoods;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.ll_img)
    public LinearLayout mMessage;
    @BindView(R.id.vf_message)
    public ViewFlipper mFlipper;
    @BindView(R.id.tv_city)
    public TextView tv_city;
    @BindView(R.id.ll_city)
    public LinearLayout MCity;
    @BindView(R.id.ll_search)
    public LinearLayout mLseach;
    @BindView(R.id.ll_find)
    public LinearLayout mFind;
    @BindView(R.id.ll_zhinan)
    public LinearLayout mLLZhiNan;
    /**
     * Both badge views are created at the end of initView, after the first requests have gone out,
     * and they are read later by the getPointNum callback.
     */
    public QBadgeView badgeView1;
    public QBadgeView badgeView2;

    @BindView(R.id.img_jinri)
    public ImageView mImgJinri;
    @BindView(R.id.tv_type1)
    public TextView mTvjinri;
    @BindView(R.id.img_jijiang)
    public ImageView mImgJijiang;
    @BindView(R.id.tv_type2)
    public TextView mTvjijiang;
    @BindView(R.id.img_mingri)
    public ImageView mImgMingri;
    @BindView(R.id.tv_type3)
    public TextView mTvmingri;
    @BindView(R.id.img_1)
    public ImageView mImgView1;
    @BindView(R.id.img_2)
    public ImageView mImgView2;
    @BindView(R.id.btn_zhinan)
    public ImageView mBtnZhiNan;


    public BannerImageAdapter bannerImageAdapter;
    public HomeNavigationAdapter homeNavigationAdapter;
    public HomeNewbiesAdapter homeNewsAdapter;

    /**
     * Set only by the pull-to-refresh listener, so it stays null until the first pull; getHomeList
     * and notifyData check for null before finishing a refresh.
     */
    public RefreshLayout mRefreshLayout;
    /**
     * Kept as a field because the banner click listener looks up the tapped item's URL by position
     * in this list.
     */
    public List<HomeBannerBean.DataBean> mBannerData;
    /**
     * 当前页数
     */
    public int mCurrentPages = 1;
    /* 总页数*/
    public int mTotalPages;

    /**
     * Backs homeGoodsListAdapter by reference; notifyData refills it with clear and addAll and
     * never replaces it, so the adapter always sees the current items.
     */
    public List<HomeListBean.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Holds the latest page returned by getHomeList until notifyData copies it into mDataBeans.
     */
    public List<HomeListBean.DataBean> mDataBeansAdd;

    public HomeListBean homeListBean;
    public PointNumBean pointNumBean;
    /**
     * Built with the same mDataBeans instance, which is why refilling that list in place is enough
     * before notifyDataSetChanged.
     */
    public HomeGoodsListUpAdapter homeGoodsListAdapter = new HomeGoodsListUpAdapter(getContext(), R.layout.item_goods_two_up, mDataBeans);

    //显示商品的类型 1 今日场 2 即将场 3 明日场
    public int mTypes;

    public List<NewBiesListBean.DataBean.ListBean> mNewListBeans;

    public HomeActiveBean mHomeActive;
    public List<HomeActiveBean.DataBean.NoticeBean> mActiveDate;

    /**
     * Set by getActive when tile 1 (or tile 2) has server data; onClick reads mActiveDate.get(0)
     * or get(1) only while the matching flag is true, so the index is known to exist.
     */
    public boolean isactive1 = false;
    public boolean isactive2 = false;
    /**
     * The starting value is never "1", so every login-gated tap opens LoginActivity until
     * messageEventBus loads the stored "is_overdue" flag.
     */
    public String isOverdue = "isOverdue";

    /**
     * This array and navigationTitleList are parallel and are read together by index 0 to 3 in
     * initHomeNavigation; the click switch there also maps the same positions to screens, so all
     * three must stay in the same order.
     */
    public int navigationImgList[] = {R.mipmap.iv_mianfei_img, R.mipmap.iv_yaoqing_img, R.mipmap.iv_user_vip, R.mipmap.iv_jipai_img};
    public String navigationTitleList[] = {"免费专区", "邀请好友", "用户VIP", "寄拍区"};
    /**
     * Filled by getNewbiesList: x and y are the two phase lengths that make up one slot of x + y,
     * and n is the number of slots. compareSort reads all three.
     */
    public int x, y, n;
    /**
     * These are the only two what codes that mNewbiesHandler reacts to; any other code is ignored.
     */
    public static final int MSG_SORT_TEST = 3001;
    public static final int MSG_GOODS_TEST = 3002;
    /**
     * Public and static, so code outside this instance can post reload messages; it exists only
     * after initNewbiesHandler has run in initView and until onDestroy.
     */
    public static Handler mNewbiesHandler;
    /**
     * Marks that a drag or fling has started, so the idle state resumes Glide, the banner and the
     * flipper only after they were actually paused.
     */
    public boolean isScrolling = false;
    private RecyclerView.OnScrollListener mGoodsScrollListener;


    /**
     * 获取首页上边的banner数据
     */
    private void bannerDate() {
        // In RxJava only the subscribeOn closest to the source takes effect, so the request runs
        // on the IO scheduler and the newThread call changes nothing.
        HttpRequest.getHttpInstance().getHomeBanner(1).subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getBannerData", "onError = " + e.getMessage());

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // OkHttp lets a ResponseBody be read only once, so the whole text is
                            // read here and all later parsing works from jsonObject.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getBannerData", jsonObject.toString());
                            // Any code other than 200 is dropped silently, and the loading view
                            // then stays as it was.
                            if (jsonObject.optInt("code") == 200) {
                                // Only this callback ever sets the loading view to Success, so the
                                // Loading state set in initLoading lasts until a banner reply with
                                // code 200 arrives.
                                if (mLoading != null) {
                                    mLoading.setStatus(LoadingLayout.Success);
                                }
                                HomeBannerBean homeBannerBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), HomeBannerBean.class);
                                mBannerData = homeBannerBean.getData();
                                // An empty list leaves the banner with no adapter and no click
                                // listener.
                                if (mBannerData.size() > 0) {
                                    bannerImageAdapter = new BannerImageAdapter(getContext(), homeBannerBean.getData());

                                    banner.setAdapter(bannerImageAdapter)
                                            .setIndicator(new RectangleIndicator(getContext()))
                                            .setOnBannerListener((data, position) -> {
                                                Log.e("sxx", "我是个数==>" + position + "url===>" + mBannerData.get(position).getUrl());
                                                String url = mBannerData.get(position).getUrl();
                                                // TextUtils.isEmpty treats null and "" alike, so a
                                                // banner item with no URL opens InviteActivity
                                                // instead of the web view.
                                                if (!TextUtils.isEmpty(url)) {
                                                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                                                    intent.putExtra("title", "详情介绍");
                                                    intent.putExtra("url", url);
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(getActivity(), InviteActivity.class);
                                                    startActivity(intent);
                                                }
                                            });
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 首页上方滚动轮播
     *
     * @param homeWenBean
     */
    private void intPMData(HomeWenBean homeWenBean) {
        // The method appends a view for each entry and never removes the flipper's existing
        // children, so a second call would add the items again after the first set.
        if (homeWenBean.getData().size() != 0) {
            mFlipper.clearFocus();
            for (int i = 0; i < homeWenBean.getData().size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.viewflipper_item, null);
                TextView tv_show = view.findViewById(R.id.tv_show);
                // The text shown is whatever each data element's toString returns.
                tv_show.setText(homeWenBean.getData().get(i).toString());
                mFlipper.addView(view);
            }
        }
    }

    /**
     * 首页轮播
     */
    private void getWenList() {

        // Failures are ignored here, so the flipper simply stays empty.
        HttpRequest.getHttpInstance().getWenList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getHomeList", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                HomeWenBean homeWenBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), HomeWenBean.class);
                                intPMData(homeWenBean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 今日场，明日场，即将场的list数据
     *
     * @param type
     */
    private void getHomeList(int type) {
        // The request is built from the fields mTypes and mCurrentPages and the fixed value 20,
        // not from type. type only chooses how errors are reported and which branch notifyData
        // takes, so set the fields before calling.
        HttpRequest.getHttpInstance().getHomeList(20, mTypes, Global.CITY_NAME, mCurrentPages).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getHomeList", "onError = " + e.getMessage());
                        // A tab switch (type 0) shows a toast on error. A refresh or the initial
                        // load (type 1) instead ends the pull-to-refresh animation as failed when
                        // a refresh layout exists.
                        if (type == 0) {

                            ToastUtils.show(getContext(), "数据异常" + e);
                        } else {

                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getHomeList", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                homeListBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), HomeListBean.class);
                                mDataBeansAdd = homeListBean.getData();
                                mTotalPages = homeListBean.getCount();
                                notifyData(type);
                            } else if (type == 1 && mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (type == 1 && mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (type == 1 && mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }
                });
    }


    /**
     * 新人0元拍列表的数据
     */
    private void getNewbiesList() {

        // Errors are only logged, so the newbies row stays as it was.
        HttpRequest.getHttpInstance().getNewbiesList(1, 0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getNewbiesList", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LogUtils.E("getNewbiesList", responseBody.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getBannerData", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                NewBiesListBean newListBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), NewBiesListBean.class);
                                mNewListBeans = newListBean.getData().getList();
                                // With an empty list, no times are parsed and the row is not
                                // rebuilt.
                                if (mNewListBeans.size() > 0) {
                                    // The server and first-goods times arrive as strings and are
                                    // parsed as long, so both must be whole numbers in the same
                                    // unit as x and y.
                                    long serverTime = Long.parseLong(newListBean.getData().getServer_time());

                                    long firstGoodsTime = Long.parseLong(newListBean.getData().getFirst_goods_time());
                                    //拍卖时长
                                    x = newListBean.getData().getBeat_time();
                                    //休息时长
                                    y = newListBean.getData().getReady_time();
                                    n = newListBean.getData().getCount();

                                    //减去服务器时间和第一件商品的开播时间，取模得出偏移量，可以安排第一件商品的位置

                                    long m = (serverTime - (firstGoodsTime - y)) % ((x + y) * n);
                                    compareSort(m);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取消息红点
     */
    private void getPointNum() {
        // The token comes from shared preferences and is "" when none is stored, and the request
        // is sent either way.
        HttpRequest.getHttpInstance().getPointNum((String) SPUtils.get(getActivity(), "user_token", "")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getPointNum", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                pointNumBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), PointNumBean.class);
                                // The goods badge is shown only when the count is positive and
                                // Global.IS_SHOW is false.
                                if (pointNumBean.getData().getGoods() > 0 && !Global.IS_SHOW) {
                                    badgeView1.setVisibility(View.VISIBLE);

                                } else {
                                    badgeView1.setVisibility(View.GONE);
                                }
                                // A positive notice count binds badgeView2 to the message icon
                                // with that number, and zero or less hides it.
                                if (pointNumBean.getData().getNotice() > 0) {

                                    initMessageBadgeView(pointNumBean.getData().getNotice());
                                } else {

                                    badgeView2.setVisibility(View.GONE);
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 首页活动样式获取
     */
    private void getActive() {
        HttpRequest.getHttpInstance().homeActive().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("sxx", "我是活动报错了");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("homeActive", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                mHomeActive = GsonUtils.parseJsonWithGson(jsonObject.toString(), HomeActiveBean.class);
                                mActiveDate = mHomeActive.getData().getNotice();
                                isactive1 = false;
                                isactive2 = false;
                                // Zero notices puts the rounded placeholder in both tiles. One
                                // notice fills tile 1 and puts the placeholder in tile 2. Two or
                                // more fill both tiles, and any entries after the second are not
                                // shown.
                                if (mActiveDate.size() != 0) {
                                    if (mActiveDate.size() == 1) {
                                        //不为0 有一个
                                        isactive1 = true;
                                        GlideImageLoader.displayImage(getContext(), mActiveDate.get(0).getImage(), mImgView1);
                                        // RoundedCorners(5) rounds the placeholder's corners with
                                        // a radius of 5 pixels.
                                        Glide.with(getContext()).load(R.mipmap.no_active_bg).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(mImgView2);
                                    } else if (mActiveDate.size() >= 2) {
                                        isactive1 = true;
                                        isactive2 = true;
                                        GlideImageLoader.displayImage(getContext(), mActiveDate.get(0).getImage(), mImgView1);
                                        GlideImageLoader.displayImage(getContext(), mActiveDate.get(1).getImage(), mImgView2);
                                    }
                                } else {
                                    Glide.with(getContext()).load(R.mipmap.no_active_bg).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(mImgView1);
                                    Glide.with(getContext()).load(R.mipmap.no_active_bg).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(mImgView2);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initNewbiesHandler() {
        // Bound to the main looper, so messages posted from any thread run these requests from the
        // main thread, and their results still reach the views through the main-thread observer.
        mNewbiesHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SORT_TEST:
                        getNewbiesList();
                        break;
                    case MSG_GOODS_TEST:
                        // Passing 1 sends the reply through the refresh path, so errors end a
                        // pending refresh instead of showing a toast.
                        getHomeList(1);
                        break;
                }

            }
        };
    }

    /**
     * Both branches replace the whole list with the newest page instead of appending to it. Type 1
     * also ends a pull-to-refresh when one is in progress, and any other type leaves the list
     * untouched.
     */
    private void notifyData(int type) {
        if (type == 0) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            homeGoodsListAdapter.notifyDataSetChanged();
        } else if (type == 1) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            homeGoodsListAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        }
    }

    /**
     * 場次表显示
     *
     * @param time
     */
    private void compareSort(long time) {
        // The slots [k(x+y), (k+1)(x+y)) do not overlap, so at most one i matches. A time that is
        // negative or beyond n slots matches none, and the row is then not built.
        for (int i = 0; i < n; i++) {
            if (time >= (x + y) * i && time < (x + y) * (i + 1)) {
                // Rotating by −i moves the item in the current slot i to the front. Example: with
                // i = 2 and items A, B, C, the order becomes C, A, B.
                Collections.rotate(mNewListBeans, -i);
                for (int j = 0; j < n; j++) {
                    // Each item gets the time left until the end of its slot, scaled by 1000.
                    // Using the numbers at getNewbiesList (slot 90, time 210, i = 2), the values
                    // are (270−210)·1000 = 60000, then 150000, then 240000. The list must hold at
                    // least n items.
                    mNewListBeans.get(j).setTime((((x + y) * (i + j + 1)) - time) * 1000);
                }
                // Because only one slot can match, this rebuilds the row at most once per reply.
                intNewRv();
            }
        }
    }

    /**
     * Picking a city only changes the label text; Global.CITY_NAME, which getHomeList sends, is
     * not updated here.
     */
    private void intLocation() {

        List<HotCity> hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
        LogUtils.e("yjy", "city" + Global.CITY_NAME);
        // The located city is taken from Global.CITY_NAME and Global.PROVINCE_NAME, with no code
        // passed.
        CityPicker.from(getActivity()) //activity或者fragment
                .enableAnimation(true)//启用动画效果
                .setAnimationStyle(R.style.PictureThemeWindowStyle)//自定义动画
                .setLocatedCity(new LocatedCity(Global.CITY_NAME, Global.PROVINCE_NAME, null))//APP自身已定位的城市
                .setHotCities(hotCities) //指定热门城市
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        tv_city.setText(data.getName());
                    }

                    @Override
                    public void onLocate() {

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }


    /**
     * 主页横向滑动新人专区展示
     */
    private void intNewRv() {

        // Creates a new adapter and layout manager on each call, so each reply fully replaces the
        // earlier row.
        homeNewsAdapter = new HomeNewbiesAdapter(getContext(), R.layout.item_home_new_layout, mNewListBeans);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRvNews.setLayoutManager(manager);
        mRvNews.setAdapter(homeNewsAdapter);
        homeNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //新人专区详情
                Intent intent = new Intent(getContext(), NewbiesGoodsDetailActivity.class);
                // The click position indexes mNewListBeans after rotation, so it matches the order
                // shown on screen.
                intent.putExtra("shopId", mNewListBeans.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void initHomeNavigation() {
        // Builds the four fixed entries from the parallel arrays, one per grid column.
        List<HomeNavigationBean> mNavigationBeans = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            mNavigationBeans.add(new HomeNavigationBean(navigationTitleList[i], navigationImgList[i]));
        }
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        homeNavigationAdapter = new HomeNavigationAdapter(getContext(), R.layout.item_navigation_bar, mNavigationBeans);
        mRcvNavigation.setLayoutManager(manager);
        mRcvNavigation.setAdapter(homeNavigationAdapter);
        homeNavigationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only position 0 opens without a check. Positions 1 to 3 require isOverdue to
                // equal "1" and otherwise open LoginActivity.
                switch (position) {
                    case 0:
                        //免费专区

                        startActivity(new Intent(getContext(), HomeNewsActivity.class));
                        break;
                    case 1:
                        //邀请好友
                        if (isOverdue.equals("1")) {
                            startActivity(new Intent(getContext(), InviteActivity.class));
                        } else {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                        break;
                    case 2:
                        //用户VIP
                        if (isOverdue.equals("1")) {
                            startActivity(new Intent(getContext(), UserVipActivity.class));
                        } else {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                        break;
                    case 3:
                        //寄拍区
                        if (isOverdue.equals("1")) {
                            startActivity(new Intent(getContext(), HomeSendActivity.class));
                        } else {
                            Log.e("sxx", "重新登录" + isOverdue.toString());
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                        break;
                }
            }
        });
    }

    /**
     * 初始化下拉刷新
     */
    private void initLoading() {
        // Keeps the refresh layout so getHomeList can end it later, and reloads page 1 of the
        // current tab only; the banner and newbies row are not refetched.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                mCurrentPages = 1;
                getHomeList(1);
            }
        });
        // Set to Loading during setup, and stays that way until a successful banner reply switches
        // it.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload shows the loading state again and refetches the banner, the newbies row
                // and page 1 of the goods list. Only the banner reply can end the loading state.
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                bannerDate();
                getNewbiesList();
                getHomeList(1);

            }
        });


    }

    /**
     * 消息小红点
     *
     * @param mCount
     */

    private void initMessageBadgeView(int mCount) {
        // Text and offset sizes are given with the dp flag set, so they scale with screen density.
        badgeView2.bindTarget(mMessage).setBadgeNumber(mCount).setBadgeTextColor(getResources().getColor(R.color.colorBlack))
                .setBadgeBackgroundColor(getResources().getColor(R.color.colorWhite))
                .setBadgeTextSize(6f, true).setGravityOffset(7, -2, true);

    }


    private void initRcv() {
        // Two columns for the goods grid. Because this runs from onStart, the adapter is set again
        // and the scroll listener is replaced and the click listener set each time the fragment starts.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        mRcvGoods.setLayoutManager(gridLayoutManager);
        mRcvGoods.setAdapter(homeGoodsListAdapter);
        if (mGoodsScrollListener != null) {
            mRcvGoods.removeOnScrollListener(mGoodsScrollListener);
        }
        mGoodsScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the list is dragged or settling, image loading, banner autoplay and text
                // flipping are paused to keep scrolling smooth, and they are resumed when it goes
                // idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING://滚动状态
                        isScrolling = true;
                        Glide.with(getActivity()).pauseRequests();
                        banner.stop();
                        mFlipper.stopFlipping();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE: //停止滚动
                        // Without this check, an idle event that did not follow a scroll would
                        // restart the banner and flipper, even while they are stopped in onPause.
                        if (isScrolling) {
                            Glide.with(getActivity()).resumeRequests();
                            banner.start();
                            mFlipper.startFlipping();
                        }
                        isScrolling = false;
                        break;
                }
            }
        };
        mRcvGoods.addOnScrollListener(mGoodsScrollListener);
        homeGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //商品详情
                if (mDataBeans.get(position).getIs_type() == 2) {
                    Intent intent = new Intent(getContext(), PreviewTomorrowActivity.class);
                    intent.putExtra("shopId", mDataBeans.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), AuctionGoodsDetailActivity.class);
                    intent.putExtra("shopId", mDataBeans.get(position).getId());
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Android needs a public no-argument constructor to recreate a fragment after it has been
     * destroyed.
     */
    public Fragment_First() {
    }


    /**
     * 接收来自eventbus的消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventBus(EventMine event) {
        LogUtils.E("Fragment_First", " messageEventBus  --- Fragment_Mine 执行 ");
        // Any EventMine post reloads the flag from preferences, with "0" when it is missing, and
        // that value then gates the login-only screens.
        isOverdue = (String) SPUtils.get(getContext(), "is_overdue", "0");

    }


    @Override
    public int getContentView() {
        return R.layout.fragment_frist_layout;
    }

    @Override
    public void initView(View view) {
        // EventBus throws if the same subscriber is registered twice, so the check lets initView
        // run more than once without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setStateBarHeight();
        // Starts in the same view state as tapping the "today" tab, which matches mTypes = 1
        // below.
        mTvjinri.setVisibility(View.GONE);
        mImgJijiang.setVisibility(View.GONE);
        mImgMingri.setVisibility(View.GONE);
        mImgJinri.setVisibility(View.VISIBLE);
        mTvjijiang.setVisibility(View.VISIBLE);
        mTvmingri.setVisibility(View.VISIBLE);

        mCurrentPages = 1;
        mTypes = 1;
        //初始化首页上方导航
        initHomeNavigation();

        // The four requests run at the same time, and their replies can arrive in any order, since
        // each one fills only its own views.
        bannerDate();
        getWenList();
        //聚拍界面数据初始化
        initNewbiesHandler();
        getNewbiesList();
        getHomeList(1);
        // 下拉刷新数据获取
        initLoading();
        // Created after the requests go out, so they must exist before getPointNum's callback
        // runs, which happens in onStart.
        badgeView1 = new QBadgeView(getContext());
        badgeView2 = new QBadgeView(getContext());


    }

    public void setStateBarHeight() {
        // On API 23 and above, the search bar and guide areas are pushed below the status bar,
        // with 2dp and 138dp of extra space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLseach.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()) + DisplayUtils.dip2px(2), 0,0);
            mLLZhiNan.setPadding(0,StatusBarUtils.getStatusBarHeight(getContext())+DisplayUtils.dip2px(138),0,0);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // The adapter's countdown timers are cancelled here, and nothing shown restarts them in
        // onResume.
        banner.stop();
        mFlipper.stopFlipping();
        homeGoodsListAdapter.cancelAllTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the autoplay that onPause or scrolling stopped.
        banner.start();
        mFlipper.startFlipping();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so badge counts, activity tiles and the goods grid setup are
        // refreshed each time the fragment becomes visible.
        getPointNum();
        getActive();
        initRcv();
    }

    @OnClick({R.id.ll_img, R.id.ll_type1, R.id.btn_zhinan, R.id.ll_find, R.id.ll_type2, R.id.ll_city, R.id.ll_type3, R.id.frist_gf_img, R.id.img_1, R.id.img_2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_city:
                intLocation();
                break;

            case R.id.btn_zhinan:
                //产品引导
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "玩法引导");
                intent.putExtra("url", "http://api.shop.example/introduce/index.html");
                startActivity(intent);
                break;

            case R.id.ll_find:
                //找拍品
                startActivity(new Intent(getActivity(), FindActivity.class));
                break;
            case R.id.ll_img:
                //消息中心
                if (isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), SystemMessageActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

                break;
            case R.id.ll_type1:
                //今日场
                mTvjinri.setVisibility(View.GONE);
                mImgJijiang.setVisibility(View.GONE);
                mImgMingri.setVisibility(View.GONE);
                mImgJinri.setVisibility(View.VISIBLE);

                mTvjijiang.setVisibility(View.VISIBLE);
                mTvmingri.setVisibility(View.VISIBLE);
                mCurrentPages = 1;
                mTypes = 1;
                getHomeList(0);
                break;
            case R.id.ll_type2:
                //即将场
                mTvjinri.setVisibility(View.VISIBLE);
                mImgJijiang.setVisibility(View.VISIBLE);
                mImgMingri.setVisibility(View.GONE);
                mImgJinri.setVisibility(View.GONE);

                mTvjijiang.setVisibility(View.GONE);
                mTvmingri.setVisibility(View.VISIBLE);
                mCurrentPages = 1;
                mTypes = 2;
                getHomeList(0);
                break;
            case R.id.ll_type3:
                //明日场
                mTvjinri.setVisibility(View.VISIBLE);
                mImgJijiang.setVisibility(View.GONE);
                mImgMingri.setVisibility(View.VISIBLE);
                mImgJinri.setVisibility(View.GONE);

                mTvjijiang.setVisibility(View.VISIBLE);
                mTvmingri.setVisibility(View.GONE);
                mCurrentPages = 1;
                mTypes = 3;
                getHomeList(0);
                break;
            case R.id.frist_gf_img:
                //活动免费专区
                startActivity(new Intent(getContext(), HomeNewsActivity.class));

                break;
            case R.id.img_1:
                //首页第一个活动
                if (isactive1) {
                    // Tile types: 1 opens the free zone, 2 opens its URL in the web view (an empty
                    // URL does nothing), 3 opens a fixed store and 4 opens invite. Types 3 and 4
                    // are gated by isOverdue.
                    if (mActiveDate.get(0).getType() == 1) {
                        startActivity(new Intent(getContext(), HomeNewsActivity.class));
                    } else if (mActiveDate.get(0).getType() == 2) {

                        if (mActiveDate.get(0).getUrl() != null && !TextUtils.isEmpty(mActiveDate.get(0).getUrl())) {
                            Intent activityIntent = new Intent(getContext(), WebViewActivity.class);
                            activityIntent.putExtra("title", "详情介绍");
                            activityIntent.putExtra("url", mActiveDate.get(0).getUrl());
                            startActivity(activityIntent);
                        }

                    } else if (mActiveDate.get(0).getType() == 3) {
                        if (isOverdue.equals("1")) {
                            Intent storeIntent = new Intent(getContext(), StoreDetailActivity.class);
                            // The store id is a fixed string, not a value taken from the tile
                            // data.
                            storeIntent.putExtra("storeId", "7");
                            startActivity(storeIntent);
                        } else {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    } else if (mActiveDate.get(0).getType() == 4) {
                        if (isOverdue.equals("1")) {
                            startActivity(new Intent(getContext(), InviteActivity.class));
                        } else {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }

                    }
                }
                break;
            case R.id.img_2:
                //首页第二个活动
                if (isactive2) {
                    // Same type mapping as tile 1, except that a type 2 tile with no URL opens
                    // ActiviteActivity instead of doing nothing.
                    if (mActiveDate.get(1).getType() == 1) {
                        startActivity(new Intent(getContext(), HomeNewsActivity.class));
                    } else if (mActiveDate.get(1).getType() == 2) {
                        if (mActiveDate.get(1).getUrl() != null && !TextUtils.isEmpty(mActiveDate.get(1).getUrl())) {
                            Intent activityIntent = new Intent(getContext(), WebViewActivity.class);
                            activityIntent.putExtra("title", "详情介绍");
                            activityIntent.putExtra("url", mActiveDate.get(1).getUrl());
                            startActivity(activityIntent);
                        } else {
                            startActivity(new Intent(getContext(), ActiviteActivity.class));
                        }
                    } else if (mActiveDate.get(1).getType() == 3) {
                        if (isOverdue.equals("1")) {
                            Intent storeIntent2 = new Intent(getContext(), StoreDetailActivity.class);
                            storeIntent2.putExtra("storeId", "7");
                            startActivity(storeIntent2);
                        } else {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    } else if (mActiveDate.get(1).getType() == 4) {
                        if (isOverdue.equals("1")) {
                            startActivity(new Intent(getContext(), InviteActivity.class));
                        } else {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView, so no events are delivered after the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
        if (mNewbiesHandler != null) {
            mNewbiesHandler.removeCallbacksAndMessages(null);
            mNewbiesHandler = null;
        }
    }

    @Override
    public void initEvent() {

    }
}
