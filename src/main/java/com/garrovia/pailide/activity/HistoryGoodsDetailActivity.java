/*
 * Shows the detail page of a past auction item and its bid records. onCreate binds views, makes
 * the title bar transparent, reads the shopId extra and starts getGoodsDetail. A successful
 * response fills goodsDetailBean and calls initData, which builds the banner, price labels and
 * HTML description, then calls getAuctionHallData. That request's success calls initData again and
 * fills the record list. isShow stops that second pass from fetching again. Scrolling fades the
 * title bar in, and an EventMine event reloads the whole page.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.CheckAuctionRecordAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.banner.MultipleTypesAdapter;
import com.garrovia.pailide.banner.NumIndicator;
import com.garrovia.pailide.banner.holder.VideoHolder;
import com.garrovia.pailide.bean.AuctionHallBean;
import com.garrovia.pailide.bean.GoodsDetailBean;
import com.garrovia.pailide.event.EventMine;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.LoginUtil;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.ToastUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 历史竞拍商品详情页
 */
public class HistoryGoodsDetailActivity extends AppCompatActivity implements GradationScrollView.ScrollViewListener {

    /**
     * Intent extra keys that imageBrowser uses to hand the image URL list and the starting index
     * to ImageDetailsActivity.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Assigned only by a successful getGoodsDetail response; initData dereferences it, so initData
     * must not run before that response arrives.
     */
    public GoodsDetailBean goodsDetailBean;
    public AuctionHallBean auctionHallBean;
    public List<String> bannerList;
    /**
     * Stays 0 until the global layout callback sets it to 200; onScrollChanged divides by it, and
     * that callback registers the scroll listener only after the assignment.
     */
    public int height;                    //标题栏渐变的滚动距离
    public PopupWindow rulePop;           //拍卖须知
    public String shopId;
    public String shopGoodsId;
    @BindView(R.id.banner)
    public Banner mBanner;
    /**
     * Set to true by showRulePopupView after the popup is shown.
     */
    public boolean isShowRulePop = false; //当前显示的popupwindow_1  默认为隐藏
    @BindView(R.id.tv_qpj)
    public TextView mTvQpj;               //起拍
    @BindView(R.id.tv_bar_right)
    public ImageView mTvBarRight;         //分享
    @BindView(R.id.rl_action_bar)
    public RelativeLayout mRlBar;         //标题栏
    @BindView(R.id.iv_up)
    public ImageView mIvUp;               //朝上
    @BindView(R.id.iv_down)
    public ImageView mIvDown;             //朝下
    @BindView(R.id.iv_bar)
    public ImageView mIvBar;
    @BindView(R.id.tv_bar)
    public TextView mTvBar;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.scrollView)
    public GradationScrollView mScrollView;
    @BindView(R.id.tv_hblx)
    public TextView mTvHblx;
    @BindView(R.id.tv_jjfd)
    public TextView mTvJjfd;
    @BindView(R.id.tv_jjhb)
    public TextView mTvJjhb;
    @BindView(R.id.tv_jjlx)
    public TextView mTvJjlx;
    @BindView(R.id.tv_jpj)
    public TextView mTvJpj;
    @BindView(R.id.tv_pmlx)
    public TextView mTvPmlx;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.web_detail)
    public LollipopFixedWebView mWebDetail;
    /**
     * Holds the file URL of the first banner entry and is passed to the WeChat share as its image.
     */
    public String imgUrl;                 //分享的图片
    @BindView(R.id.rcv_record)
    public RecyclerView mRcvRecord;       //竞拍记录
    public CheckAuctionRecordAdapter adapter;//竞拍记录适配器
    /**
     * Replaced as a whole by each bid-record response rather than appended to; holds the list that
     * initRcv hands to the adapter.
     */
    public List<AuctionHallBean.DataBean> mListBeans = new ArrayList<>();
    /**
     * Read from SPUtils with default "0" in onCreate, onResume and on each EventMine event.
     */
    public String isOverdue;              //竞品只是否过期
    /**
     * True while the record list is expanded. It also gates the fetch inside initData, so a detail
     * render only requests records when the list is collapsed.
     */
    public boolean isShow = false;        //默认竞拍记录隐藏
    /**
     * Captured from the refresh or load-more callbacks and stays null until the user drags the
     * layout, so getGoodsDetail checks for null before finishing it.
     */
    public RefreshLayout mRefreshLayout;  //刷新
    public GoodsDetailBean.DataBean mDataBean;
    public List<GoodsDetailBean.DataBean.BannerBean> mBannerBeans;
    /**
     * Filled lazily on the first banner page change from the adapter's current holder, and only
     * when that holder is a VideoHolder.
     */
    public StandardGSYVideoPlayer player;

    /**
     * 初始化布局
     */
    private void initData() {
        // Runs after both the detail response and the record response, so it must tolerate being
        // called twice with the same goodsDetailBean.
        mDataBean = goodsDetailBean.getData();
        mBannerBeans = mDataBean.getBanner();
        List<GoodsDetailBean.DataBean.BannerBean> banner = new ArrayList<>();
        List<String> list = new ArrayList<>();
        // get(0) needs at least one banner entry; an empty banner list throws here before any
        // field is filled.
        imgUrl = mBannerBeans.get(0).getFileUrl();
        for (int i = 0; i < mBannerBeans.size(); i++) {
            // Each entry is rebuilt from its file URL with 1 as the first argument. The click
            // listener below compares getType() against 1 on this rebuilt list, not on the server
            // list.
            banner.add(new GoodsDetailBean.DataBean.BannerBean(1, mBannerBeans.get(i).getFileUrl()));
            list.add(mBannerBeans.get(i).getFileUrl());
        }
        MultipleTypesAdapter adapter = new MultipleTypesAdapter(this, banner);
        mBanner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new NumIndicator(this))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setIndicatorMargins(new IndicatorConfig.Margins(20, 0, 20, 60))
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        Log.e("--", "position:" + position);
                        // On the first page change the player is only captured, and the method
                        // returns without resetting. After that, selecting any page other than 0
                        // resets the video. Example: swiping from page 0 to 1 captures the player,
                        // and swiping back to 1 later resets it.
                        if (player == null) {
                            //首次切换时取出视频页的播放器
                            RecyclerView.ViewHolder viewHolder = mBanner.getAdapter().getViewHolder();
                            if (viewHolder instanceof VideoHolder) {
                                VideoHolder holder = (VideoHolder) viewHolder;
                                player = holder.player;
                            }
                            return;
                        }
                        if (position != 0) {
                            player.onVideoReset();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                });
        // Type 1 opens the image browser at the tapped index with all URLs; any other type opens
        // the entry's URL in WebViewActivity.
        mBanner.setOnBannerListener((data, position) -> {
            if (banner.get(position).getType() == 1) {
                imageBrowser(position, list);
            } else {
                Intent intent = new Intent(HistoryGoodsDetailActivity.this, WebViewActivity.class);
                intent.putExtra("url", banner.get(position).getFileUrl());
                intent.putExtra("title", "商品介绍视频");
                startActivity(intent);
            }
        });
        mTvTitle.setText(mDataBean.getName());
        // Fills the final price, the struck-through starting price and the step amount directly
        // from server values, with only a currency prefix added.
        mTvJpj.setText("￥" + mDataBean.getHighest_price());
        mTvQpj.setText("起拍价：￥" + mDataBean.getAuction_price());
        mTvJjfd.setText("￥" + mDataBean.getPlus_price());
        // Plus type 0 selects increasing-price labels; any other value selects the
        // decreasing-price labels.
        if (mDataBean.getPlus_type() == 0) {
            mTvJjlx.setText("加价幅度：");
            mTvPmlx.setText("增价拍");
        } else {
            mTvJjlx.setText("减价幅度：");
            mTvPmlx.setText("减价拍");
        }
        // When red is "0" a single reward amount is shown; otherwise the min and max are shown as
        // a range, e.g. "￥1--5". A null red throws here.
        if (mDataBean.getRed().equals("0")) {
            mTvJjhb.setText("￥" + mDataBean.getReward_price());
        } else {
            mTvJjhb.setText("￥" + mDataBean.getRen_min() + "--" + mDataBean.getRen_max());
        }
        // The HTML is loaded with a null base URL, so it is rendered only when the comment field
        // is present.
        if (mDataBean.getComment() != null) {
            //加载web
            mWebDetail.loadDataWithBaseURL(null, mDataBean.getComment(), "text/html", "UTF-8", "");
        }
        //默认加载竞拍记录
        if (!isShow) {
            getAuctionHallData();
            mRcvRecord.setVisibility(View.VISIBLE);
            mIvUp.setVisibility(View.VISIBLE);
            mIvDown.setVisibility(View.GONE);
            isShow = true;
        }
    }

    /**
     * 设置滚动监听
     */
    private void initListeners() {
        // Runs after the first layout pass. It fixes the fade distance and only then attaches the
        // scroll listener, so onScrollChanged never divides by a zero height.
        mBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //布局完成之后，移除监听
                mRlBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //标题栏渐变的滚动距离
                height = 200;
                mScrollView.setScrollViewListener(HistoryGoodsDetailActivity.this);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_goods_detail);
        ButterKnife.bind(this);
        //标题栏初始透明
        mRlBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        initListeners();
        shopId = getIntent().getStringExtra("shopId");
        shopGoodsId = getIntent().getStringExtra("shopGoodsId");
        // Stored flag read with default "0"; it is refreshed again in onResume and on events.
        isOverdue = (String) SPUtils.get(this, "is_overdue", "0");
        adapter = new CheckAuctionRecordAdapter(this);
        // The record list starts collapsed with the down arrow showing; the first initData pass
        // expands it.
        mRcvRecord.setVisibility(View.GONE);
        mIvDown.setVisibility(View.VISIBLE);
        mIvUp.setVisibility(View.GONE);
        // 设置中划线
        mTvQpj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //刷新
        initRefresh();
        //页面数据
        getGoodsDetail();
        // Registered after the first request starts and unregistered in onDestroy, so events reach
        // this page only while it exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Handles back, share and the record toggle; back simply finishes the activity.
     */
    @OnClick({R.id.iv_bar, R.id.tv_bar_right, R.id.ll_look})
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_bar) {
            finish();
        } else if (id == R.id.tv_bar_right) {
            //分享
            LoginUtil.shareWeb(this, imgUrl, "http://api.auction.example//follow.php?id=" + shopId + "&type=1",
                    "乐购商城【竞拍新模式】", "新人专享,优惠多多!", SHARE_MEDIA.WEIXIN);
            //查看竞拍记录
        } else if (id == R.id.ll_look) {
            // An expanded list is collapsed without a request; a collapsed list is refetched on
            // each expand.
            if (isShow) {
                mRcvRecord.setVisibility(View.GONE);
                mIvUp.setVisibility(View.GONE);
                mIvDown.setVisibility(View.VISIBLE);
                isShow = false;
            } else {
                // A gid of "0" is treated as no bids, so a toast is shown and no request is made.
                // A null gid throws here.
                if (mDataBean.getGid().equals("0")) {
                    ToastUtils.show(HistoryGoodsDetailActivity.this, "暂时没有出价记录哦~");
                } else {
                    getAuctionHallData();
                    mRcvRecord.setVisibility(View.VISIBLE);
                    mIvUp.setVisibility(View.VISIBLE);
                    mIvDown.setVisibility(View.GONE);
                    isShow = true;
                }
            }
        }
    }

    /**
     * 加载竞拍记录
     */
    private void initRcv() {
        // Sets a new vertical layout manager and attaches the adapter on each call, after giving
        // the adapter the current mListBeans.
        mRcvRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.addAll(mListBeans);
        adapter.notifyDataSetChanged();
        mRcvRecord.setAdapter(adapter);
    }

    /**
     * 竞拍大厅的数据
     */
    private void getAuctionHallData() {
        // The token is read with default "" and sent as is; the request is keyed by the goods id,
        // so mDataBean must already be set.
        String userToken = (String) SPUtils.get(HistoryGoodsDetailActivity.this, "user_token", "");
        HttpRequest.getHttpInstance().getAuctionHallData(userToken, mDataBean.getId())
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
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getAuctionHallData", jsonObject.toString());
                            //竞拍大厅信息
                            if (jsonObject.optInt("code") == 200) {
                                auctionHallBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), AuctionHallBean.class);
                                //记录
                                mListBeans = auctionHallBean.getData();
                                // Redraws the goods fields before the records are shown. Because
                                // isShow is already true, this call does not start another record
                                // request.
                                initData();
                                // A null or empty record list leaves the RecyclerView without an
                                // adapter update.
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
     * 刷新
     */
    private void initRefresh() {
        //设置 Footer 颜色和字号
        mFooter.setAccentColorId(R.color.colorAccent);
        // The footer title text size is set to 12.
        mFooter.setTextSizeTitle(12);
        //显示加载中布局
        mLoading.setStatus(LoadingLayout.Loading);
        // The error state's reload button shows the loading state again and repeats the detail
        // request.
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                getGoodsDetail();
            }
        });
        //刷新和加载更多
        mRefresh.setOnRefreshListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // No paging exists: load-more marks itself finished at once, so the footer stops
                // asking for more.
                mRefreshLayout = refreshLayout;
                //加载结束，不可加载
                refreshLayout.setLoadmoreFinished(true);
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // Pull-to-refresh finishes immediately without requesting data and re-enables
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored flag when the page returns to the foreground and restarts banner
        // autoplay; onPause stops it.
        isOverdue = (String) SPUtils.get(this, "is_overdue", "0");
        mBanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBanner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 查询商品详情
     */
    private void getGoodsDetail() {
        String userToken = (String) SPUtils.get(HistoryGoodsDetailActivity.this, "user_token", "");
        // Requests the history detail by shopId; shopGoodsId is read in onCreate but not sent.
        HttpRequest.getHttpInstance().getHistoryGoodsDetail(userToken, shopId)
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
                        if (mLoading != null)
                            mLoading.setStatus(LoadingLayout.Error);//设置状态
                        if (mRefreshLayout != null)
                            mRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getGoodsDetail", jsonObject.toString());
                            //查询到商品详情
                            if (jsonObject.optInt("code") == 200) {
                                goodsDetailBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), GoodsDetailBean.class);
                                initData();
                            } else {
                                finish();
                            }
                            if (mLoading != null)
                                mLoading.setStatus(LoadingLayout.Success);//设置状态
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.setLoadmoreFinished(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse or read failures go through onError, which shows the error
                            // state with its reload button and fails any active refresh.
                            onError(e);
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // 在滚动过程中会多次调用这个方法，这个方法的参数是滚动过程中y轴滚动的距离
        //第一个参数表示透明度，范围是0~255,第二三四参数分别代表红绿蓝三个颜色
        if (y <= 0) {
            mIvBar.setBackgroundResource(R.drawable.circle_primary_dark15);
            mTvBarRight.setBackgroundResource(R.drawable.circle_primary_dark15);
            mTvBar.setTextColor(Color.argb(0, 225, 225, 225));   //完全透明
            mRlBar.setBackgroundColor(Color.argb(0, 225, 225, 225));   //完全透明
        } else if (y > 0 && y <= height) {
            mTvBar.setText("商品详情");
            // The alpha is linear in scroll distance. Example: height 200 and y 50 give scale 0.25
            // and alpha 63.75, cast to 63 for both the title text and the background.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            mTvBar.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            mRlBar.setBackgroundColor(Color.argb((int) alpha, 240, 83, 60));
        } else {
            mRlBar.setBackgroundColor(Color.argb(255, 240, 83, 60));
            mTvBar.setTextColor(Color.argb(255, 255, 255, 255));
            mIvBar.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            mTvBarRight.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        }
    }

    /**
     * Only the first rule row gets a click handler; it opens the auction rules page in
     * WebViewActivity.
     */
    private void initRulePopupView(View view) {
        LinearLayout mLlRule1 = view.findViewById(R.id.ll_rule1);
        LinearLayout mLlRule2 = view.findViewById(R.id.ll_rule2);
        //前往拍卖须知
        mLlRule1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HistoryGoodsDetailActivity.this, WebViewActivity.class);
                intent.putExtra("title", "拍卖须知");
                intent.putExtra("url", "http://api.auction.example/paimai/index.html");
                startActivity(intent);
            }
        });
    }

    /**
     * 显示拍卖须知弹窗
     */
    private void showRulePopupView() {
        View view = LayoutInflater.from(HistoryGoodsDetailActivity.this).inflate(R.layout.pop_rule, null);
        initRulePopupView(view);
        // The popup is 450 by 290 pixels and not focusable. It is anchored below the share icon
        // with no offset, and tapping outside it closes it.
        rulePop = new PopupWindow(view, 450, 290, false);
        //点击外部关闭窗口
        rulePop.setOutsideTouchable(true);
        // 设置背景
        rulePop.setBackgroundDrawable(new ColorDrawable());
        rulePop.showAsDropDown(mTvBarRight, 0, 0);
        isShowRulePop = true;
    }

    /**
     * 收到事件后刷新商品详情
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = false)
    public void messageEventBus(EventMine eventMine) {
        LogUtils.E("AuctionGoodsDetailActivity", " messageEventBus  --- Fragment_Mine 执行 ");
        isOverdue = (String) SPUtils.get(this, "is_overdue", "0");
        getGoodsDetail();
    }

    private void imageBrowser(int position,List<String> urls) {
        Intent intentPreview = new Intent(this, ImageDetailsActivity.class);
        // The list built in initData is an ArrayList, so the Serializable cast holds for that
        // caller.
        intentPreview.putExtra(HistoryGoodsDetailActivity.EXTRA_IMAGE_URLS,(Serializable) urls);
        intentPreview.putExtra(HistoryGoodsDetailActivity.EXTRA_IMAGE_INDEX, position);
        startActivity(intentPreview);
    }
}
