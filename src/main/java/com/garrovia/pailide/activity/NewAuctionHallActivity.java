/*
 * Runs a live auction screen for one item. It loads the item's timing from the server and shows
 * either a pre-start countdown or a live countdown. While live, it polls the hall state every
 * three seconds to refresh the bid list, current price and bid button. A bid tap sends a signed
 * request whose timestamp is corrected by the server clock offset measured when the detail loaded.
 * A shared socket delivers reward events, which a main-thread handler turns into entries in a
 * rotating notice strip, a bubble animation and a ringtone. Speech and polling stop in onStop and
 * resume in onRestart; socket listeners are detached in onDestroy.
 */
package com.garrovia.pailide.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.garrovia.pailide.adapter.NewAuctionHouseAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.AuctionHallBean;
import com.garrovia.pailide.bean.NewDetailBean;
import com.garrovia.pailide.bean.NewHallInfoBean;
import com.garrovia.pailide.service.RingtoneService;
import com.garrovia.pailide.socket.SingleSocket;
import com.garrovia.pailide.utils.ChineseToSpeech;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.MD5Utils;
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
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewAuctionHallActivity extends BaseActivity implements NewAuctionHouseAdapter.OnItemClickListener {
    @BindView(R.id.gif_img)
    public GifImageView mGifImg;
    @BindView(R.id.gf_checked)
    public GifImageView mGfChecked;
    @BindView(R.id.rel_list)
    public RelativeLayout mRelList;

    @BindView(R.id.count_down_view)
    public CountdownView countdownView;

    @BindView(R.id.big_count_down_view)
    public CountdownView bigCountDownView;

    @BindView(R.id.iv_auction)
    public ImageView mIvAuction;
    @BindView(R.id.tv_auctioned)
    public TextView mTvAuctioned;
    @BindView(R.id.tv_ljhb)
    public TextView mTvLjhb;
    @BindView(R.id.tv_dqj)
    public TextView mTvDqj;
    @BindView(R.id.tv_bzj)
    public TextView mTvBzj;
    @BindView(R.id.line_finish_time)
    public LinearLayout mLineFinishTime;
    @BindView(R.id.bubble_view)
    public BubbleView mBubbleView;
    @BindView(R.id.auction_rv)
    public RecyclerView mRcvAuction;
    @BindView(R.id.img_shop)
    public ImageView mImageShop;
    @BindView(R.id.ll_notice)
    public LinearLayout mLlNotice;
    @BindView(R.id.vf_notice)
    public ViewFlipper mVfNotice;
    @BindView(R.id.ll_no_auction)
    public LinearLayout mLlNoAuction;
    @BindView(R.id.bottom_auction)
    public RelativeLayout mBottonAuction;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;

    /**
     * A fresh instance is created each time initRcv runs, so this always points at the adapter for
     * the latest bid list.
     */
    public NewAuctionHouseAdapter adapter;
    public AuctionHallBean auctionHallBean;
    /**
     * Parsed goods detail response; it supplies the server time, the remaining time and the
     * pre-start threshold that getGoodsDetail compares.
     */
    public NewDetailBean goodsDetailBean;
    public String mUserId;
    /**
     * Latest parsed hall state; getHallInfo sets it and calls initView straight after, which reads
     * it.
     */
    public NewHallInfoBean hallInfoBean;

    /**
     * Bid entries from the last hall response; initView and initData treat index 0 as the leading
     * bid.
     */
    public List<NewHallInfoBean.DataBean.BeatlistBean> mListBeans = new ArrayList<>();

    public String currentTime;
    public String startTime;
    public String endTime;
    public int mGoodsType;
    /**
     * Largest bid-list size seen so far. initView redraws the list, button and dialog check only
     * when a response holds more entries than this, so an equal or shorter list leaves the screen
     * unchanged.
     */
    public int listSize = 0;

    public String shopId;
    /**
     * Holds "0" only until onCreate replaces it with the intent extra of the same key.
     */
    public String couponId = "0";

    /**
     * Recreated in onRestart because onStop destroys it.
     */
    public ChineseToSpeech chineseToSpeech;

    /**
     * True while this user has just bid or holds the leading bid; onClick ignores bid taps while
     * it is set.
     */
    public boolean isAuction = false;

    /**
     * Server clock minus device clock, in whole seconds, set when the goods detail loads;
     * auctionGoods adds it to device time so the signed timestamp follows the server clock.
     */
    public long timeDiff;

    /**
     * Set once the item is sold (server code 400 or an adapter item click); after that initData no
     * longer changes the bid button, so later polls keep the sold state on screen.
     */
    public boolean isRun = false;

    /**
     * Hall id sent with hall-info and bid requests; starts as "0" and is replaced by getBestPlayId
     * and by the data field of an accepted bid.
     */
    public String mHallId = "0";

    public String mShopImage;

    //为"1"时显示新版出价红包弹窗
    public String shopType;

    /**
     * Carries the three-second polling loop posted through mRunnable.
     */
    public Handler mHandler = new Handler();
    /**
     * Replaced in initHandler by a subclass that handles the notice messages; it also carries the
     * delayed ringtone runnables that onDestroy clears.
     */
    public Handler mPrizeHandler = new Handler();

    /**
     * Head images for the notice strip, kept index-aligned with mTvList because the prize handler
     * always appends to both together.
     */
    public List<String> mImgList = new ArrayList<>();
    public List<String> mTvList = new ArrayList<>();

    /**
     * Message codes for mPrizeHandler only, separate from the BaseActivity codes used with its
     * static handler.
     */
    public static final int MSG_OTHER_REBATE = 102;//他人返利消息
    public static final int MSG_OTHER_PRIZE = 1000;//他人奖励消息

    /**
     * Set after this user's own accepted bid and cleared when the red-packet dialog is tapped or
     * cancelled; initView shows the dialog only while it is true.
     */
    public boolean showOfferDialog = false;

    /**
     * Red-packet amount of the leading bid, copied in initView and shown by either offer dialog.
     */
    public String auctionRed = "";

    public Socket mSocket;

    /**
     * Kept so onDestroy can remove this exact listener from the shared socket without touching
     * listeners added elsewhere.
     */
    private Emitter.Listener mConnectListener;

    /**
     * True once the polling runnable has run and false again after the live countdown ends;
     * onRestart restarts polling only when it is set.
     */
    private boolean mPolling = false;

    /**
     * Signature of the most recent bid request, computed in auctionGoods.
     */
    public String sign;
    @Override
    public void onItemClick(String uid, String name, String image, String red, String bond) {
        sendAuctionSuccessMessage(uid, name, image, red, bond);
        mIvAuction.setVisibility(View.GONE);
        mGfChecked.setVisibility(View.GONE);
        mLineFinishTime.setVisibility(View.GONE);
        mTvAuctioned.setVisibility(View.VISIBLE);
        mTvAuctioned.setText("已拍出");
        mTvAuctioned.setEnabled(false);
        isRun = true;
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        mPrizeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Rebate notice: appends the image and text, makes the strip visible and
                    // rebuilds the flipper with every notice received so far.
                    case MSG_OTHER_REBATE:
                        Bundle bundle8 = msg.getData();
                        String uid8 = bundle8.getString("uid");
                        String name8 = bundle8.getString("name");
                        String image8 = bundle8.getString("image");
                        String bonus8 = bundle8.getString("bonus");
                        mImgList.add(image8);
                        mTvList.add("恭喜" + name8 + "获得竞拍返利红包" + bonus8 + "元");
                        mLlNotice.setVisibility(View.VISIBLE);
                        showFlipper(mImgList, mTvList);
                        // The bubble animation runs only for other users' rewards, starting 2
                        // seconds later on the main thread.
                        if (!uid8.equals(mUserId)) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBubbleView.startAnimation(mBubbleView.getWidth(), mBubbleView.getHeight(), 80, 15);
                                }
                            }, 2000);
                        }
                        break;
                    // Prize notice: same steps as the rebate case with a different text, including
                    // the delayed bubble animation for other users.
                    case MSG_OTHER_PRIZE:
                        Bundle bundle = msg.getData();
                        String uid = bundle.getString("uid");
                        String name = bundle.getString("name");
                        String image = bundle.getString("image");
                        String red = bundle.getString("price");
                        String bond = bundle.getString("bonus");
                        mImgList.add(image);
                        mTvList.add("恭喜" + name + "获得大富翁活动奖励" + bond + "元");
                        mLlNotice.setVisibility(View.VISIBLE);
                        showFlipper(mImgList, mTvList);
                        if (!uid.equals(mUserId)) {
                            postDelayed(new Runnable() {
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

    public List<View> flipperViews = new ArrayList<>();

    /**
     * Rebuilds the flipper from scratch: old views are removed, then one item view is inflated per
     * image with the text at the same index, so tvList must hold at least as many entries as
     * imgList. With three notices, three views are added in list order.
     */
    private void showFlipper(List<String> imgList, List<String> tvList) {
        mVfNotice.removeAllViews();
        flipperViews.clear();
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                View view = View.inflate(this, R.layout.item_hall_flipper, null);
                CircleImageView img = (CircleImageView) view.findViewById(R.id.iv_head);
                TextView tv = (TextView) view.findViewById(R.id.tv_content);
                GlideImageLoader.displayHeadImage(this, imgList.get(i), img);
                tv.setText(tvList.get(i));
                flipperViews.add(view);
            }
        }
        for (int i = 0; i < flipperViews.size(); i++) {
            mVfNotice.addView(flipperViews.get(i));
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mHandler.removeCallbacks(mRunnable);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_house);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        StatusBarUtils.setTextDark(this, true);
        // Used throughout to tell this user's events and bids from other users'.
        mUserId = (String) SPUtils.get(this, "user_id", "");

        shopId = getIntent().getStringExtra("shopId");
        couponId = getIntent().getStringExtra("couponId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        mGoodsType = getIntent().getIntExtra("goodsType", 0);
        mShopImage = getIntent().getStringExtra("shopImag");
        shopType = getIntent().getStringExtra("shopType");

        initLoading();
        getGoodsDetail();

        List<Drawable> drawableList = new ArrayList<>();
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.red_packet, null);
        drawableList.add(drawable);
        mBubbleView.setDrawableList(drawableList);

        chineseToSpeech = new ChineseToSpeech();
        mSocket = SingleSocket.getInstance().getSocket();
        // On every connect the stored token is sent with a "conn" event, so a reconnect registers
        // this user again.
        mSocket.on(Socket.EVENT_CONNECT, mConnectListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d("sxx", "connected");
                mSocket.emit("conn", (String) SPUtils.get(NewAuctionHallActivity.this, "user_token", ""));
            }
        });
        mSocket.on("receivemessage", onReceiveMessage);
        initHandler();
    }
    /**
     * Parses the "body" string inside the socket payload as JSON. Type 1 is treated as a rebate
     * and any other type as a prize; both become notices, and when the uid is this user's the
     * event is also passed to BaseActivity's handler. Parse failures are only logged.
     */
    public Emitter.Listener onReceiveMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d("sxx", "onReceive");
            JSONObject data = (JSONObject) args[0];
            try {
                Log.d("sxx", data.optString("body"));
                JSONObject jsonObject = new JSONObject(data.optString("body"));
                int type = jsonObject.optInt("type");
                String uid = jsonObject.optString("uid");
                String name = jsonObject.optString("name");
                String image = jsonObject.optString("image");
                String red = jsonObject.optString("price");
                String bond = jsonObject.optString("bonus");

                if (type == 1) {
                    sendOtherRebateMessage(uid, name, image, red, bond);
                    if (uid.equals(mUserId)) {
                        sendMyRebateMessage(bond);
                        // Own events ring at once. Events for other users ring after 4 seconds,
                        // posted through mPrizeHandler.
                        startRingtoneService();
                    } else {
                        mPrizeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startRingtoneService();
                            }
                        }, 4000);
                    }
                } else {
                    sendOtherPrizeMessage(uid, name, image, red, bond);
                    if (uid.equals(mUserId)) {
                        sendMyPrizeMessage(uid, name, image, red, bond);
                        startRingtoneService();
                    } else {
                        mPrizeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startRingtoneService();
                            }
                        }, 4000);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        mSocket.off(Socket.EVENT_CONNECT, mConnectListener);
        mSocket.off("receivemessage", onReceiveMessage);
        mPrizeHandler.removeCallbacksAndMessages(null);
        LogUtils.e("sxx", "disconnect");
    }
    private void initRcv() {
        // Called each time the bid list grows; it installs a new adapter holding the current
        // entries and registers this activity as its click listener again.
        adapter = new NewAuctionHouseAdapter(this);
        mRcvAuction.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter.addAll(mListBeans);
        adapter.notifyDataSetChanged();
        mRcvAuction.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Retrying from the error view reloads goods detail.
     */
    private void initLoading() {
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // 点击加载失败后的重新加载事件
                getGoodsDetail();
            }
        });
    }
    private void initView() {
        // Fills the price texts from hallInfoBean. A now_price of "0" is shown as not yet started,
        // and goods type 6 always shows a zero deposit.
        mTvLjhb.setText("￥" + hallInfoBean.getData().getRed_count_price());
        if (hallInfoBean.getData().getNow_price().equals("0")) {
            mTvDqj.setText("即将开拍");
        } else {
            mTvDqj.setText("当前出价\t￥" + hallInfoBean.getData().getNow_price());
        }
        if (mGoodsType == 6) {
            mTvBzj.setText("所需保证金\t￥0.00");
        } else {
            mTvBzj.setText("所需保证金\t￥" + hallInfoBean.getData().getEnsure_price());
        }
        GlideImageLoader.displayImage(this, mShopImage, mImageShop);
        mListBeans = hallInfoBean.getData().getBeatlist();
        // Example: with listSize 2 and a response of 3 bids, listSize becomes 3 and the dialog
        // check, initData and initRcv run; a later response with 3 bids skips all of them.
        if (mListBeans != null && mListBeans.size() > listSize) {
            listSize = mListBeans.size();
            if (listSize != 0) {
                mImageShop.setVisibility(View.GONE);
                mRcvAuction.setVisibility(View.VISIBLE);
            } else {
                mImageShop.setVisibility(View.VISIBLE);
                mRcvAuction.setVisibility(View.GONE);
            }
            // The offer dialog appears only when this user leads, has just had a bid accepted and
            // the leading entry's is_type is not "1"; a ringtone starts with it.
            if (mListBeans.get(0).getUid().equals(mUserId) && showOfferDialog && !"1".equals(mListBeans.get(0).getIs_type())) {
                auctionRed = mListBeans.get(0).getRed_price();
                startRingtoneService();

                if (shopType.equals("1")){
                    showNewOfferRedDialog();
                }else {
                    showOfferRedDialog();
                }
            }
            initData();
            initRcv();
        }
        initLoading();
    }

    private void initData() {
        // Unless the item is sold, the bid button follows the leading bid: hidden with a success
        // text when this user leads, shown again otherwise. The price text is then always set from
        // the leading entry, replacing what initView wrote.
        if (!isRun) {
            if (mListBeans.get(0).getUid().equals(mUserId)) {
                isAuction = true;
                mIvAuction.setVisibility(View.GONE);
                mGfChecked.setVisibility(View.GONE);
                mTvAuctioned.setVisibility(View.VISIBLE);
                mTvAuctioned.setText("出价成功");
            } else {
                isAuction = false;
                mIvAuction.setVisibility(View.VISIBLE);
                mGfChecked.setVisibility(View.VISIBLE);
                mTvAuctioned.setVisibility(View.GONE);
            }
        }
        mTvDqj.setText("当前出价\t￥" + mListBeans.get(0).getPrice());
    }

    /**
     * Shows a progress gif, signs and sends the bid, and hides the gif again on every outcome,
     * including errors and parse failures.
     */
    private void auctionGoods() {
        mGifImg.setVisibility(View.VISIBLE);
        // Example: if the server was 10 s ahead when the detail loaded (timeDiff 10) and the
        // device now reads 1,000 s, the timestamp is "1010".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000 + timeDiff);
        // MD5 of token, shopId, mHallId and timestamp joined with no separators in that order;
        // changing the fields or their order changes the signature.
        sign = MD5Utils.md5((String) SPUtils.get(this, "user_token", "") + shopId  + mHallId + timeStamp);
Log.e("sxx","sign==>"+sign);
        HttpRequest.getHttpInstance().auctionNewbiesGoods((String) SPUtils.get(this, "user_token", ""), shopId,couponId,mHallId,sign,timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("auctionGoods", jsonObject.toString());
                            // Code 200: the returned hall id is stored before getHallInfo so the
                            // refresh reads the new hall. Setting showOfferDialog after the call
                            // still works because the response is delivered on the main thread
                            // after this callback returns.
                            if (jsonObject.optInt("code") == 200) {
                                ShockUtils.vibrate(NewAuctionHallActivity.this, 100);
                                mHallId = jsonObject.optString("data");
                                getHallInfo();
                                isAuction = true;
                                mIvAuction.setVisibility(View.GONE);
                                mGfChecked.setVisibility(View.GONE);
                                mTvAuctioned.setVisibility(View.VISIBLE);
                                mTvAuctioned.setText("出价成功");
                                chineseToSpeech.speech("红包已到账");
                                showOfferDialog = true;
                                ToastUtils.show(NewAuctionHallActivity.this, "出价成功");
                            } else if (jsonObject.optInt("code") == 201) {
                                showDialog();
                            } else if (jsonObject.optInt("code") == 400) {
                                mIvAuction.setVisibility(View.GONE);
                                mGfChecked.setVisibility(View.GONE);
                                mLineFinishTime.setVisibility(View.GONE);
                                mTvAuctioned.setVisibility(View.VISIBLE);
                                mTvAuctioned.setText("已拍出");
                                mTvAuctioned.setEnabled(false);
                                getHallInfo();
                                isRun = true;
                            } else if (jsonObject.optInt("code") == 202) {
                                ToastUtils.show(NewAuctionHallActivity.this,jsonObject.optString("msg"));
                            }
                            mGifImg.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mGifImg.setVisibility(View.GONE);
                        } catch (IOException e) {
                            e.printStackTrace();
                            mGifImg.setVisibility(View.GONE);
                        }
                    }
                });
    }
    /**
     * Each run marks polling active, requests the hall state and reposts itself 3000 ms later, so
     * the loop continues until removeCallbacks is called; posting it again without removing first
     * would start a second loop.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mPolling = true;
            getHallInfo();
            mHandler.postDelayed(mRunnable, 3000);
        }
    };

    private void getHallInfo() {
        // Only a code-200 response updates the screen; other codes and errors leave the last state
        // shown.
        HttpRequest.getHttpInstance().getNewHallInfo((String) SPUtils.get(this, "user_token", ""), mHallId,shopId)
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
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getHallInfo", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                hallInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), NewHallInfoBean.class);
                                initView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getGoodsDetail() {
        // First request of the screen, also run on retry and when the pre-start countdown ends. It
        // picks the pre-start or the live layout from the server's remaining time.
        HttpRequest.getHttpInstance().getNewbiesGoodsDetail((String) SPUtils.get(this, "user_token", ""), shopId)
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
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getGoodsDetail", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                if (mLoading != null) {
                                    mLoading.setStatus(LoadingLayout.Success);
                                }
                                goodsDetailBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), NewDetailBean.class);
                                // Clock offset in seconds, e.g. a server current_time of 1,000 and
                                // a device time of 990 give 10.
                                timeDiff = Long.parseLong(goodsDetailBean.getData().getCurrent_time()) - System.currentTimeMillis()/1000;
                                // This local shadows the field of the same name; below here
                                // timeDiff is the diff_time seconds, not the clock offset.
                                long timeDiff = Long.parseLong(goodsDetailBean.getData().getDiff_time());
                                long bigTimeDiff = Long.parseLong(goodsDetailBean.getData().getX());
                                // auctionTime is the part of diff_time above x. Example: diff_time
                                // 600 and x 300 give a 300 s pre-start countdown; when the detail
                                // is fetched again and diff_time is no greater than x, the live
                                // branch runs.
                                long auctionTime = Long.parseLong(goodsDetailBean.getData().getDiff_time()) - Long.parseLong(goodsDetailBean.getData().getX());
                                if (timeDiff > bigTimeDiff) {
                                    mTvBzj.setText("所需保证金\t￥" + goodsDetailBean.getData().getEnsure_price());
                                    mLlNoAuction.setVisibility(View.VISIBLE);
                                    mLineFinishTime.setVisibility(View.GONE);
                                    mRelList.setVisibility(View.GONE);
                                    mBottonAuction.setVisibility(View.VISIBLE);
                                    mIvAuction.setVisibility(View.GONE);
                                    mGfChecked.setVisibility(View.GONE);
                                    mTvAuctioned.setVisibility(View.VISIBLE);
                                    mTvAuctioned.setText("即将开拍");
                                    mTvAuctioned.setEnabled(false);
                                    bigCountDownView.start(auctionTime*1000);
                                    bigCountDownView.customTimeShow(false, true, true, true, false);
                                    for (int i = 0; i < 1000; i++) {
                                        bigCountDownView.updateShow(i);
                                    }
                                    // When the pre-start countdown ends, the screen switches to
                                    // the live layout, requests the hall id, starts polling and
                                    // reloads the detail so the live countdown can start.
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
                                            getBestPlayId();
                                            mHandler.post(mRunnable);
                                            getGoodsDetail();
                                        }
                                    });
                                } else {
                                    // Live branch: the hall id request and the first poll start
                                    // together, and the main countdown runs for diff_time seconds.
                                    getBestPlayId();
                                    mHandler.post(mRunnable);
                                    mLlNoAuction.setVisibility(View.GONE);
                                    mLineFinishTime.setVisibility(View.VISIBLE);
                                    mRelList.setVisibility(View.VISIBLE);
                                    mBottonAuction.setVisibility(View.VISIBLE);
                                    countdownView.start(timeDiff*1000);
                                    countdownView.customTimeShow(false, true, true, true, false);
                                    for (int i = 0; i < 1000; i++) {
                                        countdownView.updateShow(i);
                                    }
                                    // Ending the live countdown stops polling and clears mPolling,
                                    // so onRestart does not start it again.
                                    countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                        @Override
                                        public void onEnd(CountdownView cv) {
                                            mLineFinishTime.setVisibility(View.GONE);
                                            mPolling = false;
                                            mHandler.removeCallbacks(mRunnable);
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
     * Stores the hall id from a code-200 response; getHallInfo and auctionGoods use it on their
     * next call.
     */
    private void getBestPlayId() {
        HttpRequest.getHttpInstance().getBeatsplayid((String) SPUtils.get(this, "user_token", ""), shopId)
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
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getHallInfo", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                mHallId = jsonObject.optString("data");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_auction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                mHandler.removeCallbacks(mRunnable);
                break;
            case R.id.iv_auction:
                if (!isAuction) {
                    auctionGoods();
                }
                break;
        }
    }
    /**
     * Not cancellable, so only its two buttons close it; one of them also opens the recharge
     * screen.
     */
    private void showDialog() {
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_bond_no_enough, null);

        ViewHolder viewHolder = new ViewHolder(customView);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_goto:
                                startActivity(new Intent(NewAuctionHallActivity.this, ProfitRechargeActivity.class));
                                dialog.dismiss();
                                break;
                        }
                    }
                }).create();

        dialog.show();
    }
    private void showOfferRedDialog() {
        // Shows auctionRed in a cancellable dialog; tapping its main area or cancelling clears
        // showOfferDialog, so later polls do not show it again.
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_jingpai_red, null);
        TextView tvPrice = customView.findViewById(R.id.tv_privce);
        tvPrice.setText(auctionRed);

        ViewHolder viewHolder = new ViewHolder(customView);

        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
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
                        }
                    }
                }).create();

        dialogPlus.show();
    }

    private void showNewOfferRedDialog() {
        // Same as showOfferRedDialog with two more buttons; each opens another screen and finishes
        // this one.
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_jingpai_new_red, null);
        TextView tvPrice = customView.findViewById(R.id.tv_privce);
        tvPrice.setText(auctionRed);

        ViewHolder viewHolder = new ViewHolder(customView);

        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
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
                            case R.id.go_dfw:
                                Intent intent = new Intent(NewAuctionHallActivity.this, StoreDetailActivity.class);
                                intent.putExtra("storeId", "7");
                                startActivity(intent);
                                finish();
                                break;
                            case R.id.tv_tixian:
                                Intent intent2 = new Intent(NewAuctionHallActivity.this, ApplyCashActivity.class);
                                intent2.putExtra("type", "2");
                                startActivity(intent2);
                                finish();
                                break;
                        }
                    }
                }).create();

        dialogPlus.show();
    }
    private void startRingtoneService() {
        // Each call sends a new start request to RingtoneService.
        startService(new Intent(this, RingtoneService.class));
    }

    /**
     * Uses BaseActivity's static handler with the keys "red" and "bond", which differ from the
     * "price" and "bonus" keys of sendMyPrizeMessage.
     */
    private void sendAuctionSuccessMessage(String uid, String name, String image, String red, String bond) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("name", name);
        bundle.putString("image", image);
        bundle.putString("red", red);
        bundle.putString("bond", bond);
        Message message = BaseActivity.mHandler.obtainMessage();
        message.what = BaseActivity.MSG_AUCTION_SUCCESS;//拍卖成功消息
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * Only the bonus amount is passed, under the key "rebate".
     */
    private void sendMyRebateMessage(String rebate) {
        Bundle bundle = new Bundle();
        bundle.putString("rebate", rebate);
        Message message = BaseActivity.mHandler.obtainMessage();
        message.what = BaseActivity.MSG_REBATE;//我的返利消息
        message.setData(bundle);
        message.sendToTarget();
    }

    private void sendMyPrizeMessage(String uid, String name, String image, String price, String bonus) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("name", name);
        bundle.putString("image", image);
        bundle.putString("price", price);
        bundle.putString("bonus", bonus);
        Message message = BaseActivity.mHandler.obtainMessage();
        message.what = BaseActivity.MSG_PRIZE;//我的奖励消息
        message.setData(bundle);
        message.sendToTarget();
    }
    /**
     * Goes to this screen's mPrizeHandler, whose rebate case reads uid, name, image and bonus from
     * this bundle.
     */
    private void sendOtherRebateMessage(String uid, String name, String image, String price, String bonus) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("name", name);
        bundle.putString("image", image);
        bundle.putString("price", price);
        bundle.putString("bonus", bonus);
        Message message = mPrizeHandler.obtainMessage();
        message.what = MSG_OTHER_REBATE;
        message.setData(bundle);
        message.sendToTarget();
    }
    /**
     * Same bundle as sendOtherRebateMessage, tagged MSG_OTHER_PRIZE so the prize text is used.
     */
    private void sendOtherPrizeMessage(String uid, String name, String image, String price, String bonus) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("name", name);
        bundle.putString("image", image);
        bundle.putString("price", price);
        bundle.putString("bonus", bonus);
        Message message = mPrizeHandler.obtainMessage();
        message.what = MSG_OTHER_PRIZE;
        message.setData(bundle);
        message.sendToTarget();
    }
    @Override
    public void onStop() {
        // Speech is released and polling stopped whenever the screen is no longer visible. Both
        // are restored in onRestart.
        super.onStop();
        chineseToSpeech.destroy();
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        chineseToSpeech = new ChineseToSpeech();
        if (mPolling) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.post(mRunnable);
        }
    }
}
