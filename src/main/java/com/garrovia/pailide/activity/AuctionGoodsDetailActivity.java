/*
 * Shows one auction item's detail page, with a banner gallery, prices, an HTML description, a
 * countdown to the start or end of bidding, a bid record list, a follow toggle and a coupon picker
 * that leads into the bidding hall. Every time the activity resumes, it fetches the detail again
 * and then reloads the coupons, so the page always reflects the server's latest state. initData
 * compares the server's current time with the start and end dates and picks one of three visual
 * states: not started, running or ended. Countdown end listeners move the page forward through
 * these states. The chosen coupon is kept in couponId, and the bond check and hall entry read it
 * from there.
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
import com.garrovia.pailide.adapter.CheckAuctionRecordAdapter;
import com.garrovia.pailide.adapter.CouponAdapter;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.banner.MultipleTypesAdapter;
import com.garrovia.pailide.banner.NumIndicator;
import com.garrovia.pailide.banner.holder.VideoHolder;
import com.garrovia.pailide.bean.AuctionHallBean;
import com.garrovia.pailide.bean.CouponBean;
import com.garrovia.pailide.bean.GoodsDetailBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.DateUtils;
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
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the scroll listener so the action bar can fade from transparent to solid as the page
 * scrolls.
 */
public class AuctionGoodsDetailActivity extends AppCompatActivity implements GradationScrollView.ScrollViewListener {

    /**
     * Intent extra keys read by ImageDetailsActivity: the full list of image URLs and the index to
     * open first.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_scj)
    public TextView mTvScj;
    @BindView(R.id.tv_qpj)
    public TextView mTvQpj;
    @BindView(R.id.tv_fdj)
    public TextView mTvFdj;
    @BindView(R.id.tv_bzj)
    public TextView mTvBzj;
    @BindView(R.id.tv_jjfd)
    public TextView mTvJjfd;
    @BindView(R.id.tv_jjhb)
    public TextView mTvJjhb;
    @BindView(R.id.tv_subscribe)
    public TextView mTvSubscribe;
    @BindView(R.id.ll_dqj)
    public LinearLayout mLlDqj;
    @BindView(R.id.tv_dqj)
    public TextView mTvDqj;
    @BindView(R.id.ll_count_down)
    public LinearLayout mLlCountDown;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.web_detail)
    public LollipopFixedWebView mWebDetail;
    @BindView(R.id.rl_action_bar)
    public RelativeLayout mRlBar;
    @BindView(R.id.tv_bar)
    public TextView mTvBar;
    @BindView(R.id.iv_bar)
    public ImageView mIvBar;
    @BindView(R.id.rcv_record)
    public RecyclerView mRcvRecord;
    @BindView(R.id.tv_follow)
    public TextView mTvFollow;
    @BindView(R.id.tv_bar_right)
    public ImageView mTvBarRight;
    @BindView(R.id.scrollView)
    public GradationScrollView mScrollView;
    @BindView(R.id.count_down_view1)
    public CountdownView countdownView1;
    @BindView(R.id.count_down_view2)
    public CountdownView countdownView2;
    @BindView(R.id.tv_bg)
    public TextView mTvBg;
    @BindView(R.id.iv_clock)
    public ImageView mIvClock;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.ll_bottom)
    public LinearLayout mLlBottom;
    @BindView(R.id.tv_goto)
    public TextView mTvGoto;
    @BindView(R.id.tv_hblx)
    public TextView mTvHblx;
    @BindView(R.id.tv_auction_rule)
    public TextView mTvRule;
    @BindView(R.id.iv_up)
    public ImageView mIvUp;
    @BindView(R.id.iv_down)
    public ImageView mIvDown;
    @BindView(R.id.gif_img)
    public GifImageView mGifImageView;
    @BindView(R.id.tv_pmlx)
    public TextView mTvPmlx;
    @BindView(R.id.tv_jjlx)
    public TextView mTvJjlx;

    /**
     * URL of the first banner entry, passed as the thumbnail when sharing; it stays null until a
     * detail response has been loaded.
     */
    public String imgUrl;
    /**
     * Scroll distance in pixels over which the action bar fades in; it stays 0 until the first
     * layout pass assigns it.
     */
    public int height;
    /**
     * Video player taken from the banner's video holder the first time a page is selected, then
     * used to reset playback when the user leaves the first page.
     */
    public StandardGSYVideoPlayer player;
    /**
     * The detail's discount value; it selects the coupon kind requested from the server and the
     * labels for bond and coupon. Values 1 and 6 have their own branches.
     */
    public int mType;
    public List<GoodsDetailBean.DataBean.BannerBean> mBannerBeans;
    public GoodsDetailBean.DataBean mDataBean;
    public GoodsDetailBean goodsDetailBean;
    /**
     * Coupons of the kind given by mType, as loaded by getCouponData; the coupon dialog adapter
     * shows this list and selects items in place.
     */
    public List<CouponBean.DataBean> couponListBean = new ArrayList<>();
    public List<AuctionHallBean.DataBean> mListBeans = new ArrayList<>();
    public AuctionHallBean auctionHallBean;
    /**
     * Rebuilt in every onResume, so the bid records from an earlier visit are not added again to
     * the list.
     */
    public CheckAuctionRecordAdapter adapter;
    public boolean isShowRulePop = false;
    public boolean isFollow = false;
    /**
     * True while the bid record list is expanded; the ll_look toggle and the ended state both read
     * and set it.
     */
    public boolean isShow = false;
    /**
     * Positions in couponListBean of the coupons whose is_type is 1. An empty list with mType 1
     * sends the user to the invite dialog instead of the bond check.
     */
    public List<Integer> couponList = new ArrayList<>();
    /**
     * Id of the selected coupon, sent to queryBondEnough and then on to the auction hall.
     */
    public String couponId;
    public DialogPlus dialogPlus;
    public String shopId;
    public PopupWindow rulePop;
    /**
     * Read from preferences in onResume. Only the value "1" lets coupon, bid and follow actions
     * through; any other value opens LoginActivity.
     */
    public String isOverdue;
    public String mySend;
    public String goodslogid;
    public static List<String> bannerList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_goods_detail);
        ButterKnife.bind(this);
        // Starts the action bar fully transparent (alpha 0); onScrollChanged raises the alpha once
        // the user scrolls.
        mRlBar.setBackgroundColor(Color.argb(0, 255, 255, 255));

        // The listeners are set up before the intent extras are read, but no request is sent until
        // onResume, so shopId and goodslogid are always set before getGoodsDetail uses them.
        initListeners();
        initRefresh();
        shopId = getIntent().getStringExtra("shopId");
        mySend = getIntent().getStringExtra("mySend");
        goodslogid = getIntent().getStringExtra("goodslogid");
        Log.e("sxx", "shopId===>" + shopId);
    }

    /**
     * Runs after onCreate and on each return from the background, putting the loading layout back
     * into its loading state before onResume fetches the detail again.
     */
    @Override
    public void onStart() {
        super.onStart();
        initRefresh();
    }

    /**
     * Stops both countdown timers so their ticks and end listeners no longer reach this activity's
     * views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownView1.stop();
        countdownView2.stop();
    }

    /**
     * Banner autoplay and both countdowns are paused while the page is hidden. On resume the
     * banner restarts, and initData starts the countdowns again with fresh times from the server.
     */
    @Override
    public void onPause() {
        super.onPause();
        mBanner.stop();
        countdownView1.pause();
        countdownView2.pause();
    }

    /**
     * Each resume collapses the record list, swaps in a new adapter and reloads the detail. As a
     * result, state changed elsewhere (login, follow, bids) shows up when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        // SPUtils returns "0" when the key is missing, so isOverdue is never null by the time a
        // click handler compares it.
        isOverdue = (String) SPUtils.get(this, "is_overdue", "0");
        mRcvRecord.setVisibility(View.GONE);
        mIvDown.setVisibility(View.VISIBLE);
        mIvUp.setVisibility(View.GONE);
        adapter = new CheckAuctionRecordAdapter(AuctionGoodsDetailActivity.this);
        getGoodsDetail();
        mBanner.start();
    }

    /**
     * The scroll listener is attached only after the first global layout, so onScrollChanged never
     * runs while height is still 0.
     */
    private void initListeners() {
        mBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so the threshold is set and the
                // scroll listener attached only once.
                mRlBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Fixed threshold of 200 pixels; in onScrollChanged, a scroll of 100 gives half
                // opacity.
                height = 200;
                mScrollView.setScrollViewListener(AuctionGoodsDetailActivity.this);
            }
        });
    }

    /**
     * Sets the loading status and a reload handler that asks for the detail again. Every error
     * path of getGoodsDetail ends in the Error status, which offers this reload.
     */
    private void initRefresh() {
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
     * Dialog shown when the discount type is 1 and no coupon of is_type 1 is available; it offers
     * to open InviteActivity.
     */
    private void mNewDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Teldialog).create();

        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when it is first shown and would otherwise cover the custom one.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_new_enough);
        TextView tvSubscribe = dialog.getWindow().findViewById(R.id.tv_subscribe);
        TextView tvGoto = dialog.getWindow().findViewById(R.id.tv_goto);
        tvSubscribe.setText("\t\t\t您优惠券已经用完,如果想拍此类商品,必须邀请新人注册获取优惠券,才能享有此福利");
        tvGoto.setText("立即去邀请");
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Opening the invite screen also finishes this detail page, so going back from the invite
        // screen does not land here.
        dialog.getWindow().findViewById(R.id.tv_goto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AuctionGoodsDetailActivity.this, InviteActivity.class));
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Dialog shown when the detail request returns code 400 and mySend is "3"; pressing OK closes
     * both the dialog and this page.
     */
    private void noDataDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Teldialog).create();

        dialog.show();
        dialog.getWindow().setContentView(R.layout.detail_no_dialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
    }


    /**
     * Called only when the record response has at least one entry; the adapter gets the current
     * mListBeans and is attached to the list.
     */
    private void initRcv() {
        mRcvRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.addAll(mListBeans);
        adapter.notifyDataSetChanged();
        mRcvRecord.setAdapter(adapter);
    }

    /**
     * urls must be a Serializable list to go through the intent; initData passes an ArrayList,
     * which meets that.
     */
    private void imageBrowser(int position, List<String> urls) {
        Intent intent = new Intent(this, ImageDetailsActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, (Serializable) urls);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        startActivity(intent);
    }

    /**
     * Asks for the item detail using the saved user token, shopId and goodslogid, and handles the
     * response on the main thread.
     */
    private void getGoodsDetail() {
        HttpRequest.getHttpInstance().getGoodsDetail((String) SPUtils.get(this, "user_token", ""), shopId, goodslogid)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getGoodsDetail", "onError = " + e.getMessage());
                        if (mLoading != null)
                            mLoading.setStatus(LoadingLayout.Error);
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // A failure while reading the body or parsing the JSON is handed to
                            // onError below, which shows the error layout with its reload option.
                            JSONObject obj = new JSONObject(body.string());
                            LogUtils.E("getGoodsDetail", obj.toString());
                            // Code 200 fills the page, then loads coupons for the discount type
                            // just read. getCouponData needs mType, so it has to run after it is
                            // set.
                            if (obj.optInt("code") == 200) {
                                goodsDetailBean = GsonUtils.parseJsonWithGson(obj.toString(), GoodsDetailBean.class);
                                mType = goodsDetailBean.getData().getDiscount();
                                initData();
                                getCouponData();
                            } else if (obj.optInt("code") == 400) {
                                if ("3".equals(mySend)) {
                                    noDataDialog();
                                } else {
                                    finish();
                                }
                            } else {
                                finish();
                            }

                            // The loading layout switches to Success after every parsed response,
                            // including the branches that close the page; mLoading is checked
                            // because the views may already be unbound.
                            if (mLoading != null)
                                mLoading.setStatus(LoadingLayout.Success);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(e);
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * Fills every view from goodsDetailBean and sets up the countdowns and end listeners. It needs
     * a successful detail response first, and the banner list must hold at least one entry because
     * entry 0 is read without a check.
     */
    private void initData() {
        mDataBean = goodsDetailBean.getData();
        mBannerBeans = mDataBean.getBanner();

        List<GoodsDetailBean.DataBean.BannerBean> bannerData = new ArrayList<>();
        List<String> images = new ArrayList<>();

        // get(0) throws IndexOutOfBoundsException when the server sends an empty banner list.
        imgUrl = mBannerBeans.get(0).getFileUrl();

        // Each banner entry is wrapped as type 1, which the click listener treats as an image. The
        // same URLs are collected in order, so a banner position is also its index in images.
        for (int i = 0; i < mBannerBeans.size(); i++) {
            bannerData.add(new GoodsDetailBean.DataBean.BannerBean(1, mBannerBeans.get(i).getFileUrl()));
            images.add(mBannerBeans.get(i).getFileUrl());
        }

        // The lifecycle observer lets the banner follow this activity's lifecycle. The number
        // indicator sits at the right, 60 pixels above the bottom edge.
        mBanner.setAdapter(new MultipleTypesAdapter(this, bannerData))
                .addBannerLifecycleObserver(AuctionGoodsDetailActivity.this)//添加生命周期观察者
                .setIndicator(new NumIndicator(this))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setIndicatorMargins(new IndicatorConfig.Margins(20, 0, 20, 60))
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }


                    // The first selection with no player yet takes the player from the adapter's
                    // current holder, if that holder is a VideoHolder. Later selections of any
                    // page other than 0 reset the video.
                    @Override
                    public void onPageSelected(int position) {
                        Log.e("--", "position:" + position);
                        if (player != null) {
                            if (position != 0) {
                                player.onVideoReset();
                            }
                        } else {
                            RecyclerView.ViewHolder viewHolder = mBanner.getAdapter().getViewHolder();
                            if (viewHolder instanceof VideoHolder) {
                                VideoHolder videoHolder = (VideoHolder) viewHolder;
                                player = videoHolder.player;
                            }
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

        // Tapping a type 1 entry opens the image viewer at the same index; other types open the
        // URL in WebViewActivity.
        mBanner.setOnBannerListener((data, position) -> {
            if (bannerData.get(position).getType() == 1) {
                imageBrowser(position, images);
            } else {
                Intent intent = new Intent(AuctionGoodsDetailActivity.this, WebViewActivity.class);
                intent.putExtra("url", bannerData.get(position).getFileUrl());
                intent.putExtra("title", "商品介绍视频");
                startActivity(intent);
            }
        });


        mTvTitle.setText(mDataBean.getName());
        mTvScj.setText("￥" + mDataBean.getRetail_price());
        mTvScj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        mTvQpj.setText("￥" + mDataBean.getAuction_price());
        mTvFdj.setText("￥" + mDataBean.getHighest_price());

        // Discount type 6 shows a bond of zero; every other type shows the item's ensure_price.
        if (mType == 6) {
            mTvBzj.setText("￥0.00");
        } else {
            mTvBzj.setText("￥" + mDataBean.getEnsure_price());
        }

        mTvJjfd.setText("￥" + mDataBean.getPlus_price());

        // plus_type 0 labels the step as a raise and the format as an increasing-price auction;
        // any other value labels both as a price reduction.
        if (mDataBean.getPlus_type() == 0) {
            mTvJjlx.setText("加价幅度：");
            mTvPmlx.setText("增价拍");
        } else {
            mTvJjlx.setText("减价幅度：");
            mTvPmlx.setText("减价拍");
        }

        // red "0" shows one fixed reward amount; any other value shows a min--max range, for
        // example ren_min 1 and ren_max 5 give "￥1--5".
        if (mDataBean.getRed().equals("0")) {
            mTvJjhb.setText("￥" + mDataBean.getReward_price());
        } else {
            mTvJjhb.setText("￥" + mDataBean.getRen_min() +"--"+ mDataBean.getRen_max() );
        }

        // The description HTML is loaded with no base URL, so relative links in it do not resolve
        // against a site.
        if (mDataBean.getComment() != null) {
            mWebDetail.loadDataWithBaseURL(null, mDataBean.getComment()
                    , "text/html", "UTF-8", "");
        }

        // The server's current time goes through timeToDate before it is parsed, while the start
        // and end dates are parsed as they are. All three end up as Dates, so the differences
        // below are in milliseconds.
        Date now = DateUtils.parseServerTime(DateUtils.timeToDate(mDataBean.getCurrent_time()), "");
        Date date1 = DateUtils.parseServerTime(mDataBean.getStart_date(), "");
        Date date2 = DateUtils.parseServerTime(mDataBean.getEnd_date(), "");
        // Example: now 10:00, start 10:05, end 11:00 give time1 = 300000 and time2 = 3600000. The
        // pre-start countdown shows 5 minutes, and when it ends the running countdown starts from
        // 3300000.
        long time1 = date1.getTime() - now.getTime();
        long time2 = date2.getTime() - now.getTime();

        // One state is shown: not started (time1 > 0), running (time2 > 0), or ended
        // (time2 < 0). If time2 is exactly 0, none of the branches run. A page opened before the
        // start also gets the running countdown's end listener.
        if (time1 > 0) {
            showNoAuctionView(time1);

            // When the pre-start countdown ends, the page switches to the running state with what
            // is left of time2 at that moment.
            countdownView1.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    //倒计时结束了。。。
                    showAuctionView(time2 - time1);
                }
            });
        }
        if (time2 > 0) {
            // When the page is opened before the start, the running view is left to
            // countdownView1's end listener; it is shown directly only when bidding has already
            // begun.
            if (time1 <= 0) showAuctionView(time2);

            // When the running countdown ends, the page switches to the ended state in place: the
            // countdown, gif, bid and follow views are hidden, follow is disabled and the bid
            // record list is loaded and expanded.
            countdownView2.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    //倒计时结束了。。。

                    mTvBg.setBackgroundResource(R.mipmap.bg_jpcj);
                    mTvBg.setText("结拍出价");
                    mTvBg.setTextColor(getResources().getColor(R.color.colorTextPrimary));
                    mTvStatus.setText("已结拍");
                    mTvStatus.setEnabled(false);
                    mLlCountDown.setVisibility(View.GONE);
                    mGifImageView.setVisibility(View.GONE);
                    mTvGoto.setVisibility(View.INVISIBLE);
                    mTvFollow.setVisibility(View.INVISIBLE);
                    mTvFollow.setEnabled(false);

                    getAuctionHallData();
                    mRcvRecord.setVisibility(View.VISIBLE);
                    mIvUp.setVisibility(View.VISIBLE);
                    mIvDown.setVisibility(View.GONE);
                    isShow = true;
                }
            });
        } else if (time2 < 0) {
            // Same ended state as the countdown end listener, but for a page opened after the end
            // date; here the follow button is only hidden, not disabled.
            mTvBg.setBackgroundResource(R.mipmap.bg_jpcj);
            mTvBg.setText("结拍出价");
            mTvBg.setTextColor(getResources().getColor(R.color.colorTextPrimary));
            mTvStatus.setText("已结拍");
            mTvStatus.setEnabled(false);
            mLlCountDown.setVisibility(View.GONE);
            mGifImageView.setVisibility(View.GONE);
            mTvGoto.setVisibility(View.INVISIBLE);
            mTvFollow.setVisibility(View.INVISIBLE);

            getAuctionHallData();
            mRcvRecord.setVisibility(View.VISIBLE);
            mIvUp.setVisibility(View.VISIBLE);
            mIvDown.setVisibility(View.GONE);
            isShow = true;
        }

        // is_follow "0" means the item is not followed. The label, background and isFollow set
        // here are what followGoods later toggles.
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

    //    展示出价记录
    private void getAuctionHallData() {
        // Asks for the item's bid records. Failures are only logged, so the list view stays open
        // but empty.
        HttpRequest.getHttpInstance().getAuctionHallData((String) SPUtils.get(this, "user_token", ""), mDataBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getAuctionHallData", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject obj = new JSONObject(body.string());
                            LogUtils.E("getAuctionHallData", obj.toString());
                            if (obj.optInt("code") == 200) {
                                auctionHallBean = GsonUtils.parseJsonWithGson(obj.toString(), AuctionHallBean.class);
                                mListBeans = auctionHallBean.getData();
                                // An empty or missing record list leaves the adapter untouched.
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
     * Loads the first page (size 10) of the user's coupons of the kind given by mType, clears
     * every selection and preselects the first coupon whose is_type is 1.
     */
    private void getCouponData() {
        LogUtils.e("getCouponData", "mType" + mType);
        // Page 1 with size 10, so at most the first ten coupons can be chosen here.
        HttpRequest.getHttpInstance().getMyCouponInfo((String) SPUtils.get(this, "user_token", ""), 1, 10, mType)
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
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject obj = new JSONObject(body.string());
                            LogUtils.E("getCouponData", obj.toString());
                            if (obj.optInt("code") == 200) {
                                CouponBean couponBean = GsonUtils.parseJsonWithGson(obj.toString(), CouponBean.class);
                                couponListBean = couponBean.getData();
                                // indices refer to the freshly loaded list only
                                couponList.clear();

                                // Example: is_type values [0, 1, 1] give couponList [1, 2];
                                // couponId becomes the id at position 1 and only that entry is
                                // marked selected.
                                if (couponListBean.size() > 0) {
                                    for (int i = 0; i < couponListBean.size(); i++) {
                                        couponListBean.get(i).setIs_select(0);
                                    }

                                    for (int i = 0; i < couponListBean.size(); i++) {
                                        if (couponListBean.get(i).getIs_type() == 1) {
                                            couponList.add(i);
                                        }
                                    }

                                    // When no coupon has is_type 1, nothing is marked selected and
                                    // couponId is not assigned here.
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
     * Flips the follow state on the server, then flips the button to match. The modal loading
     * dialog is dismissed on every path: success, non-200 code, parse failure and network error.
     */
    private void followGoods() {
        Dialog loadingDialog = ProgressDialog.createLoadingDialog(this, "");
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.show();

        HttpRequest.getHttpInstance().followGoods((String) SPUtils.get(this, "user_token", ""), mDataBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("passLogin", e.getMessage());
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.show(AuctionGoodsDetailActivity.this, e.getMessage());

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject obj = new JSONObject(body.string());
                            LogUtils.E("passLogin", obj.toString());
                            // The local toggle is based only on isFollow and happens only for code
                            // 200, so any other code leaves the button unchanged.
                            if (obj.optInt("code") == 200) {
                                if (isFollow) {
                                    mTvFollow.setText("关注商品");
                                    mTvFollow.setBackgroundResource(R.drawable.left_border_primary20);
                                    isFollow = false;
                                } else {
                                    mTvFollow.setText("取消关注");
                                    mTvFollow.setBackgroundResource(R.drawable.left_border_grey20);
                                    isFollow = true;
                                   // Clears the global flag that the follow click set to true, but
                                   // only after a successful follow, not after an unfollow.
                                   Global. IS_SHOW = false;
                                }
                            }

                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Shows the not-started state: no current price, a pre-start label, a disabled status button
     * and countdownView1 counting down time milliseconds while countdownView2 is hidden.
     */
    private void showNoAuctionView(long time) {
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
        countdownView1.start(time);
        // Flags in CountdownView order (day, hour, minute, second, millisecond): hours, minutes
        // and seconds are shown, days and milliseconds are not.
        countdownView1.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            countdownView1.updateShow(i);
        }
    }

    /**
     * Shows the running state with the current price and countdownView2 counting down time
     * milliseconds to the end. The status button is enabled here, so tapping it opens the coupon
     * dialog.
     */
    private void showAuctionView(long time) {
        mTvDqj.setText("￥" + mDataBean.getNow_price());
        mTvBg.setBackgroundResource(R.mipmap.bg_dqcj);
        mTvBg.setText("当前出价");
        mTvBg.setTextColor(getResources().getColor(R.color.colorWhite));
        // Discount type 6 gets its own coupon label; every other type uses the general coupon
        // label.
        if (mType == 6) {
            mTvStatus.setText("我的助力劵");
        } else {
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
        countdownView2.start(time);
        countdownView2.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            countdownView2.updateShow(i);
        }
    }

    /**
     * ButterKnife sends clicks on these seven views here. Coupon, bid and follow actions need
     * isOverdue "1"; otherwise they open LoginActivity.
     */
    @OnClick({R.id.iv_bar, R.id.tv_status, R.id.tv_goto, R.id.tv_follow, R.id.ll_look, R.id.tv_bar_right, R.id.tv_auction_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar:
                finish();
                break;
            case R.id.tv_status:
                if (isOverdue.equals("1")) {
                    showCouponDialog();
                } else {
                    startActivity(new Intent(AuctionGoodsDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tv_goto:
                if (isOverdue.equals("1")) {
                    // isFastClick filters repeated taps so a quick double tap does not start two
                    // bond checks.
                    if (Utils.isFastClick()) {
                        // With discount type 1 and no coupon of is_type 1, bidding is blocked and
                        // the invite dialog is shown instead of the bond check.
                        if (mType == 1 && couponList.size() == 0) {
                            mNewDialog();
                        } else {
                            queryBondEnough();
                        }
                    }
                } else {
                    startActivity(new Intent(AuctionGoodsDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tv_follow:
               // The global flag is set before the login check, so it changes even when the user
               // is sent to LoginActivity.
               Global. IS_SHOW = true;
                if (isOverdue.equals("1")) {
                    followGoods();
                } else {
                    startActivity(new Intent(AuctionGoodsDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.ll_look:
                // Toggles the record list. A gid of "0" means no bids have been made, so only a
                // message is shown and the list stays collapsed.
                if (!isShow) {
                    if (mDataBean.getGid().equals("0")) {
                        ToastUtils.show(this, "暂时没有出价记录哦~");
                    } else {
                        getAuctionHallData();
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
            case R.id.tv_auction_rule:
                Intent intent = new Intent(AuctionGoodsDetailActivity.this, WebViewActivity.class);
                intent.putExtra("title", "拍卖规则");
                intent.putExtra("url", "http://api.auction-app.example/paimai/jpgz.html");
                startActivity(intent);
                break;
            case R.id.tv_bar_right:
                LoginUtil.shareWeb(this, imgUrl, "http://api.auction-app.example//follow.php?id=" + shopId + "&type=1",
                        "臻选商城【竞拍新模式】", "新人专享,优惠多多!", SHARE_MEDIA.WEIXIN);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server whether the bond covers this item with the chosen coupon. Code 200 opens the
     * auction hall with the item's times, id, image, coupon and discount type.
     */
    private void queryBondEnough() {
        LogUtils.e("yjy", "couponId" + couponId);
        HttpRequest.getHttpInstance().queryBondEnough((String) SPUtils.get(this, "user_token", ""), mDataBean.getId(), couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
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
                            JSONObject obj = new JSONObject(body.string());
                            LogUtils.E("queryBondEnough", obj.toString());
                            if (obj.optInt("code") == 200) {
                                Intent intent = new Intent(AuctionGoodsDetailActivity.this, AuctionHallActivity.class);
                                intent.putExtra("startTime", mDataBean.getStart_date());
                                intent.putExtra("endTime", mDataBean.getEnd_date());
                                intent.putExtra("currentTime", mDataBean.getCurrent_time());
                                intent.putExtra("shopId", mDataBean.getId());
                                intent.putExtra("couponId", couponId);
                                intent.putExtra("shopImag", mDataBean.getImage());
                                intent.putExtra("shopType", mType + "");

                                startActivity(intent);
                            } else if (obj.optInt("code") == 201) {
                                showBondDialog();
                            } else {
                                ToastUtils.show(AuctionGoodsDetailActivity.this, obj.optString("msg"));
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
     * Modal prompt shown when the bond is not enough; its go button opens ProfitRechargeActivity
     * with the item's ensure_price as the amount to top up.
     */
    private void showBondDialog() {
        //设置内容区域为自定义View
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
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_goto:
                                Intent intent = new Intent(AuctionGoodsDetailActivity.this, ProfitRechargeActivity.class);
                                intent.putExtra("bondRecharge", mDataBean.getEnsure_price());
                                startActivity(intent);
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Bottom sheet that lists the coupons and lets the user pick one before bidding; it can be
     * closed only with its close button or by going on to bid.
     */
    private void showCouponDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_coupon, null);
        // The coupon list is bound before the dialog is built, so it already shows the preselected
        // coupon from getCouponData.
        initCouponPop(view);
        ViewHolder viewHolder = new ViewHolder(view);
        dialogPlus = DialogPlus.newDialog(this)
                .setCancelable(false)
                .setContentHolder(viewHolder)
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
                                // Repeats the login and invite checks from the main bid button,
                                // without the fast-click filter. The sheet closes in every case.
                                if (isOverdue.equals("1")) {
                                    if (mType == 1 && couponList.size() == 0) {
                                        mNewDialog();
                                    } else {
                                        queryBondEnough();
                                    }
                                } else {
                                    startActivity(new Intent(AuctionGoodsDetailActivity.this, LoginActivity.class));
                                }
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * Binds couponListBean to the dialog's list; a tap makes the tapped coupon the only selected
     * one and stores its id in couponId.
     */
    private void initCouponPop(View view1) {
        RecyclerView rcvStatus = view1.findViewById(R.id.rcv_coupon);
        // The adapter gets the same list object that the item click handler changes, so
        // notifyDataSetChanged shows the new selection.
        CouponAdapter couponAdapter = new CouponAdapter(this, R.layout.item_coupon, couponListBean, 1);
        rcvStatus.setLayoutManager(new LinearLayoutManager(this));
        rcvStatus.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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
     * Fades the action bar in as the page scrolls: fully transparent at the top, partly opaque up
     * to height, and solid beyond it.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        //此处是根据高度阈值，动态设置首页toolbar渐变颜色
        if (y <= 0) {   //设置标题的背景颜色
            mIvBar.setBackgroundResource(R.drawable.circle_primary_dark15);
            mTvBarRight.setBackgroundResource(R.drawable.circle_primary_dark15);
            mTvBar.setTextColor(Color.argb(0, 225, 225, 225));
            mRlBar.setBackgroundColor(Color.argb(0, 225, 225, 225));
        } else if (y > 0 && y <= height) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            // Example with height 200: y = 50 gives scale 0.25 and alpha 63.75, which is cut to 63
            // when cast to int.
            float scale = (float) y / height;
            float alpha = 255 * scale;
            mTvBar.setText("商品详情");
            mTvBar.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            mRlBar.setBackgroundColor(Color.argb((int) alpha, 240, 83, 60));
        } else {
            // Past the threshold the bar is fully opaque, and the round backgrounds behind the
            // back and share icons are cleared.
            mRlBar.setBackgroundColor(Color.argb(255, 240, 83, 60));
            mTvBar.setTextColor(Color.argb(255, 255, 255, 255));
            mIvBar.setBackgroundColor(this.getResources().getColor(R.color.color_transparent));
            mTvBarRight.setBackgroundColor(this.getResources().getColor(R.color.color_transparent));
        }
    }
}
