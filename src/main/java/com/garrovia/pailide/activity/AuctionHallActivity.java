/*
 * Runs one hall screen: it fetches the server time, then hall info, then polls the hall list every
 * three seconds while the activity is resumed. It also sends the auctionGoods request when
 * iv_auction is tapped. Setup runs in a fixed order: getServerTime, then getHallInfo, then
 * initView, and each step starts only on a code 200 reply to the one before, because initView
 * needs both currentTime and hallInfoBean. Socket "receivemessage" events become Messages for
 * mPrizeHandler, which feeds a notice flipper, and for BaseActivity's handler when the event
 * belongs to this user. Shared fields such as mHallId, isAuction, isRun, listSize and
 * showOfferDialog decide which UI state each reply applies.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.AuctionHouseAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.AuctionHallBean;
import com.garrovia.pailide.bean.HallInfoBean;
import com.garrovia.pailide.service.RingtoneService;
import com.garrovia.pailide.socket.SingleSocket;
import com.garrovia.pailide.utils.ChineseToSpeech;
import com.garrovia.pailide.utils.DateUtils;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.ShockUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.garrovia.pailide.widget.BubbleView;
import com.garrovia.pailide.widget.CircleImageView;
import com.garrovia.pailide.widget.GlideImageLoader;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.weavey.loading.lib.LoadingLayout;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the adapter's OnItemClickListener so that a list item click can move the screen into
 * its closed state, where the bid controls are hidden and isRun is set (see onItemClick).
 */
public class AuctionHallActivity extends BaseActivity implements AuctionHouseAdapter.OnItemClickListener {

    @BindView(R.id.iv_auction)
    public ImageView mIvAuction;
    @BindView(R.id.count_down_view)
    public CountdownView countdownView;
    @BindView(R.id.big_count_down_view)
    public CountdownView bigCountDownView;
    @BindView(R.id.auction_rv)
    public RecyclerView mRcvAuction;
    @BindView(R.id.bubble_view)
    public BubbleView mBubbleView;
    @BindView(R.id.line_finish_time)
    public LinearLayout mLineFinishTime;
    @BindView(R.id.gf_checked)
    public GifImageView mGfChecked;
    @BindView(R.id.tv_auctioned)
    public TextView mTvAuctioned;
    @BindView(R.id.ll_no_auction)
    public LinearLayout mLlNoAuction;
    @BindView(R.id.img_shop)
    public ImageView mImageShop;
    @BindView(R.id.tv_bzj)
    public TextView mTvBzj;
    @BindView(R.id.tv_ljhb)
    public TextView mTvLjhb;
    @BindView(R.id.tv_dqj)
    public TextView mTvDqj;
    @BindView(R.id.rel_list)
    public RelativeLayout mRelList;
    @BindView(R.id.vf_notice)
    public ViewFlipper mVfNotice;
    @BindView(R.id.ll_notice)
    public LinearLayout mLlNotice;
    @BindView(R.id.gif_img)
    public GifImageView mGifImg;
    @BindView(R.id.bottom_auction)
    public RelativeLayout mBottonAuction;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;

    /**
     * Read from the "shopId" extra in onCreate and sent with both the getHallInfo and the
     * auctionGoods requests.
     */
    public String shopId;
    /**
     * Read from SPUtils under "user_id". It is compared with the uid of the first list entry and
     * of each socket event to tell this user's own events from everyone else's.
     */
    public String mUserId;
    /**
     * Holds the last code 200 list reply; mListBeans is then replaced by its data list, and index
     * 0 is the entry initData and getAuctionHallData treat as the newest.
     */
    public AuctionHallBean auctionHallBean;
    public List<AuctionHallBean.DataBean> mListBeans = new ArrayList<>();
    public AuctionHouseAdapter adapter;
    /**
     * Largest list size rendered so far. A reply only re-renders the list when its size is larger
     * than this value, so equal or smaller replies leave the UI unchanged.
     */
    public int listSize = 0;
    /**
     * Read from the "shopImag" extra (spelled that way) and loaded into mImageShop by initView.
     */
    public String mShopImage;
    /**
     * The value "1" selects showNewOfferRedDialog; any other non-null value selects
     * showOfferRedDialog.
     */
    public String shopType;
    /**
     * Replaced in onRestart, because onStop destroys the current instance.
     */
    public ChineseToSpeech chineseToSpeech;

    //红包id
    public String couponId = "0";
    /**
     * True once this user's uid heads the list or auctionGoods returned 200. While it is true,
     * taps on iv_auction send nothing.
     */
    public boolean isAuction = false;
    /**
     * Set by a code 400 reply or by onItemClick. Once it is true, initData stops switching the bid
     * controls and only refreshes the price text.
     */
    public boolean isRun = false;
    /**
     * Empty until initView copies is_type into it or auctionGoods stores its reply data. mRunnable
     * checks whether it is empty to choose between restarting setup and polling the list.
     */
    public String mHallId = "";
    /**
     * Read from the "goodsType" extra, with 0 when the extra is absent. The value 6 makes initView
     * show a fixed zero deposit instead of ensure_price.
     */
    public int mGoodsType;
    public String startTime;
    public String endTime;
    /**
     * The server time string stored by getServerTime. It must be set before initView parses it,
     * which the getServerTime, getHallInfo, initView order guarantees.
     */
    public String currentTime;

    /**
     * Inside this class this field hides BaseActivity's mHandler, so an unqualified mHandler here
     * is the polling handler, while BaseActivity.mHandler names the base one.
     */
    public Handler mHandler = new Handler();
    /**
     * initHandler replaces this instance at the end of onCreate with one that handles
     * MSG_OTHER_PRIZE and MSG_OTHER_REBATE.
     */
    public Handler mPrizeHandler = new Handler();
    public HallInfoBean hallInfoBean;
    /**
     * mImgList and mTvList are parallel lists: index i of each forms one flipper row. Both only
     * grow.
     */
    public List<String> mImgList = new ArrayList<>();
    public List<String> mTvList = new ArrayList<>();
    /**
     * Set by a code 200 auctionGoods reply and cleared when either offer dialog is cancelled or
     * its rl_offer_red view is clicked. While it is true, a list reply headed by this user opens a
     * dialog.
     */
    public boolean showOfferDialog = false;

    /**
     * Both values are used only as msg.what keys in mPrizeHandler's switch, so the two only need
     * to differ.
     */
    public static final int MSG_OTHER_PRIZE = 1000;
    public static final int MSG_OTHER_REBATE = 102;

    // Socket连接
    public Socket mSocket;
    /**
     * Kept in a field so that onDestroy can pass the same listener instance to off.
     */
    private Emitter.Listener mConnectListener;
    /**
     * Copied from red_price of the first list entry just before an offer dialog opens, and shown
     * in that dialog's tv_privce.
     */
    public String auctionRed = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the bound views exist. No network call
        // starts here; the first one comes when onResume posts mRunnable.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_house);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        StatusBarUtils.setTextDark(this, true);

        mUserId = (String) SPUtils.get(this, "user_id", "");
        shopId = getIntent().getStringExtra("shopId");
        couponId = getIntent().getStringExtra("couponId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        mGoodsType = getIntent().getIntExtra("goodsType", 0);
        mShopImage = getIntent().getStringExtra("shopImag");
        shopType = getIntent().getStringExtra("shopType");

        // The bubble view gets a single red_packet drawable, which the delayed startAnimation
        // calls in mPrizeHandler animate.
        List<Drawable> drawables = new ArrayList<>();
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.red_packet, null);
        drawables.add(drawable);
        mBubbleView.setDrawableList(drawables);

        chineseToSpeech = new ChineseToSpeech();

        // The socket is shared through SingleSocket. The listeners are added on every onCreate,
        // and onDestroy removes them and disconnects the shared instance.
        mSocket = SingleSocket.getInstance().getSocket();
        // 添加连接监听和消息接收监听
        mSocket.on(Socket.EVENT_CONNECT, mConnectListener = new Emitter.Listener() {
            // Runs on every socket connect and emits "conn" with the stored user_token, read into
            // a variable named userID.
            @Override
            public void call(Object... args) {
                Log.d("sxx", "connected");
                // 发送一个消息
                String userID = (String) SPUtils.get(AuctionHallActivity.this, "user_token", "");
                mSocket.emit("conn", userID);
            }
        });
        // The listener is a field so that onDestroy can remove this exact instance.
        mSocket.on("receivemessage", onReceiveMessage);
        // Creates mPrizeHandler on the thread running onCreate. Messages that onReceiveMessage
        // sends to it are therefore handled on that thread and can touch views.
        initHandler();
    }

    private void initHandler() {
        mPrizeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both cases do the same work: add a notice row, show the notice area, and play
                // the bubble animation for other users. They differ only in the notice text; price
                // is read but unused.
                switch (msg.what) {
                    case MSG_OTHER_PRIZE:
                        Bundle bundle = msg.getData();
                        String uid = bundle.getString("uid");
                        String name = bundle.getString("name");
                        String image = bundle.getString("image");
                        String price = bundle.getString("price");
                        String bonus = bundle.getString("bonus");

                        // Appends to both lists and then rebuilds the whole flipper from them, so
                        // the notice area holds every event received since onCreate.
                        mImgList.add(image);
                        mTvList.add("\u606d\u559c" + name + "\u83b7\u5f97\u5927\u5bcc\u7fc1\u6d3b\u52a8\u5956\u52b1" + bonus + "\u5143");
                        mLlNotice.setVisibility(View.VISIBLE);
                        showFlipper(mImgList, mTvList);

                        // Only events for another uid trigger the bubble animation, 2000 ms later.
                        // For the user's own event, onReceiveMessage also sends a message to
                        // BaseActivity's handler.
                        if (!uid.equals(mUserId)) {
                            mPrizeHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBubbleView.startAnimation(mBubbleView.getWidth(), mBubbleView.getHeight(), 80, 15);
                                }
                            }, 2000);
                        }
                        break;
                    // The same flow as MSG_OTHER_PRIZE with a different notice text. The sender
                    // puts a price in the bundle, but this case does not read it.
                    case MSG_OTHER_REBATE:
                        Bundle bundle1 = msg.getData();

                        String uid1 = bundle1.getString("uid");
                        String name1 = bundle1.getString("name");
                        String image1 = bundle1.getString("image");
                        String bonus1 = bundle1.getString("bonus");

                        mImgList.add(image1);
                        mTvList.add("\u606d\u559c" + name1 + "\u83b7\u5f97\u7ade\u62cd\u8fd4\u5229\u7ea2\u5305" + bonus1 + "\u5143");
                        mLlNotice.setVisibility(View.VISIBLE);
                        showFlipper(mImgList, mTvList);
                        if (!uid1.equals(mUserId)) {
                            mPrizeHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBubbleView.startAnimation(mBubbleView.getWidth(), mBubbleView.getHeight(), 80, 15);
                                }
                            }, 2000);
                        }
                        break;

                }

            }
        };
    }

    /**
     * Sets a new vertical LinearLayoutManager on every call. The adapter is created only when
     * null, but initView and the pre-start onEnd assign a fresh adapter before polling starts.
     */
    private void initRcv() {
        mRcvAuction.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (adapter == null) {
            adapter = new AuctionHouseAdapter(this);
        }
        adapter.addAll(mListBeans);
        adapter.notifyDataSetChanged();
        mRcvAuction.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.iv_auction, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // finish() does not stop the activity at once, so polling is also cancelled here;
                // onPause removes the same callback later.
                finish();
                mHandler.removeCallbacks(mRunnable);
                break;
            case R.id.iv_auction:
                // isAuction blocks a second request while this user already heads the list or has
                // just had a 200 reply.
                if (!isAuction) {
                    auctionGoods();
                }
                break;
            default:
                break;
        }
    }

    //获取拍卖大厅展示信息
    private void getHallInfo() {
        // Reads user_token on each call, so the request uses whatever token is stored at that
        // time.
        String userToken = (String) SPUtils.get(this, "user_token", "");

        HttpRequest.getHttpInstance().getHallInfo(userToken, shopId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getHallInfo", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject jsonObject;
                        try {
                            try {
                                jsonObject = new JSONObject(responseBody.string());
                                LogUtils.E("getHallInfo", jsonObject.toString());
                                // Any code other than 200 leaves hallInfoBean and the screen
                                // unchanged, and logs nothing beyond the reply.
                                if (jsonObject.optInt("code") == 200) {
                                    hallInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), HallInfoBean.class);
                                    initView();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //初始化数据
    private void initData() {
        //不是拍卖成功的状态
        if (!isRun) {
            //登录者id与最新出价者id相同
            if (mListBeans.get(0).getUid().equals(mUserId)) {
                // This user heads the list, so the bid button and its gif are hidden and
                // mTvAuctioned shows a fixed label.
                isAuction = true;
                mIvAuction.setVisibility(View.GONE);
                mGfChecked.setVisibility(View.GONE);
                mTvAuctioned.setVisibility(View.VISIBLE);
                mTvAuctioned.setText("\u51fa\u4ef7\u6210\u529f");
            } else {
                // Someone else heads the list, so the bid controls come back and isAuction is
                // cleared, which allows another tap.
                isAuction = false;
                mIvAuction.setVisibility(View.VISIBLE);
                mGfChecked.setVisibility(View.VISIBLE);
                mTvAuctioned.setVisibility(View.GONE);
            }
        }
        // mListBeans has at least one entry here, because getAuctionHallData calls initData only
        // after the size exceeded listSize, which is never negative.
        mTvDqj.setText("\u5f53\u524d\u51fa\u4ef7\t\uffe5" + mListBeans.get(0).getPrice());
    }

    //初始化界面
    private void initView() {
        // is_type becomes the id that getAuctionHallData and mRunnable use. If it is empty, every
        // mRunnable tick restarts setup through getServerTime.
        mHallId = hallInfoBean.getData().getIs_type();

        mTvLjhb.setText("\uffe5" + hallInfoBean.getData().getRed_count_price());

        // A now_price of exactly "0" shows a fixed label instead of a price.
        if (hallInfoBean.getData().getNow_price().equals("0")) {
            mTvDqj.setText("\u5373\u5c06\u5f00\u62cd");
        } else {
            mTvDqj.setText("\u5f53\u524d\u51fa\u4ef7\t\uffe5" + hallInfoBean.getData().getNow_price());
        }

        // For goods type 6 the deposit text is fixed at 0.00 and ensure_price is ignored.
        if (mGoodsType == 6) {
            mTvBzj.setText("\u6240\u9700\u4fdd\u8bc1\u91d1\t\uffe50.00");
        } else {
            mTvBzj.setText("\u6240\u9700\u4fdd\u8bc1\u91d1\t\uffe5" + hallInfoBean.getData().getEnsure_price());
        }

        GlideImageLoader.displayImage(this, mShopImage, mImageShop);

        // currentTime first goes through timeToDate and then parseServerTime, while startTime and
        // endTime are parsed directly. All three become Dates in milliseconds for the differences
        // below.
        Date nowTime = DateUtils.parseServerTime(DateUtils.timeToDate(currentTime), "");
        Date startDate = DateUtils.parseServerTime(startTime,"");
        Date endDate = DateUtils.parseServerTime(endTime,"");
        //距开拍的剩余时间
        long s = startDate.getTime() - nowTime.getTime();
        //距结束拍卖的剩余时间
        long end = endDate.getTime() - nowTime.getTime();

        // Example: start 10:00 and server time 9:58 give s = 120000 ms, so the pre-start branch
        // runs. Start 9:00, end 11:00 and now 10:00 give s < 0 and end = 3600000, so the live
        // branch runs. If both values are ≤ 0, neither branch runs, and the list is fetched only
        // by the next mRunnable tick if mHallId is non-empty.
        if (s > 0) {
            mLlNoAuction.setVisibility(View.VISIBLE);
            mLineFinishTime.setVisibility(View.GONE);
            mRelList.setVisibility(View.GONE);
            // In the pre-start state mTvAuctioned is disabled and shows a fixed label, while the
            // list and finish-time row stay hidden.
            mBottonAuction.setVisibility(View.VISIBLE);

            mIvAuction.setVisibility(View.GONE);
            mGfChecked.setVisibility(View.GONE);
            mTvAuctioned.setVisibility(View.VISIBLE);
            mTvAuctioned.setText("\u5373\u5c06\u5f00\u62cd");
            mTvAuctioned.setEnabled(false);

            //开拍倒计时
            bigCountDownView.start(s);
            bigCountDownView.customTimeShow(false, true, true, true, false);
            for (int i = 0; i < 1000; i++) {
                bigCountDownView.updateShow(i);
            }
            // When the pre-start countdown ends, the view switches to the live layout.
            // getServerTime reruns setup, and this time s ≤ 0, so initView takes the live branch
            // and starts the end countdown.
            bigCountDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    mLlNoAuction.setVisibility(View.GONE);
                    mLineFinishTime.setVisibility(View.VISIBLE);
                    mRelList.setVisibility(View.VISIBLE);
                    mBottonAuction.setVisibility(View.VISIBLE);

                    mTvAuctioned.setVisibility(View.GONE);
                    mIvAuction.setVisibility(View.VISIBLE);
                    mGfChecked.setVisibility(View.VISIBLE);
                    // A fresh adapter is assigned before the list fetch, so initRcv will not reuse
                    // the old instance.
                    adapter = new AuctionHouseAdapter(AuctionHallActivity.this);
                    getServerTime();
                    initLoading();
                    getAuctionHallData();
                }
            });


        } else if (end > 0) {
            // The live state shows the list and the finish-time countdown. The bid controls are
            // left as they are until initData sets them from the first list reply.
            mLlNoAuction.setVisibility(View.GONE);
            mLineFinishTime.setVisibility(View.VISIBLE);
            mRelList.setVisibility(View.VISIBLE);
            mBottonAuction.setVisibility(View.VISIBLE);

            //结束拍卖倒计时
            countdownView.start(end);
            countdownView.customTimeShow(false, true, true, true, false);
            for (int i = 0; i < 1000; i++) {
                countdownView.updateShow(i);
            }
            // When the end countdown finishes, only the finish-time row is hidden. Polling goes on
            // until a pause or the bonus_count_people check stops it.
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    mLineFinishTime.setVisibility(View.GONE);
                    //拍卖结束
                }
            });

            // A new adapter is made for each live setup; initRcv then fills it from the first
            // reply that grows the list.
            adapter = new AuctionHouseAdapter(this);
            initLoading();
            getAuctionHallData();
        }

    }

    /**
     * Ticks every 3000 ms while the activity is resumed: onResume posts it, and onPause, onStop
     * and the back button remove it. It reschedules itself whatever the request results are.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if(TextUtils.isEmpty(mHallId)){
                getServerTime();
            }else {
                getAuctionHallData();
            }
            mHandler.postDelayed(this, 3000);
        }
    };

    /**
     * The reload action restarts full setup through getServerTime rather than refetching only the
     * list.
     */
    private void initLoading() {
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getServerTime();
            }
        });
    }

    //获取拍卖大厅数据

    private void getAuctionHallData() {
        // Concatenating with "" passes mHallId to the request as a String.
        HttpRequest.getHttpInstance().getAuctionHallData((String) SPUtils.get(this, "user_token", ""),
                "" + mHallId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getAuctionHallData", "onError = " + e.getMessage());
                        // mLoading is checked for null because this callback can arrive after the
                        // views are gone.
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getAuctionHallData", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                auctionHallBean = GsonUtils.parseJsonWithGson(jsonObject.toString(),
                                        AuctionHallBean.class);
                                // mListBeans is replaced by each 200 reply, so the list the
                                // adapter later receives is always the latest server list.
                                mListBeans = auctionHallBean.getData(); //获取数据
                                // Example: if listSize is 3, a reply with 3 entries changes
                                // nothing on screen, and a reply with 4 re-renders and sets
                                // listSize to 4. A reply with fewer entries never re-renders.
                                if (mListBeans != null && mListBeans.size() > listSize) {
                                    listSize = mListBeans.size();
                                    Log.e("sxxz", "\u5217\u8868uid===>" + mListBeans.get(0).getUid());
                                    Log.e("sxxz", "\u672c\u5730uid===>" + mUserId);
                                    Log.e("sxxz", "Is_type==>" + mListBeans.get(0).getIs_type());
                                    if (listSize != 0) {
                                        mImageShop.setVisibility(View.GONE);
                                        mRcvAuction.setVisibility(View.VISIBLE);
                                    } else {
                                        mImageShop.setVisibility(View.VISIBLE);
                                        mRcvAuction.setVisibility(View.GONE);
                                    }
                                    // The dialog opens only when this user heads the list, a code
                                    // 200 bid armed showOfferDialog, and the first entry's is_type
                                    // is not "1". The string comparison is written so that a null
                                    // is_type does not throw.
                                    if (mListBeans.get(0).getUid().equals(mUserId) && showOfferDialog && !"1".equals(mListBeans.get(0).getIs_type())) {
                                        auctionRed = mListBeans.get(0).getRed_price();
                                        startRingtoneService();
                                        // shopType picks between the two dialog layouts. The
                                        // ringtone service starts first, for either layout.
                                        if (shopType.equals("1")) {
                                            showNewOfferRedDialog();
                                        } else {
                                            showOfferRedDialog();
                                        }
                                    }

                                    // initData runs before initRcv, so the bid controls and price
                                    // text update in the same pass as the list.
                                    initData();
                                    initRcv();

                                } else if (mListBeans != null && mListBeans.size() == hallInfoBean.getData().getBonus_count_people()) {
                                    // Polling stops once a reply's size equals bonus_count_people
                                    // without growing the list. Example: with bonus_count_people
                                    // 10, the reply that first reaches 10 renders the list, and
                                    // the next reply with 10 removes mRunnable.
                                    mHandler.removeCallbacks(mRunnable);
                                }

                            } else {
                                // A non-200 reply hides the list and shows the shop image again,
                                // without changing listSize.
                                mImageShop.setVisibility(View.VISIBLE);
                                mRcvAuction.setVisibility(View.GONE);
                            }
                            // The loading layout reports success after any reply that parsed,
                            // whatever its code.
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取服务器时间
    private void getServerTime() {
        // Starts every setup pass. Only a 200 reply stores currentTime and moves on to
        // getHallInfo; failures are only logged.
        HttpRequest.getHttpInstance().getServerTime()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getServerTime", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject jsonObject;
                        try {
                            try {
                                jsonObject = new JSONObject(responseBody.string());
                                LogUtils.E("getServerTime", jsonObject.toString());
                                if (jsonObject.optInt("code") == 200) {
                                    currentTime = jsonObject.optString("data");

                                    // The hall info is requested only after currentTime is stored,
                                    // because initView needs both values.
                                    getHallInfo();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //竞拍商品
    private void auctionGoods() {
        // The gif stays visible until the request fails or a reply has been handled.
        mGifImg.setVisibility(View.VISIBLE);
        String userToken = (String) SPUtils.get(this, "user_token", "");

        // couponId is sent exactly as it came from the intent extra.
        HttpRequest.getHttpInstance().auctionGoods(userToken, shopId, couponId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("auctionGoods", e.getMessage());
                        mGifImg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject jsonObject;
                        try {
                            try {
                                jsonObject = new JSONObject(responseBody.string());
                                LogUtils.E("auctionGoods", jsonObject.toString());
                                if (jsonObject.optInt("code") == 200) {
                                    ShockUtils.vibrate(AuctionHallActivity.this, 100L);
                                    // The reply data becomes mHallId straight away, so polling can
                                    // use it. getServerTime then reruns setup, and initView
                                    // replaces mHallId with is_type when that hall info arrives.
                                    mHallId = jsonObject.optString("data");
                                    getServerTime();
                                    isAuction = true;
                                    mIvAuction.setVisibility(View.GONE);
                                    mGfChecked.setVisibility(View.GONE);
                                    mTvAuctioned.setVisibility(View.VISIBLE);
                                    mTvAuctioned.setText("\u51fa\u4ef7\u6210\u529f");
                                    // Speaks a fixed phrase through chineseToSpeech once the bid
                                    // succeeds.
                                    chineseToSpeech.speech("\u7ea2\u5305\u5df2\u5230\u8d26");
                                    // Arms the offer dialog for the next list reply that grows the
                                    // list and is headed by this user.
                                    showOfferDialog = true;
                                    ToastUtils.show(AuctionHallActivity.this, "\u51fa\u4ef7\u6210\u529f");
                                } else if (jsonObject.optInt("code") == 201) {
                                    // Code 201 opens the dialog in showDialog, which is not
                                    // cancelable.
                                    showDialog();
                                } else if (jsonObject.optInt("code") == 400) {
                                    // Code 400 applies the same closed state as onItemClick and
                                    // sets isRun, so later list replies no longer re-enable
                                    // bidding.
                                    mIvAuction.setVisibility(View.GONE);
                                    mGfChecked.setVisibility(View.GONE);
                                    mLineFinishTime.setVisibility(View.GONE);
                                    mTvAuctioned.setVisibility(View.VISIBLE);
                                    mTvAuctioned.setText("\u5df2\u62cd\u51fa");
                                    mTvAuctioned.setEnabled(false);
                                    isRun = true;
                                } else if (jsonObject.optInt("code") == 202) {
                                    // Code 202 shows the server's msg text as a toast. Other
                                    // unmatched codes only hide the gif.
                                    ToastUtils.show(AuctionHallActivity.this, jsonObject.optString("msg"));
                                }
                                // The loading gif is hidden here when parsing succeeds and in the
                                // catch blocks when a JSON or IO failure occurs.
                                mGifImg.setVisibility(View.GONE);
                            } catch (JSONException e) {
                                // A reply that is not valid JSON still hides the gif, so the
                                // screen is not left loading.
                                e.printStackTrace();
                                mGifImg.setVisibility(View.GONE);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mGifImg.setVisibility(View.GONE);
                        }
                    }
                });
    }

        /**
         * Applies the same closed state as a code 400 reply: the bid controls and finish-time row
         * are hidden, and mTvAuctioned is disabled with a fixed label.
         */
        @Override
        public void onItemClick () {
            mIvAuction.setVisibility(View.GONE);
            mGfChecked.setVisibility(View.GONE);
            mLineFinishTime.setVisibility(View.GONE);
            mTvAuctioned.setVisibility(View.VISIBLE);
            mTvAuctioned.setText("\u5df2\u62cd\u51fa");
            mTvAuctioned.setEnabled(false);
            isRun = true;
        }

        //轮播
        private void showFlipper ( final List < String > imageList, final List < String > textList){
            // Rebuilds every row on each call: the flipper and flipperViews are cleared first, so
            // rows are not doubled. textList must be at least as long as imageList, because both
            // are read at the same index.
            mVfNotice.removeAllViews();
            flipperViews.clear();

            if (imageList != null && imageList.size() > 0) {

                for (int i = 0; i < imageList.size(); i++) {
                    View v = View.inflate(this, R.layout.item_hall_flipper, null);
                    final CircleImageView ivHead = v.findViewById(R.id.iv_head);
                    final TextView tvContent = v.findViewById(R.id.tv_content);

                    GlideImageLoader.displayHeadImage(this, imageList.get(i), ivHead);
                    tvContent.setText(textList.get(i));
                    flipperViews.add(v);
                }
            }

            for (int i = 0; i < flipperViews.size(); i++) {
                mVfNotice.addView(flipperViews.get(i));
            }
        }

        /**
         * Reused by showFlipper as scratch storage for the rows it inflates before adding them to
         * mVfNotice.
         */
        public List<View> flipperViews = new ArrayList<>();

        //拍卖成功弹窗
        private void showOfferRedDialog () {
            // Shows auctionRed in the older layout. Cancelling the dialog or clicking rl_offer_red
            // clears showOfferDialog, so the same win does not open it again on later replies.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_jingpai_red, null);
            TextView tvPrice = view.findViewById(R.id.tv_privce);
            tvPrice.setText(auctionRed);

            ViewHolder holder = new ViewHolder(view);
            DialogPlus dialog = DialogPlus.newDialog(this)
                    .setContentHolder(holder)
                    .setCancelable(true)
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogPlus dialog) {
                            showOfferDialog = false;
                        }
                    })
                    .setInAnimation(R.anim.sact)
                    .setOutAnimation(R.anim.sactout)
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(R.color.color_transparent)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            switch (view.getId()) {
                                case R.id.rl_offer_red:
                                    dialog.dismiss();
                                    showOfferDialog = false;
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .create();
            dialog.show();
        }

        //新拍卖成功弹窗
        private void showNewOfferRedDialog () {
            // Like showOfferRedDialog, but its layout adds tv_tixian and go_dfw, and both of them
            // leave this screen.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_jingpai_new_red, null);

            TextView tvPrice = view.findViewById(R.id.tv_privce);
            tvPrice.setText(auctionRed);

            ViewHolder holder = new ViewHolder(view);
            DialogPlus dialog = DialogPlus.newDialog(this)
                    .setContentHolder(holder)
                    .setCancelable(true)
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogPlus dialog) {
                            showOfferDialog = false;
                        }
                    })
                    .setInAnimation(R.anim.sact)
                    .setOutAnimation(R.anim.sactout)
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(R.color.color_transparent)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            switch (view.getId()) {
                                case R.id.rl_offer_red:
                                    dialog.dismiss();
                                    showOfferDialog = false;
                                    break;
                                case R.id.tv_tixian:
                                    // Opens ApplyCashActivity with type "2" and finishes this
                                    // activity, which ends polling and the socket listeners
                                    // through the lifecycle callbacks.
                                    Intent intent = new Intent(AuctionHallActivity.this, ApplyCashActivity.class);
                                    intent.putExtra("type", "2");
                                    startActivity(intent);
                                    finish();
                                    break;
                                case R.id.go_dfw:
                                    Intent intent1 = new Intent(AuctionHallActivity.this, StoreDetailActivity.class);
                                    // Opens StoreDetailActivity with storeId "7" and finishes this
                                    // activity.
                                    intent1.putExtra("storeId", "7");
                                    startActivity(intent1);
                                    finish();
                                    break;
                                default:
                                    break;
                            }

                        }
                    })
                    .create();
            dialog.show();
        }

         /**
          * Both the speech engine and polling stop here. Polling restarts in onResume, which
          * follows onRestart when the user comes back.
          */
         @Override
        public void onStop () {
            super.onStop();
            // The speech engine is destroyed in onStop and created again in onRestart when the
            // user returns from the background.
            chineseToSpeech.destroy();
            mHandler.removeCallbacks(mRunnable);
        }

        @Override
        public void onRestart () {
            super.onRestart();
            chineseToSpeech = new ChineseToSpeech();
        }

        //保证金不足
        private void showDialog () {
            // The dialog cannot be cancelled, so only tv_cancel or tv_goto closes it. The margins
            // of 150 on each side narrow the content.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_bond_no_enough, null);

            ViewHolder holder = new ViewHolder(view);
            DialogPlus dialog = DialogPlus.newDialog(this)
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
                                    // Opens ProfitRechargeActivity and then dismisses the dialog.
                                    // This activity stays in the back stack.
                                    startActivity(new Intent(AuctionHallActivity.this, ProfitRechargeActivity.class));
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .create();
            dialog.show();
        }

        // Socket监听
        public Emitter.Listener onReceiveMessage =new Emitter.Listener() {
            // args[0] is cast to JSONObject, and its "body" string is parsed again as JSON.
            // optString returns an empty string for missing keys, so the uid comparisons below
            // never hit null.
            @Override
            public void call(Object... args){
                Log.d("sxx", "onReceive");
                JSONObject data = (JSONObject) args[0];
                try {
                    Log.d("sxx", data.optString("body"));
                    JSONObject jsonObject = new JSONObject(data.optString("body"));
                    int type = jsonObject.optInt("type");
                    String uid = jsonObject.optString("uid");
                    String name = jsonObject.optString("name");
                    String image = jsonObject.optString("image");
                    String price = jsonObject.optString("price");
                    String bonus = jsonObject.optString("bonus");

                    // Only type 1 takes the rebate path. Any other type, including 0 when the key
                    // is missing because optInt defaults to 0, takes the prize path.
                    if (type == 1) {//竞拍拍卖返利
                        sendOtherRebateMessage(uid, name, image, price, bonus);

                        if (uid.equals(mUserId)) {
                            // Only the bonus is passed on, under the key "rebate".
                            sendMyRebateMessage(bonus);
                            startRingtoneService();
                        } else {
                            // For other users' events the ringtone starts 4 seconds later on a
                            // one-thread scheduler, not on the socket thread.
                            ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);
                            executorService.schedule(new Callable<Void>() {
                                @Override
                                public Void call() {
                                    startRingtoneService();
                                    return null;
                                }
                            }, 4, TimeUnit.SECONDS);
                            // Under the default ScheduledThreadPoolExecutor policy, shutdown still
                            // lets the already scheduled delayed task run; the thread ends after
                            // that.
                            executorService.shutdown();
                        }
                    } else {//大富翁活动奖励
                        sendOtherPrizeMessage(uid, name, image, price, bonus);

                        if (uid.equals(mUserId)) {
                            // The winner's own prize is also sent to the shared handler in
                            // BaseActivity with what = MSG_PRIZE. Rebates use MSG_REBATE.
                            sendMyPrizeMessage(uid, name, image, price, bonus);
                            startRingtoneService();
                        } else {
                            ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);
                            executorService.schedule(new Callable<Void>() {
                                @Override
                                public Void call() {
                                    startRingtoneService();
                                    return null;
                                }
                            }, 4, TimeUnit.SECONDS);
                            executorService.shutdown();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } ;
        /**
         * Sends all five fields to BaseActivity's shared handler with MSG_PRIZE. obtainMessage
         * sets that handler as the target, so sendToTarget delivers it there.
         */
        private void sendMyPrizeMessage (String uid, String name, String image, String price, String bonus){
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putString("name", name);
            bundle.putString("image", image);
            bundle.putString("price", price);
            bundle.putString("bonus", bonus);

            // 发给BaseActivity的全局Handler
            Message msg = BaseActivity.mHandler.obtainMessage();
            msg.what = BaseActivity.MSG_PRIZE;
            msg.setData(bundle);
            msg.sendToTarget();
        }

        /**
         * Sends only the rebate amount to BaseActivity's shared handler, with what set to
         * MSG_REBATE.
         */
        private void sendMyRebateMessage (String rebate){
            Bundle bundle = new Bundle();
            bundle.putString("rebate", rebate);

            Message msg = BaseActivity.mHandler.obtainMessage();
            msg.what = BaseActivity.MSG_REBATE;
            msg.setData(bundle);
            msg.sendToTarget();
        }

        /**
         * Packs the event for mPrizeHandler, so the notice update runs on the thread mPrizeHandler
         * was created on instead of the socket thread.
         */
        private void sendOtherPrizeMessage (String uid, String name, String image, String price, String bonus){
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putString("name", name);
            bundle.putString("image", image);
            bundle.putString("price", price);
            bundle.putString("bonus", bonus);

            Message msg = mPrizeHandler.obtainMessage();
            msg.what = MSG_OTHER_PRIZE;
            msg.setData(bundle);
            msg.sendToTarget();
        }

        /**
         * Same bundle as sendOtherPrizeMessage, but with what set to MSG_OTHER_REBATE, which
         * selects the rebate notice text.
         */
        private void sendOtherRebateMessage (String uid, String name, String image, String price, String bonus){
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putString("name", name);
            bundle.putString("image", image);
            bundle.putString("price", price);
            bundle.putString("bonus", bonus);

            Message msg = mPrizeHandler.obtainMessage();
            msg.what = MSG_OTHER_REBATE;
            msg.setData(bundle);
            msg.sendToTarget();
        }

        /**
         * Sends RingtoneService a plain start intent with no extras on each call, for this user's
         * events and others' alike.
         */
        private void startRingtoneService () {
            Intent intentService = new Intent(this, RingtoneService.class);
            startService(intentService);
        }


        @Override
        public void onPause () {
            super.onPause();
            mHandler.removeCallbacks(mRunnable);
        }

        @Override
        public void onResume () {
            super.onResume();
            mHandler.post(mRunnable);
        }

        @Override
        public void onDestroy () {
            super.onDestroy();
            mSocket.off(Socket.EVENT_CONNECT, mConnectListener);
            mSocket.off("receivemessage", onReceiveMessage);
            mSocket.disconnect();
            LogUtils.e("sxx", "disconnect");
        }
    }
