/*
 * Shows one store auction item: it loads its detail, renders banner, prices and countdown, and
 * lets a signed-in user follow it, pick a coupon and enter the bidding hall. onCreate reads shopId
 * and mySend and fetches the hall id. Each onResume refetches the detail; a successful response
 * runs initData, then getCouponData, which needs the mType set from that response. The countdown
 * runs first to the auction start, then to its end, and at the end it shows the bid record list.
 * Member fields hold the loaded detail and the coupon selection, which the click handlers and
 * dialogs read later.
 */
package com.garrovia.pailide.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.CouponAdapter;
import com.garrovia.pailide.adapter.NewCheckAuctionRecordAdapter;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.banner.MultipleTypesAdapter;
import com.garrovia.pailide.banner.NumIndicator;
import com.garrovia.pailide.banner.holder.VideoHolder;
import com.garrovia.pailide.bean.AuctionHallBean;
import com.garrovia.pailide.bean.CouponBean;
import com.garrovia.pailide.bean.GoodsDetailBean;
import com.garrovia.pailide.bean.NewDetailBean;
import com.garrovia.pailide.bean.NewHallInfoBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.LoginUtil;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.garrovia.pailide.utils.Utils;
import com.garrovia.pailide.widget.GradationScrollView;
import com.garrovia.pailide.widget.LollipopFixedWebView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the scroll listener so onScrollChanged can fade the top bar in as the page scrolls;
 * initListeners registers it only after the first layout.
 */
public class StoreGoodsDetailActivity extends AppCompatActivity implements GradationScrollView.ScrollViewListener {

    /**
     * Intent extra keys that imageBrowser uses to pass the banner URL list and the tapped index to
     * the image viewer.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static List<String> bannerList;
    @BindView(R.id.rl_action_bar) public RelativeLayout mRlBar;
    @BindView(R.id.loading) public LoadingLayout mLoading;
    @BindView(R.id.count_down_view1) public CountdownView countdownView1;
    @BindView(R.id.count_down_view2) public CountdownView countdownView2;
    @BindView(R.id.tv_title) public TextView mTvTitle;
    @BindView(R.id.tv_scj) public TextView mTvScj;
    @BindView(R.id.tv_qpj) public TextView mTvQpj;
    @BindView(R.id.tv_fdj) public TextView mTvFdj;
    @BindView(R.id.tv_bzj) public TextView mTvBzj;
    @BindView(R.id.tv_jjhb) public TextView mTvJjhb;
    @BindView(R.id.tv_jjfd) public TextView mTvJjfd;
    @BindView(R.id.tv_jjlx) public TextView mTvJjlx;
    @BindView(R.id.tv_pmlx) public TextView mTvPmlx;
    @BindView(R.id.tv_dqj) public TextView mTvDqj;
    @BindView(R.id.tv_hblx) public TextView mTvHblx;
    @BindView(R.id.tv_bar_right) public ImageView mTvBarRight;
    @BindView(R.id.tv_bar) public TextView mTvBar;
    @BindView(R.id.tv_bg) public TextView mTvBg;
    @BindView(R.id.tv_status) public TextView mTvStatus;
    @BindView(R.id.tv_subscribe) public TextView mTvSubscribe;
    @BindView(R.id.tv_goto) public TextView mTvGoto;
    @BindView(R.id.iv_bar) public ImageView mIvBar;
    @BindView(R.id.tv_follow) public TextView mTvFollow;
    @BindView(R.id.iv_up) public ImageView mIvUp;
    @BindView(R.id.iv_down) public ImageView mIvDown;
    @BindView(R.id.rcv_record) public RecyclerView mRcvRecord;
    @BindView(R.id.gif_img) public GifImageView mGifImageView;
    @BindView(R.id.ll_dqj) public LinearLayout mLlDqj;
    @BindView(R.id.tv_auction_rule) public TextView mTvRule;
    @BindView(R.id.iv_clock) public ImageView mIvClock;
    @BindView(R.id.ll_count_down) public LinearLayout mLlCountDown;
    @BindView(R.id.web_detail) public LollipopFixedWebView mWebDetail;
    @BindView(R.id.scrollView) public GradationScrollView mScrollView;
    @BindView(R.id.ll_bottom) public LinearLayout mLlBottom;
    @BindView(R.id.banner) public Banner mBanner;
    /**
     * Parsed detail response. initData copies its data into mDataBean, which the click handlers
     * and dialogs dereference, so they expect a detail to have loaded already.
     */
    public NewDetailBean goodsDetailBean;
    public List<NewDetailBean.DataBean.BannerBean> mBannerBeans;
    public String shopId;
    public NewDetailBean.DataBean mDataBean;
    public RefreshLayout mRefreshLayout;
    public NewHallInfoBean hallInfoBean;
    public AuctionHallBean auctionHallBean;
    public List<NewHallInfoBean.DataBean.BeatlistBean> mListBeans = new ArrayList<>();
    public NewCheckAuctionRecordAdapter adapter;
    /**
     * Bidding hall id from getBestPlayId. getHallInfo sends it, and it stays null until that
     * request returns code 200.
     */
    public String mHallId;
    public PopupWindow rulePop;
    public boolean isShowRulePop = false;
    /**
     * Mirrors the server follow state. initData sets it from is_follow, and followGoods flips it
     * after each code 200 response.
     */
    public boolean isFollow = false;
    /**
     * True while the bid record list is expanded. ll_look toggles it, and the end of the countdown
     * sets it to true after expanding the list.
     */
    public boolean isShow = false;
    public String imgUrl;
    /**
     * Read from preferences in every onResume, defaulting to "0". Only "1" lets follow, coupon and
     * bid actions go ahead; any other value opens the login screen instead.
     */
    public String isOverdue;
    public DialogPlus dialogPlus;
    /**
     * Discount type from the detail's discount field. 6 shows a zero bond and the alternate coupon
     * label, and 1 with no eligible coupon triggers the invite dialog. It is also sent to the
     * coupon query and passed to the hall as shopType.
     */
    public int mType;
    /**
     * Video player taken from the banner's VideoHolder on the first page selection; it stays null
     * until then.
     */
    public StandardGSYVideoPlayer player;

    /**
     * 优惠券集合
     */
    public List<CouponBean.DataBean> couponListBean = new ArrayList<>();
    /**
     * Id of the chosen coupon, sent to queryBondEnough and passed to the hall. It stays null until
     * getCouponData preselects one or the user taps one in the coupon dialog.
     */
    public String couponId;
    /**
     * Indexes into couponListBean of the coupons whose is_type is 1. The first one is preselected,
     * and an empty list with mType 1 blocks bidding behind the invite dialog.
     */
    public List<Integer> couponList=new ArrayList<>();
    /**
     * Scroll distance in pixels over which the top bar goes from transparent to opaque;
     * initListeners sets it to 200.
     */
    public int height;
    /**
     * Intent extra; when it is "3", a 400 response from the detail request shows the item-missing
     * dialog.
     */
    public String mySend;

    /**
     * The same request serves both follow and unfollow. A non-cancelable progress dialog blocks
     * input until the response arrives, and only a code 200 flips the label, background and
     * isFollow; any other code leaves the screen unchanged.
     */
    private void followGoods(){
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        HttpRequest.getHttpInstance()
                .followGoods((String) SPUtils.get(this,"user_token",""),mDataBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("passLogin",e.getMessage());
                        // The progress dialog is dismissed on failure too, so the screen is not
                        // left blocked after a network error.
                        if(dialog!=null&&dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.show(StoreGoodsDetailActivity.this,e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responses) {
                        try {
                            JSONObject jsonObject = new JSONObject(responses.string());
                            LogUtils.E("passLogin", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                // After a success, the current isFollow decides the direction:
                                // following switches to the grey unfollow look and clears
                                // Global.IS_SHOW, which onClick set just before the request.
                                if (isFollow) {
                                    mTvFollow.setText("关注商品");
                                    mTvFollow.setBackgroundResource(R.drawable.left_border_primary20);
                                    isFollow = false;
                                } else {
                                    mTvFollow.setText("取消关注");
                                    mTvFollow.setBackgroundResource(R.drawable.left_border_grey20);
                                    isFollow = true;
                                    Global.IS_SHOW = false;
                                }
                            }
                            if(dialog!=null&&dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if(dialog!=null&&dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * @Description 获取id
     */
    private void getBestPlayId() {
        HttpRequest.getHttpInstance()
                .getBeatsplayid((String) SPUtils.get(this, "user_token", ""), shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getHallInfo", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responses) {
                        try {
                            JSONObject jsonObject = new JSONObject(responses.string());
                            LogUtils.E("getHallInfo", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                mHallId = jsonObject.optString("data");
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //查询优惠券
    private void getCouponData() {
        // Fetches the first page of ten coupons for the current mType, so getGoodsDetail must set
        // mType before calling this.
        LogUtils.e("getCouponData","mType"+mType);
        HttpRequest.getHttpInstance()
                .getMyCouponInfo((String) SPUtils.get(this, "user_token", ""), 1,10,mType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getCouponData", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responses) {
                        try {
                            JSONObject jsonObject = new JSONObject(responses.string());
                            LogUtils.E("getCouponData", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                CouponBean bean = GsonUtils.parseJsonWithGson(jsonObject.toString(), CouponBean.class);
                                // Replaces the list reference. initCouponPop reads the field only
                                // when the dialog opens, so the dialog always shows the latest
                                // response.
                                couponListBean = bean.getData();
                                couponList.clear();
                                couponId = null;

                                if(couponListBean.size()>0){
                                    // Clears every selection flag first, so at most one coupon
                                    // ends up marked as selected.
                                    for (int i = 0; i < couponListBean.size(); i++) {
                                        couponListBean.get(i).setIs_select(0);
                                    }

                                    // Collects the positions of eligible coupons. Example: is_type
                                    // values [0, 1, 1] add 1 and 2, so the coupon at index 1
                                    // becomes couponId and is marked selected.
                                    for (int i = 0; i < couponListBean.size(); i++) {
                                        CouponBean.DataBean couponBean = couponListBean.get(i);
                                        int isType = couponBean.getIs_type();
                                        if (isType == 1) {
                                            couponList.add(i);
                                        }
                                    }

                                    if(couponList.size()>0){
                                        couponId = couponListBean.get(couponList.get(0)).getId();
                                        couponListBean.get(couponList.get(0)).setIs_select(1);
                                    }
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @Description 获取商品信息
     */
    private void getGoodsDetail() {
        HttpRequest.getHttpInstance()
                .getStoreGoodsDetail((String) SPUtils.get(this, "user_token", ""), shopId)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getGoodsDetail", "onError = " + e.getMessage());
                        // A failure switches the loading layout to its error state, which offers
                        // the reload that initRefresh wires up.
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responses) {
                        try {
                            JSONObject jsonObject = new JSONObject(responses.string());
                            LogUtils.E("getGoodsDetail", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                goodsDetailBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), NewDetailBean.class);
                                mType = goodsDetailBean.getData().getDiscount();
                                initData();
                                getCouponData();
                            }else if (jsonObject.optInt("code") == 400) {
                                if("3".equals(mySend)){
                                    noDataDialog();
                                }
                            }
                            // Once the body parses as JSON, the loading layout shows success
                            // whatever the code was, so a non-200 response hides the spinner
                            // without showing any data.
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.setLoadmoreFinished(false);
                            }
                        } catch (JSONException | IOException e) {
                            onError(e);
                        }
                    }
                });
    }

    /**
     * @Description 获取大厅信息
     */
    private void getHallInfo() {
        HttpRequest.getHttpInstance()
                .getNewHallInfo((String) SPUtils.get(this, "user_token", ""), mHallId, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getHallInfo", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responses) {
                        try {
                            JSONObject jsonObject = new JSONObject(responses.string());
                            LogUtils.E("getHallInfo", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                hallInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), NewHallInfoBean.class);
                                mListBeans = hallInfoBean.getData().getBeatlist();
                                if (mListBeans != null && mListBeans.size() > 0) {
                                    initRcv();
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加载大图
     *
     * @param imagePosition ：点击的图片位置
     * @param imagesUrl     ：图片的集合
     */
    private void imageBrowser(int imagePosition, List<String> imagesUrl) {
        // Opens the full-screen image viewer at the tapped index, with all banner image URLs.
        Intent intent = new Intent(this, ImageDetailsActivity.class);
        // 图片的路径集合
        intent.putExtra(EXTRA_IMAGE_URLS, (Serializable) imagesUrl);
        // 图片的位置
        intent.putExtra(EXTRA_IMAGE_INDEX, imagePosition);
        startActivity(intent);
    }

    /**
     * Fills the coupon dialog's list from couponListBean, using adapter mode 1.
     */
    private void initCouponPop(View parent) {
        RecyclerView rcvCoupon = parent.findViewById(R.id.rcv_coupon);
        CouponAdapter couponAdapter = new CouponAdapter(this, R.layout.item_coupon, couponListBean, 1);
        rcvCoupon.setLayoutManager(new LinearLayoutManager(StoreGoodsDetailActivity.this));
        rcvCoupon.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: a tap stores the coupon id, clears every flag, marks only the
                // tapped item and redraws. Example: tapping index 2 after index 1 was preselected
                // leaves only index 2 selected.
                couponId = couponListBean.get(position).getId();
                for (int i = 0; i < couponListBean.size(); i++) {
                    couponListBean.get(i).setIs_select(0);
                }
                couponListBean.get(position).setIs_select(1);
                couponAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * @Description 初始化数据
     */
    private void initData() {
        // Fills the screen from goodsDetailBean: banner, prices, bidding rules, detail HTML, the
        // countdown state and the follow button.
        mDataBean = goodsDetailBean.getData();
        mBannerBeans = mDataBean.getBanner();
        // This local list shadows the static bannerList. Every entry is built with type 1, so a
        // banner tap always opens the image browser.
        List<GoodsDetailBean.DataBean.BannerBean> bannerList = new ArrayList<>();
        List<String> imagesUrl = new ArrayList<>();
        // The first banner's URL becomes the share thumbnail, so the detail is expected to have at
        // least one banner.
        imgUrl = mBannerBeans.get(0).getFileUrl();
        for (int i = 0; i < mBannerBeans.size(); i++) {
            GoodsDetailBean.DataBean.BannerBean bannerBean = new GoodsDetailBean.DataBean.BannerBean(1, mBannerBeans.get(i).getFileUrl());
            bannerList.add(bannerBean);

            imagesUrl.add(mBannerBeans.get(i).getFileUrl());
        }

        mBanner.setAdapter(new MultipleTypesAdapter(this,bannerList))
                .addBannerLifecycleObserver(this)
                .setIndicator(new NumIndicator(this))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setIndicatorMargins(new IndicatorConfig.Margins(20, 0, 20, 60))
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        Log.e("--","position:"+position);
                        // 首次选中时从视频页取出播放器
                        if (player == null) {
                            Object viewHolder = mBanner.getAdapter().getViewHolder();
                            if(viewHolder instanceof VideoHolder){
                                player=((VideoHolder)viewHolder).player;
                            }
                            return;
                        }
                        if(position!=0){
                            player.onVideoReset();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

        // Type 1 entries open the image viewer at the same index; any other type opens the entry
        // URL in the web view as a video page.
        mBanner.setOnBannerListener((o, position) -> {
            int showType=bannerList.get(position).getType();
           if(showType==1){
               /**跳转图片详情**/
               imageBrowser(position, imagesUrl);
           }else{
               Intent intent=new Intent(StoreGoodsDetailActivity.this, WebViewActivity.class);
               intent.putExtra("url", bannerList.get(position).getFileUrl());
               intent.putExtra("title", "商品介绍视频");
               startActivity(intent);
           }
        });

        mTvTitle.setText(mDataBean.getName());

        mTvScj.setText("￥" + mDataBean.getRetail_price());
        // Strike-through marks the retail price as the crossed-out reference next to the auction
        // prices.
        mTvScj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvQpj.setText("￥" + mDataBean.getAuction_price());
        mTvFdj.setText("￥" + mDataBean.getHighest_price());
        // For discount type 6 the bond always reads zero, whatever ensure_price holds.
        if(mType==6){
            mTvBzj.setText("￥0.00");
        }else{
            mTvBzj.setText("￥" + mDataBean.getEnsure_price());
        }
        mTvJjfd.setText("￥" + mDataBean.getPlus_price());

        // plus_type 0 means the price steps up; any other value labels the step and the auction as
        // price-decreasing.
        if (mDataBean.getPlus_type() == 0) {
            mTvJjlx.setText("加价幅度：");
            mTvPmlx.setText("增价拍");
        } else {
            mTvJjlx.setText("减价幅度：");
            mTvPmlx.setText("减价拍");
        }

        // red "0" shows one fixed reward; otherwise it shows the ren_min--ren_max range.
        if (mDataBean.getRed().equals("0")) {
            mTvJjhb.setText("￥" + mDataBean.getReward_price());
        } else {
            mTvJjhb.setText("￥" + mDataBean.getRen_min() + "--" + mDataBean.getRen_max());
        }

        if (mDataBean.getComment() != null) {
            // A null base URL means the HTML's relative links have no base; skipped when the
            // comment is null.
            mWebDetail.loadDataWithBaseURL(null, mDataBean.getComment(), "text/html", "UTF-8", "");
        }

        // Both values are seconds, hence the later *1000 for the countdown's milliseconds. diff is
        // the time left until the end and x is the bidding window.
        long diff = Long.parseLong(mDataBean.getDiff_time());
        long x = Long.parseLong(mDataBean.getX());
        long diff1 = Long.parseLong(mDataBean.getDiff_time()) - Long.parseLong(mDataBean.getX());

        Log.e("sxx", "diff===>" + diff);
        Log.e("sxx", "x===>" + x);
        Log.e("sxx", "diff1===>" + diff1);

        // Example: diff 3600 and x 600 give a 3000 s countdown to the start, then showAuctionView
        // runs for 600 s. With diff 400 and x 600 the auction is already running, so the end
        // countdown is 400 s.
        if (diff > x) {
            showNoAuctionView(diff1 * 1000, x);
        } else {
            showAuctionView(diff * 1000);
        }

        // is_follow "0" shows the primary follow button; any other value shows the grey unfollow
        // state.
        if (mDataBean.getIs_follow().equals("0")) {
            mTvFollow.setText("关注商品");
            mTvFollow.setBackgroundResource(R.drawable.left_border_primary20);
            isFollow = false;
        } else {
            mTvFollow.setText("取消关注");
            mTvFollow.setBackgroundResource(R.drawable.left_border_grey20);
            isFollow = true;
        }
    }

    private void initListeners() {
        // Waits for the first layout before enabling scroll callbacks, so onScrollChanged never
        // runs with height still 0 and never divides by it.
        mBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRlBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = 200;
                mScrollView.setScrollViewListener(StoreGoodsDetailActivity.this);
            }
        });
    }

    /**
     * @Description 初始化出价记录
     */
    private void initRcv() {
        // Appends mListBeans to the adapter created in onResume, then attaches it with a vertical
        // layout.
        mRcvRecord.setLayoutManager(new LinearLayoutManager(StoreGoodsDetailActivity.this, RecyclerView.VERTICAL, false));
        adapter.addAll(mListBeans);
        adapter.notifyDataSetChanged();
        mRcvRecord.setAdapter(adapter);
    }

    private void initRefresh() {
        // Starts the loading layout in its loading state. Reload switches back to loading and
        // refetches the detail; this runs from both onCreate and onStart.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                getGoodsDetail();
            }
        });
    }

    /**
     * @Description 优惠券已用完，提示邀请新人
     */
    private void mNewDialog() {
        // Shown when bidding needs a type 1 coupon and none is eligible. The invite button opens
        // the invite screen and closes this one, while cancel only dismisses the dialog.
        AlertDialog mCustomDialog = new AlertDialog.Builder(this, R.style.Teldialog).create();
        mCustomDialog.show();
        mCustomDialog.getWindow().setContentView(R.layout.dialog_new_enough);
        TextView mTvContent = mCustomDialog.getWindow().findViewById(R.id.tv_subscribe);
        TextView mTvGoto = mCustomDialog.getWindow().findViewById(R.id.tv_goto);
        // These locals shadow the mTvSubscribe and mTvGoto fields; they refer to views inside the
        // dialog layout.
        mTvContent.setText("\t\t\t您优惠券已经用完,如果想拍此类商品," + "必须邀请新人注册获取优惠券,才能享有此福利");
        mTvGoto.setText("立即去邀请");
        mCustomDialog.setCanceledOnTouchOutside(false);
        mCustomDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });

        mCustomDialog.getWindow().findViewById(R.id.tv_goto).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(StoreGoodsDetailActivity.this, InviteActivity.class));
                mCustomDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * @Description 商品不存在
     */
    private void noDataDialog() {
        // Item-missing dialog: touching outside does not close it, and its only button closes the
        // activity.
        AlertDialog mCustomDialog = new AlertDialog.Builder(this, R.style.Teldialog).create();
        mCustomDialog.show();
        mCustomDialog.getWindow().setContentView(R.layout.detail_no_dialog);
        mCustomDialog.setCanceledOnTouchOutside(false);
        mCustomDialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                mCustomDialog.dismiss();
            }
        });
    }

    /**
     * @Description 查询保证金是否充足
     */
    private void queryBondEnough() {
        // Asks the server whether the bond covers this item with the chosen coupon. Code 200 opens
        // the bidding hall, 201 offers a recharge, and any other code shows the server's msg.
        // Network errors are ignored.
        LogUtils.e("yjy","couponId"+couponId);
        HttpRequest.getHttpInstance()
                .queryBondEnough((String) SPUtils.get(this, "user_token", ""), mDataBean.getId(),couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody responses) {
                        try {
                            JSONObject jsonObject = new JSONObject(responses.string());
                            LogUtils.E("queryBondEnough", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                // The hall receives the item times, id, image, the chosen couponId
                                // and mType as a string.
                                Intent intent=new Intent(StoreGoodsDetailActivity.this, StoreAuctionHallActivity.class);
                                intent.putExtra("startTime", mDataBean.getStart_date());
                                intent.putExtra("endTime", mDataBean.getEnd_date());
                                intent.putExtra("currentTime", mDataBean.getCurrent_time());
                                intent.putExtra("shopId", mDataBean.getId());
                                intent.putExtra("couponId", couponId);
                                intent.putExtra("shopImag", mDataBean.getImage());
                                intent.putExtra("shopType",mType+"");
                                startActivity(intent);
                            } else if(jsonObject.optInt("code") == 201){
                                showBondDialog();
                            }else{
                                ToastUtils.show(StoreGoodsDetailActivity.this, jsonObject.optString("msg"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @param totalTime : 倒计时
     * @Description 竞拍有效时间
     */
    private void showAuctionView(long totalTime) {
        // Switches to the running-auction look: current bid, active coupon button and an end
        // countdown of totalTime milliseconds.
        mTvDqj.setText("￥" + mDataBean.getNow_price());
        mTvBg.setBackgroundResource(R.mipmap.bg_dqcj);
        mTvBg.setText("当前出价");
        mTvBg.setTextColor(getResources().getColor(R.color.colorWhite));
        // The coupon button wording depends on discount type 6 against all others.
        if(mType==6){
            mTvStatus.setText("我的助力劵");
        }else{
            mTvStatus.setText("我的优惠劵");
        }
        mTvStatus.setEnabled(true);
        mTvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
        mLlCountDown.setVisibility(View.VISIBLE);
        mLlCountDown.setBackgroundResource(R.mipmap.bg_auction_time2);
        mIvClock.setImageResource(R.mipmap.iv_clock2);
        mTvSubscribe.setText("距离结拍时间");
        mTvSubscribe.setTextColor(getResources().getColor(R.color.colorWhite));
        countdownView1.setVisibility(View.GONE);
        countdownView2.setVisibility(View.VISIBLE);
        countdownView2.start(totalTime);
        countdownView2.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            countdownView2.updateShow(i);
        }
        countdownView2.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                // At the end the screen switches to its finished state: the coupon button is
                // disabled and the countdown, animation, bid button and follow button are hidden.
                mTvBg.setBackgroundResource(R.mipmap.bg_jpcj);
                mTvBg.setText("结拍出价");
                mTvBg.setTextColor(getResources().getColor(R.color.colorTextPrimary));
                mTvStatus.setText("本场次已结拍");
                mTvStatus.setEnabled(false);
                mLlCountDown.setVisibility(View.GONE);
                mGifImageView.setVisibility(View.GONE);
                mTvGoto.setVisibility(View.INVISIBLE);
                mTvFollow.setVisibility(View.INVISIBLE);
                mTvFollow.setEnabled(false);

                // Loads and expands the bid records and sets isShow, so the next ll_look tap
                // collapses them.
                getHallInfo();
                mRcvRecord.setVisibility(View.VISIBLE);
                mIvUp.setVisibility(View.VISIBLE);
                mIvDown.setVisibility(View.GONE);
                isShow = true;

            }
        });
    }

    /**
     * Offered when queryBondEnough returns 201; the recharge button passes the item's ensure_price
     * as the amount to top up.
     */
    private void showBondDialog() {
        View bondView = LayoutInflater.from(this).inflate(R.layout.dialog_bond_no_enough, null);
        ViewHolder viewholder = new ViewHolder(bondView);
        DialogPlus.newDialog(this)
                .setContentHolder(viewholder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_goto:
                                /*****跳转保证金充值*******/
                                Intent intent = new Intent(StoreGoodsDetailActivity.this, ProfitRechargeActivity.class);
                                intent.putExtra("bondRecharge", mDataBean.getEnsure_price());
                                startActivity(intent);
                                dialog.dismiss();
                                break;
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create().show();
    }

    /**
     * Bottom sheet with the coupon list. Its bid button runs the same login and coupon checks as
     * the main bid button, but without the fast-click guard, and it closes the sheet afterwards.
     */
    private void showCouponDialog() {
        View couponView = LayoutInflater.from(this).inflate(R.layout.dialog_coupon, null);
        initCouponPop(couponView);
        ViewHolder viewholder = new ViewHolder(couponView);
        // Kept in dialogPlus so the sheet stays reachable after it is shown.
        dialogPlus = DialogPlus.newDialog(this)
                .setCancelable(false)
                .setContentHolder(viewholder)
                .setContentBackgroundResource(R.color.color_transparent)
                .setGravity(Gravity.BOTTOM)
                .setMargin(0 ,0 ,0 ,0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.iv_close:
                                dialog.dismiss();
                                break;
                            case R.id.tv_goto:
                                if(isOverdue.equals("1")){
                                    if(mType==1&&couponList.size()==0){
                                        mNewDialog();
                                    }else{
                                        queryBondEnough();
                                    }
                                }else{
                                    startActivity(new Intent(StoreGoodsDetailActivity.this, LoginActivity.class));
                                }
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * @param totalTime : 倒计时
     * @Description 还没开始
     */
    private void showNoAuctionView(long totalTime, long x) {
        // Pre-start look: no current price, disabled coupon button and a countdown to the start.
        mTvDqj.setText("");
        mTvBg.setBackgroundResource(R.mipmap.bg_jpcj);
        mTvBg.setText("即将开始");
        mTvBg.setTextColor(getResources().getColor(R.color.colorTextPrimary));
        mTvStatus.setText("竞拍暂未开始");
        mTvStatus.setEnabled(false);
        mLlCountDown.setVisibility(View.VISIBLE);
        mLlCountDown.setBackgroundResource(R.mipmap.bg_auction_time);
        mIvClock.setImageResource(R.mipmap.iv_clock);
        mTvSubscribe.setText("距离开拍时间");
        mTvSubscribe.setTextColor(getResources().getColor(R.color.colorTextPrimary));
        countdownView1.setVisibility(View.VISIBLE);
        countdownView2.setVisibility(View.GONE);
        countdownView1.start(totalTime);
        countdownView1.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            countdownView1.updateShow(i);
        }
        // When the start countdown ends, the end countdown begins at the full window x (in
        // seconds, times 1000). It is not derived from the clock, so any delay before this point
        // pushes the displayed end back.
        countdownView1.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                showAuctionView(x * 1000);
            }
        });
    }

    /**
     * Handles all taps on the main screen's buttons.
     */
    @OnClick({R.id.tv_goto, R.id.tv_auction_rule, R.id.tv_bar_right, R.id.ll_look, R.id.tv_follow, R.id.tv_status, R.id.iv_bar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_look:
                // An item id of "0" only shows a no-records toast; otherwise the records are
                // fetched and shown. A second tap collapses the list.
                if (!isShow) {
                    if (mDataBean.getId().equals("0")) {
                        ToastUtils.show(StoreGoodsDetailActivity.this, "暂时没有出价记录哦~");
                    } else {
                        getHallInfo();
                        mRcvRecord.setVisibility(View.VISIBLE);
                        mIvUp.setVisibility(View.VISIBLE);
                        mIvDown.setVisibility(View.GONE);
                        isShow = true;
                    }
                } else {
                    mRcvRecord.setVisibility(View.GONE);
                    mIvUp.setVisibility(View.GONE);
                    mIvDown.setVisibility(View.VISIBLE);
                    isShow = false;
                }
                break;
            case R.id.iv_bar:
                finish();
                break;
            case R.id.tv_bar_right:
                // Shares a page built from shopId with the first banner image as its thumbnail.
                LoginUtil.shareWeb(this,imgUrl,"http://api.shop.example//follow.php?storegid="+shopId+"&type=1", "示例商城【竞拍新模式】" ,"新人专享,优惠多多!", SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_follow:
                // Set before the login check, so it stays true when the user is sent to log in; a
                // successful follow clears it.
                Global.IS_SHOW = true;
                if(isOverdue.equals("1")){
                    followGoods();
                }else{
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_status:
                if(isOverdue.equals("1")){
                    showCouponDialog();
                }else{
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_goto:
                if(isOverdue.equals("1")){
                    // The fast-click guard drops repeated taps, so the bond query and the hall
                    // screen are not started twice.
                    if (Utils.isFastClick()){
                        // Discount type 1 needs an eligible coupon; with none, the user is sent to
                        // invite others instead of bidding.
                        if(mType==1&&couponList.size()==0){
                            mNewDialog();
                        }else{
                            queryBondEnough();
                        }
                    }
                }else{
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_auction_rule:
                // Opens the fixed auction rules page in the web view.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "拍卖规则");
                intent.putExtra("url", "http://api.shop.example/paimai/jpgz.html");
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_goods_detail);
        // Binding must happen before any bound view is used; the bar starts fully transparent to
        // match a scroll position of 0.
        ButterKnife.bind(this);
        mRlBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        initListeners();
        initRefresh();

        // shopId has to be read before getBestPlayId, which sends it; the detail itself loads in
        // onResume.
        shopId = getIntent().getStringExtra("shopId");
        mySend = getIntent().getStringExtra("mySend");
        Log.e("sxx","shopId===>"+shopId);
        getBestPlayId();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both countdowns so they stop ticking and calling their end listeners once the
        // screen is gone.
        countdownView1.stop();
        countdownView2.stop();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the banner and both countdowns while the screen is hidden.
        mBanner.stop();
        countdownView1.pause();
        countdownView2.pause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Rereads the login state on every resume, so returning from the login screen takes
        // effect.
        isOverdue=(String)SPUtils.get(this, "is_overdue","0");
        // Each resume collapses the record list, creates a fresh record adapter and refetches the
        // detail, which rebuilds the screen and the coupon selection.
        mRcvRecord.setVisibility(View.GONE);
        mIvDown.setVisibility(View.VISIBLE);
        mIvUp.setVisibility(View.GONE);
        adapter = new NewCheckAuctionRecordAdapter(this);
        getGoodsDetail();
        mBanner.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        initRefresh();
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Three bands. At the top the bar is transparent with dark round icons; up to height it
        // fades in; beyond that it is solid with no icon backgrounds. Example: y 50 with height
        // 200 gives scale 0.25 and alpha 63.
        if(y<=0){
            mIvBar.setBackgroundResource(R.drawable.circle_primary_dark15);

            mTvBarRight.setBackgroundResource(R.drawable.circle_primary_dark15);
            mTvBar.setTextColor(Color.argb(0 ,225 , 225, 225));
            mRlBar.setBackgroundColor(Color.argb(0, 225, 225, 225));
        }else if((y>0)&&(y<=height)){
            mTvBar.setText("商品详情");
            // Alpha grows linearly with scroll, from 0 at the top to 255 at height.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            mTvBar.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            mRlBar.setBackgroundColor(Color.argb((int) alpha, 240, 83, 60));
        }
        else {
            mRlBar.setBackgroundColor(Color.argb(255, 240, 83, 60));
            mTvBar.setTextColor(Color.argb(255 ,255 , 255, 255));

            mIvBar.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            mTvBarRight.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        }
    }
}
