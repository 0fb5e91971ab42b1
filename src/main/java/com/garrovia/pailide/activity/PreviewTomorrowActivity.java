/*
 * Shows a read-only preview of one auction item, fetched by the shop id passed in the launching
 * intent. onCreate binds the views, then starts the fetch. getGoodsDetail posts the JSON result to
 * initData on the main thread, and initData fills the banner, the price labels and an HTML detail
 * view. The loading layout, the pull-to-refresh layout and an EventBus message all lead back to
 * getGoodsDetail for another fetch. Separately, scroll events fade the top bar from transparent to
 * solid over the first `height` pixels.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.banner.MultipleTypesAdapter;
import com.garrovia.pailide.banner.NumIndicator;
import com.garrovia.pailide.banner.holder.VideoHolder;
import com.garrovia.pailide.bean.GoodsDetailBean;
import com.garrovia.pailide.event.EventMine;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.LoginUtil;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.widget.GradationScrollView;
import com.garrovia.pailide.widget.LollipopFixedWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreviewTomorrowActivity extends AppCompatActivity implements GradationScrollView.ScrollViewListener {
    /**
     * Video player taken from the banner's VideoHolder the first time a page is selected while
     * this is null; later page changes reset it.
     */
    public StandardGSYVideoPlayer player;
    /**
     * Read from the intent's "shopId" extra; used as the item key in the detail request and in the
     * share link.
     */
    public String shopId;
    public boolean isShowRulePop = false;
    public PopupWindow rulePop;
    public GoodsDetailBean goodsDetailBean;
    public GoodsDetailBean.DataBean mDataBean;
    public List<GoodsDetailBean.DataBean.BannerBean> mBannerBeans;
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public List<String> bannerList;
    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.rl_action_bar)
    public RelativeLayout mRlBar;
    @BindView(R.id.iv_bar)
    public ImageView mIvBar;
    @BindView(R.id.tv_bar)
    public TextView mTvBar;
    @BindView(R.id.tv_bar_right)
    public ImageView mTvBarRight;
    @BindView(R.id.scrollView)
    public GradationScrollView mScrollView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_qpj)
    public TextView mTvQpj;
    @BindView(R.id.tv_fdj)
    public TextView mTvFdj;
    @BindView(R.id.tv_pmlx)
    public TextView mTvPmlx;
    @BindView(R.id.tv_bzj)
    public TextView mTvBzj;
    @BindView(R.id.tv_jjfd)
    public TextView mTvJjfd;
    @BindView(R.id.tv_jjhb)
    public TextView mTvJjhb;
    @BindView(R.id.tv_jjlx)
    public TextView mTvJjlx;
    @BindView(R.id.tv_hblx)
    public TextView mTvHblx;
    @BindView(R.id.web_detail)
    public LollipopFixedWebView mWebDetail;

    /**
     * Scroll distance in pixels over which the top bar fades in; it stays 0 until the first global
     * layout sets it to 200.
     */
    public int height;
    /**
     * Only non-null after the user has pulled to refresh or load more; the fetch callbacks use it
     * to end that gesture.
     */
    public RefreshLayout mRefreshLayout;
    /**
     * Read from shared preferences with "0" as default; re-read on create, resume and each
     * EventBus message.
     */
    public String isOverdue;
    public String imgUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before any field below is touched; otherwise every
        // bound view is still null.
        setContentView(R.layout.activity_preview_tomorrow);
        ButterKnife.bind(this);

        // The bar starts fully transparent (alpha 0) and only gains colour through
        // onScrollChanged.
        mRlBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        initListeners();

        shopId = getIntent().getStringExtra("shopId");
        isOverdue = (String) SPUtils.get(this, "is_overdue", "0");
        // initRefresh puts the loading layout into its Loading state before the request starts, so
        // the first screen shows progress rather than empty views.
        initRefresh();
        getGoodsDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        isOverdue = (String) SPUtils.get(this, "is_overdue", "0");
        // Banner auto-play runs only while the activity is in the foreground; onPause stops it.
        mBanner.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        mBanner.stop();

    }

    //获取商品详情
    private void getGoodsDetail() {
        // The token falls back to an empty string when none is stored. The subscribeOn nearest the
        // source decides, so the request runs on the io scheduler, and results arrive on the main
        // thread where views may be touched.
        HttpRequest.getHttpInstance().getGoodsDetail((String) SPUtils.get(this, "user_token", ""), shopId,"")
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
                        // Views may have been unbound by the time the callback runs, hence the
                        // null checks.
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        if (mRefreshLayout != null) {
                            // Ends a pending pull-to-refresh as failed; this does nothing when no
                            // gesture started the fetch.
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getGoodsDetail", jsonObject.toString());
                            // Only a body with code 200 is parsed and rendered; any other code
                            // still reaches the Success state below, leaving the views as they
                            // were.
                            if (jsonObject.optInt("code") == 200) {
                                goodsDetailBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), GoodsDetailBean.class);
                                initData();
                            }
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.setLoadmoreFinished(false);
                            }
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
     * Opens the full-screen image viewer at `position` within `list`; the ArrayList passed in here
     * is Serializable, which the cast relies on.
     */
    private void imageBrowser(int position, List<String> list) {
        Intent intent = new Intent(this, ImageDetailsActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, (Serializable) list);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        startActivity(intent);
    }

    private void initData() {
        mDataBean = goodsDetailBean.getData();
        mBannerBeans = mDataBean.getBanner();

        List<GoodsDetailBean.DataBean.BannerBean> bannerData = new ArrayList<>();
        List<String> bannerPic = new ArrayList<>();

        // Each entry is rebuilt with type 1 and its file URL. bannerPic holds the same URLs in the
        // same order, so one click position indexes both lists.
        for (int i = 0; i < mBannerBeans.size(); i++) {
            bannerData.add(new GoodsDetailBean.DataBean.BannerBean(1,
                    mBannerBeans.get(i).getFileUrl()));
            bannerPic.add(mBannerBeans.get(i).getFileUrl());
        }

        mBanner.setAdapter(new MultipleTypesAdapter(this, bannerData))
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new NumIndicator(this))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setIndicatorMargins(new IndicatorConfig.Margins(20, 0, 20, 60))
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        Log.e("--", "position:" + position);
                        // On the first selection the current holder is checked for a video. Once a
                        // player is cached, moving to any page other than 0 resets it, so the
                        // video does not keep playing off-screen.
                        if (player == null) {
                            RecyclerView.ViewHolder holder = mBanner.getAdapter().getViewHolder();
                            if (holder instanceof VideoHolder) {
                                VideoHolder videoHolder = (VideoHolder) holder;
                                player = videoHolder.player;
                            }
                        } else if (position != 0) {
                            player.onVideoReset();
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
        mBanner.setOnBannerListener((data, position) -> {
            // Type 1 entries open the image viewer on the whole picture list. Any other type opens
            // the URL in a web page instead.
            if (bannerData.get(position).getType() == 1) {
                imageBrowser(position, bannerPic);
            } else {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", bannerData.get(position).getFileUrl());
                intent.putExtra("title", "商品介绍视频");
                startActivity(intent);
            }
        });

        mTvTitle.setText(mDataBean.getName());
        mTvFdj.setText("￥" + mDataBean.getHighest_price());
        mTvQpj.setText("￥" + mDataBean.getAuction_price());
        mTvBzj.setText("￥" + mDataBean.getEnsure_price());
        mTvJjfd.setText("￥" + mDataBean.getPlus_price());

        // plus_type 0 labels the step as an increase and the auction as rising-price. Every other
        // value is treated as a falling-price auction.
        if (mDataBean.getPlus_type() == 0){
            mTvJjlx.setText("加价幅度：");
            mTvPmlx.setText("增价拍");
        }else {
            mTvJjlx.setText("减价幅度：");
            mTvPmlx.setText("减价拍");
        }

        // red "0" shows a single reward amount. Any other value shows the ren_min--ren_max range,
        // e.g. "￥1--5".
        if (mDataBean.getRed().equals("0")) {
            mTvJjhb.setText("￥" + mDataBean.getReward_price());
        } else {
            mTvJjhb.setText("￥" + mDataBean.getRen_min() + "--" + mDataBean.getRen_max());
        }
        //加载Html内容
        if (mDataBean.getComment() != null) {
            // The comment field is HTML markup; it is loaded with no base URL, so relative links
            // in it have nothing to resolve against.
            mWebDetail.loadDataWithBaseURL(null, mDataBean.getComment(), "text/html", "UTF-8", "");
        }
    }


    private void initListeners() {
        ViewTreeObserver observer = mBanner.getViewTreeObserver();
        // Runs after the first layout pass. It fixes the fade distance and only then registers the
        // scroll listener, so onScrollChanged never sees height 0.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRlBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = 200;
                mScrollView.setScrollViewListener(PreviewTomorrowActivity.this);
            }
        });
    }

    private void initRefresh() {
        mFooter.setAccentColorId(R.color.colorAccent);
        mFooter.setTextSizeTitle(12);
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload button on the error state shows progress again and repeats the same
                // request.
                mLoading.setStatus(LoadingLayout.Loading);
                getGoodsDetail();
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshLoadmoreListener() {
             @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more has no data source: it marks loading as finished with nothing more and
                // closes the footer at once.
                mRefreshLayout = refreshlayout;
                refreshlayout.setLoadmoreFinished(true);
                refreshlayout.finishLoadmore();

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Pull-to-refresh closes immediately without fetching again; it only re-enables
                // load-more, which onLoadmore switches off.
                refreshlayout.finishRefresh();
                refreshlayout.setLoadmoreFinished(false);
            }
        });
    }


    @OnClick({R.id.iv_bar, R.id.tv_bar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar:
                finish();
                break;
            case R.id.tv_bar_right:
                // Shares a web page for this shop id to the WEIXIN target, using imgUrl as the
                // thumbnail.
                LoginUtil.shareWeb(PreviewTomorrowActivity.this, imgUrl, "http://api.shop-host.example/follow.php?id=" + shopId + "&type=1", "示例商城【竞拍新模式】", "新人专享,优惠多多!", SHARE_MEDIA.WEIXIN);

                break;
        }
    }

    private void initRulePopupView(View view) {
        LinearLayout rule1Layout = view.findViewById(R.id.ll_rule1);
        LinearLayout rule2Layout = view.findViewById(R.id.ll_rule2);
        // Only the first rule row gets a click handler; it opens the auction rules page in the web
        // view activity.
        rule1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreviewTomorrowActivity.this, WebViewActivity.class);
                intent.putExtra("title", "拍卖须知");
                intent.putExtra("url", "http://api.shop-host.example/rules/index.html");
                PreviewTomorrowActivity.this.startActivity(intent);
            }
        });
    }

    private void showRulePopupView() {
        View contentView = LayoutInflater.from(PreviewTomorrowActivity.this).inflate(R.layout.pop_rule, null);
        // 设置按钮的点击事件
        initRulePopupView(contentView);
        // The popup is 450 by 290 pixels and not focusable. A background drawable is set so that,
        // with outside touch enabled, a tap outside dismisses it.
        rulePop = new PopupWindow(contentView, 450, 290, false);
        rulePop.setOutsideTouchable(true);
        rulePop.setBackgroundDrawable(new ColorDrawable());
        // Anchored below the right bar button with no offset; isShowRulePop records that it is on
        // screen.
        rulePop.showAsDropDown(mTvBarRight, 0, 0);
        isShowRulePop = true;

    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldX, int oldY) {
        // At the top the bar and its title are fully transparent, and the two buttons get round
        // dark backgrounds so they stay visible over the banner.
        if (y <= 0) {   //设置标题的背景颜色
            mIvBar.setBackgroundResource(R.drawable.circle_primary_dark15);
            mTvBarRight.setBackgroundResource(R.drawable.circle_primary_dark15);
            mTvBar.setTextColor(Color.argb(0, 225, 225, 225));
            mRlBar.setBackgroundColor(Color.argb(0, 225, 225, 225));
        } else if (y > 0 && y <= height) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            mTvBar.setText("商品详情");
            // Alpha grows linearly with scroll. For example, y = 100 with height 200 gives scale
            // 0.5, alpha 127.5, cast to 127 for both the title text and the red bar.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            mTvBar.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            mRlBar.setBackgroundColor(Color.argb((int) alpha, 240, 83, 60));
        } else {
            // Past the fade distance the bar is opaque red and the button circles are removed.
            mRlBar.setBackgroundColor(Color.argb(255, 240, 83, 60));
            mTvBar.setTextColor(Color.argb(255, 255, 255, 255));
            mIvBar.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            mTvBarRight.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventBus(EventMine messageEvent) {
        LogUtils.E("AuctionGoodsDetailActivity", " messageEventBus  --- Fragment_Mine 执行 ");
        isOverdue = (String) SPUtils.get(this, "is_overdue", "0");
        getGoodsDetail();

    }



}
