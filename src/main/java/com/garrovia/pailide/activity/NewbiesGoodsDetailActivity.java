/*
 * Shows one newcomer-auction item and lets the user follow it, pick a coupon and enter its live
 * auction hall. onCreate reads the item id, fetches the hall id with getBestPlayId, and wires the
 * scroll-driven title bar. Every onResume refetches the detail; on success initData fills the
 * banner, prices and countdown, then getCouponData loads coupons of the item's discount type. The
 * fields mDataBean, mType, couponId and couponList are shared between these callbacks and the
 * click handlers. Entering the hall goes through queryBondEnough, which either starts
 * NewAuctionHallActivity or asks for a bond top-up.
 */
package com.garrovia.pailide.activity;

import android.annotation.SuppressLint;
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
import com.garrovia.pailide.activity.dialog.PopLayerActivity;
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
 * 拍卖商品详情
 */
public class NewbiesGoodsDetailActivity extends AppCompatActivity implements GradationScrollView.ScrollViewListener {

    @BindView(R.id.rcv_record)
    public RecyclerView mRcvRecord;
    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.web_detail)
    public LollipopFixedWebView mWebDetail;
    @BindView(R.id.tv_dqj)
    public TextView mTvDqj;
    @BindView(R.id.tv_goto)
    public TextView mTvGoto;
    @BindView(R.id.tv_bar)
    public TextView mTvBar;
    @BindView(R.id.tv_auction_rule)
    public TextView mTvRule;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.iv_bar)
    public ImageView mIvBar;
    @BindView(R.id.scrollView)
    public GradationScrollView mScrollView;
    @BindView(R.id.rl_action_bar)
    public RelativeLayout mRlBar;
    @BindView(R.id.count_down_view1)
    public CountdownView countdownView1;
    @BindView(R.id.count_down_view2)
    public CountdownView countdownView2;
    @BindView(R.id.gif_img)
    public GifImageView mGifImageView;
    @BindView(R.id.tv_bg)
    public TextView mTvBg;
    @BindView(R.id.ll_bottom)
    public LinearLayout mLlBottom;
    @BindView(R.id.ll_count_down)
    public LinearLayout mLlCountDown;
    @BindView(R.id.iv_clock)
    public ImageView mIvClock;
    @BindView(R.id.tv_subscribe)
    public TextView mTvSubscribe;
    @BindView(R.id.iv_up)
    public ImageView mIvUp;
    @BindView(R.id.iv_down)
    public ImageView mIvDown;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.tv_follow)
    public TextView mTvFollow;
    @BindView(R.id.tv_qpj)
    public TextView mTvQpj;
    @BindView(R.id.tv_bzj)
    public TextView mTvBzj;
    @BindView(R.id.tv_pmlx)
    public TextView mTvPmlx;
    @BindView(R.id.tv_jjfd)
    public TextView mTvJjfd;
    @BindView(R.id.tv_fdj)
    public TextView mTvFdj;
    @BindView(R.id.tv_jjlx)
    public TextView mTvJjlx;
    @BindView(R.id.tv_jjhb)
    public TextView mTvJjhb;
    @BindView(R.id.tv_hblx)
    public TextView mTvHblx;
    @BindView(R.id.tv_bar_right)
    public ImageView mTvBarRight;
    @BindView(R.id.tv_scj)
    public TextView mTvScj;
    @BindView(R.id.ll_dqj)
    public LinearLayout mLlDqj;


    public String mHallId;
    public AuctionHallBean auctionHallBean;
    /**
     * Item id taken from the "shopId" extra; it is sent with the hall-id, detail and hall-info
     * requests and put into the share link.
     */
    public String shopId;
    /**
     * Detail payload set by initData; queryBondEnough, followGoods, showBondDialog and the record
     * toggle all read it, so those paths depend on a detail load having finished first.
     */
    public NewDetailBean.DataBean mDataBean;
    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque; it is
     * set to 200 only once the banner has been laid out.
     */
    public int height;
    /**
     * Read from preferences on every resume with "0" as the default; only the value "1" lets
     * follow, coupon and auction clicks proceed, and any other value opens LoginActivity instead.
     */
    public String isOverdue;
    /**
     * Discount type of the item, taken from the detail response; it filters the coupon request,
     * and 6 and 1 change the bond text, coupon label and auction-entry rule.
     */
    public int mType;
    /**
     * Coupon sent with the bond check: it is preselected by getCouponData and replaced when the
     * user taps a coupon in the dialog.
     */
    public String couponId;
    /**
     * Value of the "mySend" extra; only "3" makes a code-400 detail response show the unavailable
     * dialog.
     */
    public String mySend;


    /**
     * Intent keys that imageBrowser uses to pass the URL list and the start index to
     * ImageDetailsActivity.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    public static List<String> bannerList;
    public NewDetailBean goodsDetailBean;
    public NewCheckAuctionRecordAdapter adapter;

    public String imgUrl;
    public RefreshLayout mRefreshLayout;
    public NewHallInfoBean hallInfoBean;
    /**
     * Bid records for the hall; getHallInfo replaces this list and initRcv copies it into the
     * adapter.
     */
    public List<NewHallInfoBean.DataBean.BeatlistBean> mListBeans = new ArrayList<>();
    public boolean isShowRulePop = false;
    public PopupWindow rulePop;
    /**
     * Local follow state; followGoods flips it only after the server returns code 200.
     */
    public boolean isFollow = false;

    /**
     * Video player taken from the banner's VideoHolder the first time a page is selected, so later
     * page changes can reset it.
     */
    public StandardGSYVideoPlayer player;
    /**
     * Whether the bid-record list is currently expanded; the "ll_look" click toggles it and the
     * end-of-auction handler forces it to true.
     */
    public boolean isShow = false;
    public List<NewDetailBean.DataBean.BannerBean> mBannerBeans;

    //优惠券
    public DialogPlus dialogPlus;

    /**
     * Coupons from the last successful getCouponData; the coupon dialog's adapter is built on this
     * list, and the is_select flags on its items mark the chosen coupon.
     */
    public List<CouponBean.DataBean> couponListBean = new ArrayList<>();
    /**
     * Positions within couponListBean of the coupons whose is_type is 1; an empty list with mType
     * 1 means no usable coupon for the auction-entry rule.
     */
    public List<Integer> couponList = new ArrayList<>();


    /**
     * Binds the views, makes the title bar fully transparent, sets up the loading layout, reads
     * the extras and starts the hall-id request; the detail itself is loaded in onResume, which
     * always follows onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_goods_detail);
        ButterKnife.bind(this);
        // Alpha 0 matches the state onScrollChanged uses at scroll position 0, so the bar starts
        // invisible over the banner.
        mRlBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        initListeners();
        initRefresh();
        shopId = getIntent().getStringExtra("shopId");
        mySend = getIntent().getStringExtra("mySend");
        Log.e("sxx", "shopId===>" + shopId);
        // Runs asynchronously; mHallId stays null until this response arrives, and getHallInfo
        // sends whatever value it holds at that moment.
        getBestPlayId();
    }

    /**
     * Stops both countdowns so their timers end with the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownView1.stop();
        countdownView2.stop();
    }

    /**
     * Puts the loading layout back into its Loading state before onResume starts a fresh detail
     * request; a successful response switches it to Success.
     */
    @Override
    public void onStart() {
        super.onStart();
        initRefresh();
    }

    /**
     * Refetches the detail on every resume, so the countdown restarts from the server's current
     * time difference instead of the value left when onPause paused it.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOverdue = (String) SPUtils.get(this, "is_overdue", "0");
        // Collapses the bid-record panel and shows the expand arrow, matching isShow's initial
        // false.
        mRcvRecord.setVisibility(View.GONE);
        mIvDown.setVisibility(View.VISIBLE);
        mIvUp.setVisibility(View.GONE);
        // A new adapter each resume so that bid records from an earlier load are not kept in it.
        adapter = new NewCheckAuctionRecordAdapter(this);
        getGoodsDetail();
        mBanner.start();
    }

    /**
     * Needs mListBeans to be filled by getHallInfo first; it copies that list into the adapter
     * made in onResume and attaches it with a vertical layout.
     */
    private void initRcv() {
        mRcvRecord.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter.addAll(mListBeans);
        adapter.notifyDataSetChanged();
        mRcvRecord.setAdapter(adapter);

    }

    /**
     * Waits for the banner's first layout pass before setting the fade height and registering this
     * activity as the scroll listener, so no scroll events reach onScrollChanged before then.
     */
    private void initListeners() {
        mBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRlBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height=200;
                mScrollView.setScrollViewListener(NewbiesGoodsDetailActivity.this);
            }
        });
    }

    /**
     * Fades the title bar in proportion to the scroll offset: fully transparent at the top, opaque
     * red-orange once y passes height.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // At or above the top, the back and share buttons keep their circular dark backgrounds so
        // they stay visible over the banner.
        if (y <= 0) {
            mIvBar.setBackgroundResource(R.drawable.circle_primary_dark15);
            mTvBarRight.setBackgroundResource(R.drawable.circle_primary_dark15);
            mTvBar.setTextColor(Color.argb(0, 225, 225, 225));
            mRlBar.setBackgroundColor(Color.argb(0, 225, 225, 225));
        } else if (y > 0 && y <= height) {
            mTvBar.setText("商品详情");
            // Linear fade: with height 200 and y 50, scale is 0.25 and alpha is 63.75, cast to 63;
            // at y 200 alpha reaches 255.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            mTvBar.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            mRlBar.setBackgroundColor(Color.argb((int) alpha, 240, 83, 60));
        } else {
            // Beyond height the bar is solid, so the button circles are cleared to transparent.
            mRlBar.setBackgroundColor(Color.argb(255, 240, 83, 60));
            mTvBar.setTextColor(Color.argb(255, 255, 255, 255));
            mIvBar.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            mTvBarRight.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        }
    }

    /**
     * Asks the server for the hall id that belongs to shopId; failures, non-200 codes and parse
     * errors are only logged, which leaves mHallId unchanged.
     */
    private void getBestPlayId() {
        String mToken = (String) SPUtils.get(this, "user_token", "");
        HttpRequest.getHttpInstance().getBeatsplayid(mToken, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<okhttp3.ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getHallInfo", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject object = new JSONObject(body.string());
                            LogUtils.E("getHallInfo", object.toString());
                            // The data field is read as a plain string, which becomes the hall id.
                            if (object.optInt("code") == 200) {
                                mHallId = object.optString("data");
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
     * Loads the item detail; code 200 parses it and drives initData and then getCouponData, code
     * 400 may close the screen, and any error puts the loading layout into its Error state.
     */
    private void getGoodsDetail() {
        String mToken = (String) SPUtils.get(this, "user_token", "");
        HttpRequest.getHttpInstance().getNewbiesGoodsDetail(mToken, shopId)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<okhttp3.ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getGoodsDetail", "onError = " + e.getMessage());
                        if (mLoading != null) mLoading.setStatus(LoadingLayout.Error);
                        if (mRefreshLayout != null)mRefreshLayout.finishRefresh(false);
                    }
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject object = new JSONObject(body.string());

                            LogUtils.E("getGoodsDetail", object.toString());

                            if (object.optInt("code") == 200) {
                                goodsDetailBean = GsonUtils.parseJsonWithGson(object.toString(), NewDetailBean.class);
                                // mType must be set before initData and getCouponData because both
                                // branch on it or send it.
                                mType = goodsDetailBean.getData().getDiscount();
                                initData();
                                // Started only after a successful detail load, so the coupon
                                // request is filtered by this item's discount type.
                                getCouponData();
                            }else if (object.optInt("code")==400) {
                                // The unavailable dialog appears only when the screen was opened
                                // with mySend "3"; any other 400 response just shows the empty
                                // loading result.
                                if ("3".equals(mySend)) {
                                    noDataDialog();
                                }
                            }

                            // Reached for every parsed response, including codes other than 200,
                            // so the loading spinner is always cleared once a body has been read.
                            if (mLoading != null)mLoading.setStatus(LoadingLayout.Success);
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.setLoadmoreFinished(false);
                            }

                        } catch (JSONException e) {
                            // Parse and read failures go through the same onError path as network
                            // errors, so the loading layout shows Error.
                            onError(e);
                        } catch (IOException e) {
                            onError(e);
                        }
                    }
                });

    }
    /**
     * Modal notice for an item the server rejects: it cannot be dismissed by tapping outside, and
     * its OK button finishes the activity.
     */
    private void noDataDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Teldialog).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.detail_no_dialog);

        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity finishes before the dialog is dismissed; the button offers no way
                // to stay on the screen.
                finish();
                dialog.dismiss();
            }
        });
    }
    /**
     * Loads the bid history for mHallId and shopId; the record list is filled only when the
     * response is code 200 and the beat list is non-empty, otherwise the list is left as it was.
     */
    private void getHallInfo() {
        String mToken = (String) SPUtils.get(this, "user_token", "");
        HttpRequest.getHttpInstance().getNewHallInfo(mToken, mHallId, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<okhttp3.ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getHallInfo", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject object = new JSONObject(body.string());
                            LogUtils.E("getHallInfo", object.toString());
                            if (object.optInt("code") == 200) {
                                hallInfoBean = GsonUtils.parseJsonWithGson(object.toString(), NewHallInfoBean.class);
                                // Replaces the shared list reference, so initRcv reads the new
                                // records.
                                mListBeans = hallInfoBean.getData().getBeatlist();
                                if (mListBeans != null && mListBeans.size() > 0) {
                                    initRcv();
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
     * Asks the server whether the user's bond covers this item, sending the item id and couponId
     * (which may still be null if no coupon was chosen or preselected).
     */
    private void queryBondEnough() {
        LogUtils.e("yjy", "couponId" + couponId);
        String mToken = (String) SPUtils.get(this, "user_token", "");
        HttpRequest.getHttpInstance().queryBondEnough(mToken, mDataBean.getId(), couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<okhttp3.ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("queryBondEnough", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject object = new JSONObject(body.string());
                            LogUtils.E("queryBondEnough", object.toString());
                            // Code 200 passes the start, end and server times, the item id, the
                            // coupon, the image and the discount type as a string, so the hall
                            // screen can run its own countdown.
                            if (object.optInt("code") == 200) {
                                Intent intent = new Intent(NewbiesGoodsDetailActivity.this, NewAuctionHallActivity.class);
                                intent.putExtra("startTime", mDataBean.getStart_date());
                                intent.putExtra("endTime", mDataBean.getEnd_date());
                                intent.putExtra("currentTime", mDataBean.getCurrent_time());
                                intent.putExtra("shopId", mDataBean.getId());
                                intent.putExtra("couponId", couponId);
                                intent.putExtra("shopImag", mDataBean.getImage());
                                intent.putExtra("shopType", mType + "");
                                startActivity(intent);
                            } else if (object.optInt("code") == 201) {  //保证金不足
                                // Code 201 opens the recharge prompt; every other code only shows
                                // the server's message as a toast.
                                showBondDialog();
                            } else {
                                ToastUtils.show(NewbiesGoodsDetailActivity.this, object.optString("msg"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 关注商品
     */
    private void followGoods() {
        // Non-cancelable loading dialog that blocks further taps until the request finishes; it is
        // dismissed on success, on parse failure and on network error. The same request is sent
        // whether or not the item is followed, and the local state flips only when the server
        // returns 200.
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();

        String mToken = (String) SPUtils.get(this, "user_token", "");
        HttpRequest.getHttpInstance().followGoods(mToken, mDataBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("passLogin", e.getMessage());

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        ToastUtils.show(NewbiesGoodsDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject object = new JSONObject(body.string());
                            LogUtils.E("passLogin", object.toString());
                            if (object.optInt("code") == 200) {
                                // Flips the label, background and isFollow together so they stay
                                // consistent with each other.
                                if (isFollow) {
                                    mTvFollow.setText("关注商品");
                                    mTvFollow.setBackgroundResource(R.drawable.left_border_primary20);
                                    isFollow = false;
                                } else {
                                    mTvFollow.setText("取消关注");
                                    mTvFollow.setBackgroundResource(R.drawable.left_border_grey20);
                                    isFollow = true;
                                    // Clears the global flag that the follow click set to true,
                                    // but only when the item becomes followed; unfollowing leaves
                                    // it true.
                                    Global.IS_SHOW = false;
                                }

                            }

                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });

    }


    /**
     * Fills the whole screen from the detail: the banner, prices, rule labels, HTML description,
     * countdown state and follow button.
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        mDataBean = goodsDetailBean.getData();
        mBannerBeans = mDataBean.getBanner();
        List<GoodsDetailBean.DataBean.BannerBean> list = new ArrayList<>();
        final List<String> listUrl = new ArrayList<>();
        // Requires at least one banner entry; the first image becomes the share thumbnail, and an
        // empty banner list makes get(0) throw.
        imgUrl = mBannerBeans.get(0).getFileUrl();

        for (int i = 0; i < mBannerBeans.size(); i++) {
            // Each banner URL is wrapped as a type-1 entry and also kept in listUrl, so a banner
            // position lines up with its index in the image browser.
            list.add(new GoodsDetailBean.DataBean.BannerBean(1, mBannerBeans.get(i).getFileUrl()));
            listUrl.add(mBannerBeans.get(i).getFileUrl());
        }

        mBanner.setAdapter(new MultipleTypesAdapter(this, list))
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
                        Log.e("--", "position:" + position);
                        // The first selected page only captures a player if the current holder is
                        // a VideoHolder, then returns without resetting anything.
                        if (player == null) {
                            RecyclerView.ViewHolder viewHolder = mBanner.getAdapter().getViewHolder();

                            if (viewHolder instanceof VideoHolder) {
                                VideoHolder holder = (VideoHolder) viewHolder;
                                player = holder.player;
                            }
                            return;
                        }
                        // Once a player is known, moving to any page other than 0 resets the
                        // video.
                        if (position != 0) {
                            player.onVideoReset();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

        mBanner.setOnBannerListener((data, position) -> {
            // Type-1 entries open the full-screen image browser at the tapped position; other
            // types open the entry's URL in WebViewActivity.
            if (list.get(position).getType() == 1) {
                imageBrowser(position, listUrl);
            } else {

                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", list.get(position).getFileUrl());
                intent.putExtra("title", "商品介绍视频");
                startActivity(intent);
            }
        });
        mTvTitle.setText(mDataBean.getName());
        mTvScj.setText("￥" + mDataBean.getRetail_price());
        // Sets the strike-through flag so the retail price appears crossed out next to the auction
        // prices.
        mTvScj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvQpj.setText("￥" + mDataBean.getAuction_price());
        mTvFdj.setText("￥" + mDataBean.getHighest_price());
        // Discount type 6 shows a bond of 0.00 instead of the item's ensure price.
        if (mType==6){
            mTvBzj.setText("￥" + "0.00");
        }else {
            mTvBzj.setText("￥" + mDataBean.getEnsure_price());
        }
        mTvJjfd.setText("￥" + mDataBean.getPlus_price());
        // Plus type 0 labels the item as a rising-price auction, and any other value as a
        // falling-price one; the step amount is the same field in both cases.
        if (mDataBean.getPlus_type() == 0) {
            mTvJjlx.setText("加价幅度：");
            mTvPmlx.setText("增价拍");
        }else {
            mTvJjlx.setText("减价幅度：");
            mTvPmlx.setText("减价拍");
        }
//最小红包金额和最大红包金额
        if (mDataBean.getRed().equals("0")){
            // With red equal to "0" a single reward amount is shown, otherwise the text is the min
            // and max joined by "--".
            mTvJjhb.setText("￥" + mDataBean.getReward_price());
        }else {
            mTvJjhb.setText("￥" + mDataBean.getRen_min()+"--"+mDataBean.getRen_max());
        }

        // A null base URL makes the WebView render the HTML with no origin to resolve relative
        // links against.
        if (mDataBean.getComment() != null) {
            mWebDetail.loadDataWithBaseURL(null, mDataBean.getComment(), "text/html", "UTF-8", "");
        }

        // diff_time and x are parsed as whole seconds (they are multiplied by 1000 for the
        // millisecond countdowns); a non-numeric string throws NumberFormatException here.
        long diff = Long.parseLong(mDataBean.getDiff_time());
        long x = Long.parseLong(mDataBean.getX());
        long diff1 = Long.parseLong(mDataBean.getDiff_time()) - Long.parseLong(mDataBean.getX());
        Log.e("sxx", "diff===>" + diff);
        Log.e("sxx", "x===>" + x);
        Log.e("sxx", "diff1===>" + diff1);
        // When diff is larger than x, the auction has not started: for example diff 3600 and x 600
        // count down 3000 seconds to the start and then 600 seconds of bidding; otherwise the
        // remaining diff is bidding time.
        if (diff > x) {
            showNoAuctionView(diff1 * 1000, x);
        } else {
            showAuctionView(diff * 1000);
        }
        // Only the string "0" counts as not followed; any other value shows the unfollow state.
        if (mDataBean.getIs_follow().equals("0")) {
            mTvFollow.setText("关注商品");
            mTvFollow.setBackgroundResource(R.drawable.left_border_primary20);
            isFollow = false;
        } else { //1是已关注
            mTvFollow.setText("取消关注");
            mTvFollow.setBackgroundResource(R.drawable.left_border_grey20);
            isFollow = true;
        }
    }

    /**
     * Passes the full URL list and the tapped index, so the browser can page across all banner
     * images starting from the one that was tapped.
     */
    private void imageBrowser(int position, List<String> urls) {
        Intent intent = new Intent(this, ImageDetailsActivity.class);
        // 图片url
        intent.putExtra(EXTRA_IMAGE_URLS, (Serializable) urls);
        // 当前点击的图片的位置
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        startActivity(intent);
    }

    /*开始倒计时----》开始拍卖的视图*/
    private void showAuctionView(long time) {
        // Bidding state: it shows the current price, enables the coupon entry and runs
        // countdownView2 until the end of the auction.
        mTvDqj.setText("￥" + mDataBean.getNow_price());
        mTvBg.setBackgroundResource(R.mipmap.bg_dqcj);
        mTvBg.setText("当前出价");
        mTvBg.setTextColor(getResources().getColor(R.color.colorWhite));
        // Type 6 labels the coupon entry as a boost coupon; every other type uses the regular
        // coupon label.
        if (mType == 6) {
            mTvStatus.setText("我的助力劵");
        } else {
            mTvStatus.setText("我的优惠劵");
        }
        // The status view is enabled here because it opens the coupon dialog only while bidding;
        // the ended and not-started states disable it.
        mTvStatus.setEnabled(true);
        mTvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
        mLlCountDown.setVisibility(View.VISIBLE);
        mLlCountDown.setBackgroundResource(R.mipmap.bg_auction_time2);
        mIvClock.setImageResource(R.mipmap.iv_clock2);
        mTvSubscribe.setText("距离结拍时间");
        mTvSubscribe.setTextColor(getResources().getColor(R.color.colorWhite));
        countdownView1.setVisibility(View.GONE);
        countdownView2.setVisibility(View.VISIBLE);
        // The time is in milliseconds, already scaled by the caller.
        countdownView2.start(time);
        // Arguments select day, hour, minute, second and millisecond fields, so only hours,
        // minutes and seconds are shown.
        countdownView2.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            countdownView2.updateShow(i);
        }

        //结拍
        countdownView2.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // At the end of the auction the screen switches to its ended state, so the enter
                // and follow buttons are hidden and disabled.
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
                // Bid history is loaded and expanded automatically once bidding ends; isShow is
                // set so the next record click collapses it.
                getHallInfo();
                mRcvRecord.setVisibility(View.VISIBLE);
                mIvUp.setVisibility(View.VISIBLE);
                mIvDown.setVisibility(View.GONE);
                isShow = true;
            }
        });
    }

    /*距离开拍时间-----》未开始拍卖视图*/
    private void showNoAuctionView(long time, long time1) {
        // Not-started state: the current price is blank, the coupon entry is disabled, and
        // countdownView1 counts down to the start.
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
        // time is diff minus x, in milliseconds, so this ends exactly when bidding begins.
        countdownView1.start(time);
        countdownView1.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            countdownView1.updateShow(i);
        }

        //开拍
        countdownView1.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // time1 is x in seconds; when the start countdown ends the screen moves to the
                // bidding view for x seconds without a new request to the server.
                showAuctionView(time1 * 1000);
            }
        });
    }

    /**
     * Handles the toolbar back and share buttons, the record toggle, follow, the coupon entry,
     * entering the auction and the rules page.
     */
    @OnClick({R.id.iv_bar, R.id.ll_look, R.id.tv_status, R.id.tv_follow, R.id.tv_goto, R.id.tv_auction_rule, R.id.tv_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar:
                finish();
                break;
            case R.id.ll_look://查看出拍记录
                // The record panel toggles: when collapsed it loads and expands the history, and
                // when expanded it only hides the list without clearing it.
                if (!isShow) {
                    // An item id of "0" gets a toast instead of a hall-info request.
                    if (mDataBean.getId().equals("0")) {
                        ToastUtils.show(this, "暂时没有出价记录哦~");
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
            case R.id.tv_follow://关注商品
                // The flag is set before the login check, so it is true even when the user is sent
                // to LoginActivity.
                Global.IS_SHOW = true;
                // Comparing isOverdue with "1" relies on onResume having read it; that read
                // defaults to "0", which sends the user to login.
                if (isOverdue.equals("1")) {
                    followGoods();
                } else {
                    startActivity(new Intent(NewbiesGoodsDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tv_status://优惠劵
                if (isOverdue.equals("1")) {
                    showCouponDialog();
                } else {
                    startActivity(new Intent(NewbiesGoodsDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tv_goto://去拍卖
                if (isOverdue.equals("1")) {
                    // Returns early whenever Utils.isFastClick() reports false, so the auction
                    // check proceeds only when it reports true.
                    if (!Utils.isFastClick()) {
                        return;
                    }
                    LogUtils.e("sxx", "mType===>优惠券的列表==》" + mType + couponList.size());
                    // Discount type 1 with no usable coupon opens a promotional pop layer instead
                    // of the bond check.
                    if (mType == 1 && couponList.size() == 0) {
                        PopLayerActivity.start(this, "http://api.auction-shop.example/jptg/img11/index.html");
                    } else {
                        // Every other case, including other discount types with no coupons, goes
                        // to the server-side bond check.
                        queryBondEnough();
                    }
                } else {
                    startActivity(new Intent(NewbiesGoodsDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tv_auction_rule:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("title", "拍卖规则");
                intent1.putExtra("url", "http://api.auction-shop.example/paimai/jpgz.html");
                startActivity(intent1);
                break;
            case R.id.tv_bar_right:
                // Shares the first banner image with a link that carries shopId, so the shared
                // page refers to this item.
                LoginUtil.shareWeb(this, imgUrl,
                        "http://api.auction-shop.example//follow.php?newbiesgid=" + shopId + "&type=1",
                        "乐选商城【竞拍新模式】",
                        "新人专享,优惠多多!", SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    /**
     * 默认框架赋值
     */
    private void initRefresh() {
        // Shows the spinner and makes the reload button retry only the detail request, not the
        // hall id or the coupons.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                getGoodsDetail();
            }
        });
    }


    //优惠券
    private void showCouponDialog() {
        // The coupon panel is rebuilt on every open, so it lists the latest couponListBean and its
        // current selection.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_coupon, null);
        initCouponPop(view);

        ViewHolder holder = new ViewHolder(view);
        // Non-cancelable bottom sheet: it closes only through its close button or its enter
        // button.
        dialogPlus = DialogPlus.newDialog(this)
                .setCancelable(false)
                .setContentHolder(holder)
                .setContentBackgroundResource(R.color.color_transparent)
                .setGravity(Gravity.BOTTOM)
                .setMargin(0, 0, 0, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.iv_close:
                                dialog.dismiss();
                                break;
                            case R.id.tv_goto:
                                // Same entry rule as the main enter button, except that a type-1
                                // item without usable coupons gets the invite dialog, and no
                                // fast-click check applies.
                                if (isOverdue.equals("1")) {
                                    if (mType == 1 && couponList.size() == 0) {
                                        mNewDialog();
                                    } else {
                                        queryBondEnough();
                                    }

                                } else {
                                    startActivity(new Intent(NewbiesGoodsDetailActivity.this, LoginActivity.class));
                                }
                                // The sheet is dismissed after any enter attempt, whatever the
                                // outcome.
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * Tells the user their coupons are used up: cancel just closes the dialog, while the action
     * opens InviteActivity and closes this screen.
     */
    private void mNewDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Teldialog).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_new_enough);

        TextView mTvMsg = dialog.getWindow().findViewById(R.id.tv_subscribe);
        TextView mTvStatus = dialog.getWindow().findViewById(R.id.tv_goto);

        mTvMsg.setText("\t\t\t"+"您优惠券已经用完,如果想拍此类商品,必须邀请新人注册获取优惠券,才能享有此福利");
        mTvStatus.setText("立即去邀请");
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.tv_goto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the invite screen, then dismisses the dialog and finishes, so going back
                // does not return to this item.
                startActivity(new Intent(NewbiesGoodsDetailActivity.this, InviteActivity.class));
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 优惠券
     */
    private void initCouponPop(View view) {
        RecyclerView rcvCoupon = view.findViewById(R.id.rcv_coupon);
        // The adapter is given the current couponListBean, so flags changed on its items show up
        // in the list after notifyDataSetChanged.
        CouponAdapter couponAdapter = new CouponAdapter(this, R.layout.item_coupon, couponListBean, 1);
        rcvCoupon.setLayoutManager(new LinearLayoutManager(this));
        rcvCoupon.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                // Single selection: the tapped coupon becomes couponId, every flag is cleared, and
                // only the tapped item is marked.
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
     * Fetches the first page of up to 10 coupons of type mType and preselects the first usable
     * one; failures are only logged, which leaves the previous coupon state in place.
     */
    private void getCouponData() {
        LogUtils.e("getCouponData", "mType" + mType);
        String mToken = (String) SPUtils.get(this, "user_token", "");
        HttpRequest.getHttpInstance().getMyCouponInfo(mToken, 1, 10, mType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<okhttp3.ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getCouponData", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject object = new JSONObject(body.string());
                            LogUtils.E("getCouponData", object.toString());
                            // The list and its usable indices are replaced only on code 200.
                            if (object.optInt("code") == 200) {
                                CouponBean couponBean = GsonUtils.parseJsonWithGson(object.toString(), CouponBean.class);
                                couponListBean = couponBean.getData();
                                // indices refer to the freshly loaded list only
                                couponList.clear();
                                if (couponListBean.size() > 0) {
                                    // Clears every selection flag so nothing from the server's
                                    // response appears preselected.
                                    for (int i = 0; i < couponListBean.size(); i++) {
                                        couponListBean.get(i).setIs_select(0);
                                    }
                                    // Records the positions of coupons with is_type 1: for types
                                    // [0, 1, 1] couponList becomes [1, 2].
                                    for (int i = 0; i < couponListBean.size(); i++) {
                                        if (couponListBean.get(i).getIs_type() == 1) {
                                            couponList.add(i);
                                        }
                                    }
                                    // The first usable coupon becomes the default; in the example
                                    // above that is the item at position 1, and with no usable
                                    // coupon couponId keeps its earlier value.
                                    if (couponList.size() > 0) {
                                        couponId = couponListBean.get(couponList.get(0)).getId();
                                        couponListBean.get(couponList.get(0)).setIs_select(1);

                                    }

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
     * Recharge prompt for a bond shortfall: cancel closes it, and the action opens
     * ProfitRechargeActivity with this item's ensure price as the amount.
     */
    private void showBondDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bond_no_enough, null);
        ViewHolder holder = new ViewHolder(view);
        DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_goto:
                                // The item's ensure price goes to the recharge screen under the
                                // "bondRecharge" key.
                                Intent intent=new Intent(NewbiesGoodsDetailActivity.this, ProfitRechargeActivity.class);
                                intent.putExtra("bondRecharge", mDataBean.getEnsure_price());
                                startActivity(intent);
                                dialog.dismiss();
                                break;
                        }

                    }
                })
                .create().show();

    }

    /**
     * Stops the banner and pauses both countdowns; onResume restarts them through a fresh detail
     * load instead of resuming the paused ones.
     */
    @Override
    public void onPause() {
        super.onPause();
        mBanner.stop();
        countdownView1.pause();
        countdownView2.pause();
    }
}
