/*
 * Runs a live auction screen for one shop item. It fetches the item detail, waits out a pre-start
 * countdown if needed, then polls the bid list every three seconds and lets the user place signed
 * bids. Work passes through shared fields: getGoodsDetail sets timeDiff and starts polling,
 * getBestPlayId stores goodslogid, getHallInfo refreshes hallInfoBean and mListBeans, and
 * auctionGoods signs a bid with the estimated server time and goodslogid. Messages from a shared
 * singleton socket become Handler messages that feed a notice flipper, bubble animations and
 * ringtones, and some are also forwarded to BaseActivity's handler. Polling pauses in onStop,
 * resumes in onStart if it was running, and onDestroy removes the socket listeners.
 */
package com.garrovia.pailide.activity;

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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 店铺拍卖大厅
 */
public class StoreAuctionHallActivity extends BaseActivity implements NewAuctionHouseAdapter.OnItemClickListener {

    @BindView(R.id.tv_ljhb)
    public TextView mTvLjhb;
    @BindView(R.id.big_count_down_view)
    public CountdownView bigCountDownView;
    @BindView(R.id.count_down_view)
    public CountdownView countdownView;
    @BindView(R.id.tv_bzj)
    public TextView mTvBzj;
    @BindView(R.id.tv_dqj)
    public TextView mTvDqj;
    @BindView(R.id.iv_auction)
    public ImageView mIvAuction;
    @BindView(R.id.tv_auctioned)
    public TextView mTvAuctioned;
    @BindView(R.id.gif_img)
    public GifImageView mGifImg;
    @BindView(R.id.bottom_auction)
    public RelativeLayout mBottonAuction;
    @BindView(R.id.vf_notice)
    public ViewFlipper mVfNotice;
    @BindView(R.id.ll_notice)
    public LinearLayout mLlNotice;
    @BindView(R.id.img_shop)
    public ImageView mImageShop;
    @BindView(R.id.auction_rv)
    public RecyclerView mRcvAuction;
    @BindView(R.id.ll_no_auction)
    public LinearLayout mLlNoAuction;
    @BindView(R.id.rel_list)
    public RelativeLayout mRelList;
    @BindView(R.id.line_finish_time)
    public LinearLayout mLineFinishTime;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.gf_checked)
    public GifImageView mGfChecked;
    @BindView(R.id.bubble_view)
    public BubbleView mBubbleView;

    /**
     * Latest bid list from getHallInfo. initData and initView treat index 0 as the current top
     * bid, so the order of this list decides who is shown as leading.
     */
    public List<NewHallInfoBean.DataBean.BeatlistBean> mListBeans = new ArrayList<>();
    public AuctionHallBean auctionHallBean;
    public String shopId;
    public String couponId = "0";
    /**
     * True while the current user holds the top bid, set by initData or by a 200 bid reply. While
     * it is true, onClick ignores the bid button.
     */
    public boolean isAuction = false;
    //拍卖接口防盗链
    public String sign;
    //已拍出
    public boolean isRun = false;
    //服务器和本地相差秒数
    public long timeDiff;
    //拍卖id
    public String goodslogid = "0";
    /**
     * Runs mRunnable on the main looper. Polling stops by removing mRunnable from this handler,
     * which happens in onClick, onBackPressed, onStop, onDestroy and when the bid countdown ends.
     */
    public Handler mHandler = new Handler();
    public NewDetailBean goodsDetailBean;
    public String currentTime;
    public String startTime;
    public String endTime;
    public String mUserId;
    /**
     * initHandler replaces this with a subclass that handles MSG_OTHER_PRIZE and MSG_OTHER_REBATE.
     * sendOtherPrizeMessage and sendOtherRebateMessage target whatever handler this field holds
     * when they run. It also carries the delayed ringtone and bubble runnables.
     */
    public Handler mPrizeHandler = new Handler();
    public static final int MSG_OTHER_PRIZE = 1000;
    public static final int MSG_OTHER_REBATE = 102;
    /**
     * mImgList and mTvList are parallel lists. Each notice appends one head image and one text
     * line together, and showFlipper pairs them by index.
     */
    public List<String> mImgList = new ArrayList<>();
    public List<String> mTvList = new ArrayList<>();
    public ChineseToSpeech chineseToSpeech;
    //商品类型
    public int mGoodsType;
    /**
     * Set true only after a successful bid, and cleared when the red packet dialog is dismissed or
     * cancelled. This way initView shows that dialog at most once per successful bid.
     */
    public boolean showOfferDialog = false;
    //新的竞拍排行榜
    public NewHallInfoBean hallInfoBean;
    public NewAuctionHouseAdapter adapter;
    public String auctionRed = "";
    public String mShopImage;
    public String shopType;
    /**
     * Shared instance from SingleSocket, so listeners added here stay attached to it until
     * onDestroy removes them.
     */
    public Socket mSocket;
    private Emitter.Listener mConnectListener;
    public int i = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_house);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        StatusBarUtils.setTextDark(this, true);
        mUserId = (String) SPUtils.get(StoreAuctionHallActivity.this, "user_id", "");
        // shopId goes into every request below. shopType picks between the two red packet dialogs,
        // and mGoodsType 6 forces a zero bond in initView.
        shopId = getIntent().getStringExtra("shopId");
        couponId = getIntent().getStringExtra("couponId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        mGoodsType = getIntent().getIntExtra("goodsType", 0);
        mShopImage = getIntent().getStringExtra("shopImag");
        shopType = getIntent().getStringExtra("shopType");
        // Started before the socket listeners are attached. Its reply decides whether the screen
        // opens in the pre-start state or starts polling at once.
        getGoodsDetail();

        List<Drawable> drawables = new ArrayList<>();
        drawables.add(ResourcesCompat.getDrawable(getResources(), R.mipmap.red_packet, null));
        mBubbleView.setDrawableList(drawables);

        chineseToSpeech = new ChineseToSpeech();
        mSocket = SingleSocket.getInstance().getSocket();
        // On every connect or reconnect of the shared socket, "conn" is emitted with the stored
        // user token.
        mSocket.on(Socket.EVENT_CONNECT, mConnectListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d("sxx", "connected");
                mSocket.emit("conn", (String) SPUtils.get(StoreAuctionHallActivity.this, "user_token", ""));
            }
        });
        mSocket.on("receivemessage", onReceiveMessage);
        // Installs the handler that sendOtherPrizeMessage and sendOtherRebateMessage target, so
        // their notices are only handled after this call.
        initHandler();
    }

    /**
     * 监听Socket
     */
    public Emitter.Listener onReceiveMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d("sxx", "onReceive");
            // The payload's "body" field is itself a JSON string, so it is parsed a second time. A
            // malformed body falls into the JSONException catch and the message is dropped.
            JSONObject data = (JSONObject) args[0];
            try {
                Log.d("sxx", data.optString("body"));
                JSONObject object = new JSONObject(data.optString("body"));

                int type = object.optInt("type");
                String uid = object.optString("uid");
                String name = object.optString("name");
                String image = object.optString("image");
                String price = object.optString("price");
                String bonus = object.optString("bonus");
                // Type 1 is a rebate; any other value is a prize, including a missing type, which
                // optInt reads as 0. Both kinds reach the flipper through mPrizeHandler.
                if (type == 1) {
                    //跑马灯
                    sendOtherRebateMessage(uid, name, image, price, bonus);

                    // Only the user's own rebate is forwarded to BaseActivity, and it rings at
                    // once. Anyone else's rebate rings 4000 ms later.
                    if (uid.equals(mUserId)) {
                        sendMyRebateMessage(bonus);
                        startRingtoneService();
                    } else {
                        // Each delayed ringtone is posted to mPrizeHandler. Nothing is
                        // cancelled when the activity stops, so the service can still start after
                        // leaving the screen.
                        mPrizeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startRingtoneService();
                            }
                        }, 4000);
                    }
                } else {
                    // Prize notices go to BaseActivity for every user, not only the winner. The
                    // ring timing matches rebates: immediate for the user's own prize, 4000 ms
                    // later otherwise.
                    sendOtherPrizeMessage(uid, name, image, price, bonus);
                    sendMyPrizeMessage(uid, name, image, price, bonus);
                    if (uid.equals(mUserId)) {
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
    /**
     * Wires the loading layout's reload button to getHallInfo. It is called at the end of every
     * initView run, so the listener is set again on each poll reply that reaches initView.
     */
    private void initLoading() {
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                //重新获取
                getHallInfo();
            }
        });
    }

    private void initHandler() {
        // Created on the main thread during onCreate, so handleMessage and the runnables it posts
        // run on the main looper even though socket callbacks may arrive on another thread.
        mPrizeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data;
                switch (msg.what) {
                    case MSG_OTHER_PRIZE:
                        data = msg.getData();
                        String uid = data.getString("uid");
                        String name = data.getString("name");
                        String image = data.getString("image");
                        String price = data.getString("price");
                        String bonus = data.getString("bonus");
                        // Both lists only grow for the life of the screen, and the flipper is
                        // rebuilt from every entry each time, so each notice received stays in the
                        // rotation.
                        mImgList.add(image);
                        mTvList.add("恭喜" + name + "获得大富翁活动奖励" + bonus + "元");
                        mLlNotice.setVisibility(View.VISIBLE);
                        showFlipper(mImgList, mTvList);
                        // The bubble animation plays 2000 ms later, and only when the notice is
                        // about another user.
                        if (!uid.equals(mUserId)) {
                            mPrizeHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // This runs on the main thread.
                                    mBubbleView.startAnimation(mBubbleView.getWidth(), mBubbleView.getHeight(),
                                            80, 15);
                                }
                            }, 2000);
                        }
                        break;
                    // Same flow as the prize case but with rebate wording in the text line.
                    case MSG_OTHER_REBATE:
                        data = msg.getData();
                        String uid1 = data.getString("uid");
                        String name1 = data.getString("name");
                        String image1 = data.getString("image");
                        String bonus1 = data.getString("bonus");
                        mImgList.add(image1);
                        mTvList.add("恭喜" + name1 + "获得竞拍返利红包" + bonus1 + "元");
                        mLlNotice.setVisibility(View.VISIBLE);
                        showFlipper(mImgList, mTvList);
                        if (!uid1.equals(mUserId)) {
                            mPrizeHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBubbleView.startAnimation(mBubbleView.getWidth(), mBubbleView.getHeight(),
                                            80, 15);
                                }
                            }, 2000);
                        }
                        break;
                }
            }
        };
    }

    /**
     * 获取拍卖数据
     */
    private void getGoodsDetail() {
        // Fetches the item detail with the stored token. The reply sets the server clock offset
        // and picks between the pre-start and bidding layouts.
        Observable<ResponseBody> observable = HttpRequest.getHttpInstance()
                .getStoreGoodsDetail((String) SPUtils.get
                        (StoreAuctionHallActivity.this, "user_token", ""), shopId);
        // Results are observed on the main thread, so the view updates in onNext and onError run
        // there.
        observable.subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread())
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
                                // Example: a server current_time of 1000 and a phone clock of 990
                                // seconds give timeDiff 10. auctionGoods adds this to the phone
                                // clock to estimate server time when signing a bid.
                                long phoneTime = System.currentTimeMillis() / 1000;
                                long serverTime = Long.parseLong(goodsDetailBean.getData().getCurrent_time());
                                timeDiff = serverTime - phoneTime;

                                // diff_time and x are whole seconds, parsed from strings.
                                long diff_time = Long.parseLong(goodsDetailBean.getData().getDiff_time());
                                long x = Long.parseLong(goodsDetailBean.getData().getX());
                                long bigX = Long.parseLong(goodsDetailBean.getData().getDiff_time()) - Long.parseLong(goodsDetailBean.getData().getX());

                                // If diff_time exceeds x, the auction has not opened yet. Example:
                                // diff_time 300 and x 60 give bigX 240, so the big countdown runs
                                // 240000 ms and the bid button is replaced by a disabled label.
                                // Otherwise bidding is open and the small countdown runs for
                                // diff_time seconds.
                                if (diff_time > x) {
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
                                    bigCountDownView.start(bigX * 1000);
                                    bigCountDownView.customTimeShow(false, true, true, true, false);
                                    for (int i = 0; i < 1000; i++) {
                                        bigCountDownView.updateShow(i);
                                    }
                                    // When the pre-start countdown ends, the bidding layout is
                                    // shown, the bid id is fetched, polling starts, and the detail
                                    // is fetched again so the branch is chosen anew with current
                                    // values.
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
                                            //刷新价格
                                            getGoodsDetail();
                                        }
                                    });

                                } else {
                                    // getBestPlayId and the first poll start together. getHallInfo
                                    // sends whatever goodslogid holds at the moment it runs.
                                    getBestPlayId();
                                    mHandler.post(mRunnable);
                                    mLlNoAuction.setVisibility(View.GONE);
                                    mLineFinishTime.setVisibility(View.VISIBLE);
                                    mRelList.setVisibility(View.VISIBLE);
                                    mBottonAuction.setVisibility(View.VISIBLE);
                                    countdownView.start(diff_time * 1000);
                                    countdownView.customTimeShow(false, true, true, true, false);
                                    for (int i = 0; i < 1000; i++) {
                                        countdownView.updateShow(i);
                                    }
                                    // When bidding time runs out, the finish-time row is hidden
                                    // and polling stops. Clearing mPolling keeps onStart from
                                    // restarting it.
                                    countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                        @Override
                                        public void onEnd(CountdownView cv) {
                                            mLineFinishTime.setVisibility(View.GONE);
                                            mHandler.removeCallbacks(mRunnable);
                                            mPolling = false;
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
     * Sets the bid button by who leads. If index 0 of mListBeans is the current user, the button
     * becomes the bid-succeeded label and further bids are blocked. Once isRun marks the item
     * sold, only the price text changes. initView calls this only after its size check, so the
     * list is non-empty here.
     */
    private void initData() {
        if (!isRun) {
            //竞拍条件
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
     * Rebuilds the ViewFlipper from scratch, one inflated row per image with tvs.get(i) as its
     * text, so tvs must be at least as long as imgs. flipperViews is cleared first so rows are not
     * added twice.
     */
    private void showFlipper(List<String> imgs, List<String> tvs) {
        mVfNotice.removeAllViews();
        flipperViews.clear();
        View mInflate;
        if (imgs != null && imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                mInflate = View.inflate(StoreAuctionHallActivity.this, R.layout.item_hall_flipper, null);

                CircleImageView ivHead = mInflate.findViewById(R.id.iv_head);
                TextView tvContent = mInflate.findViewById(R.id.tv_content);
                GlideImageLoader.displayHeadImage(StoreAuctionHallActivity.this, imgs.get(i), ivHead);
                tvContent.setText(tvs.get(i));

                flipperViews.add(mInflate);
            }
        }
        for (int i = 0; i < flipperViews.size(); i++) {
            mVfNotice.addView(flipperViews.get(i));
        }
    }

    public List<View> flipperViews = new ArrayList<>();

    /**
     * 通知当前用户的返利
     */
    private void sendMyRebateMessage(String bonus) {
        // Hands the current user's rebate amount to BaseActivity's shared handler as MSG_REBATE.
        Bundle b = new Bundle();
        b.putString("rebate", bonus);
        Message msg = BaseActivity.mHandler.obtainMessage();
        msg.what = BaseActivity.MSG_REBATE;
        msg.setData(b);
        msg.sendToTarget();
    }

    /**
     * 通知当前用户的奖励
     */
    private void sendMyPrizeMessage(String uid, String name, String image, String price, String bonus) {
        // Forwards the full sender details to BaseActivity's handler as MSG_PRIZE.
        Bundle b = new Bundle();
        b.putString("uid", uid);
        b.putString("name", name);
        b.putString("image", image);
        b.putString("price", price);
        b.putString("bonus", bonus);
        Message msg = BaseActivity.mHandler.obtainMessage();
        msg.what = BaseActivity.MSG_PRIZE;
        msg.setData(b);
        msg.sendToTarget();
    }

    private void sendOtherPrizeMessage(String uid, String name, String image, String price, String bonus) {
        // Queues the notice on mPrizeHandler, whose MSG_OTHER_PRIZE case adds it to the flipper.
        Bundle b = new Bundle();
        b.putString("uid", uid);
        b.putString("name", name);
        b.putString("image", image);
        b.putString("price", price);
        b.putString("bonus", bonus);
        Message msg = mPrizeHandler.obtainMessage();
        msg.what = MSG_OTHER_PRIZE;
        msg.setData(b);
        msg.sendToTarget();
    }

    private void sendOtherRebateMessage(String uid, String name, String image, String price, String bonus) {
        Bundle b = new Bundle();
        b.putString("uid", uid);
        b.putString("name", name);
        b.putString("image", image);
        b.putString("price", price);
        b.putString("bonus", bonus);
        Message msg = mPrizeHandler.obtainMessage();
        msg.what = MSG_OTHER_REBATE;
        msg.setData(b);
        msg.sendToTarget();
    }

    /**
     * 判断最高id
     */
    private void getBestPlayId() {
        // Asks the server for the current auction record id for this shop. On code 200 it stores
        // the id in goodslogid, which getHallInfo and auctionGoods both send. Other codes and
        // errors keep the previous value.
        Observable<ResponseBody> observable = HttpRequest.getHttpInstance()
                .getBeatsplayid((String) SPUtils.get(StoreAuctionHallActivity.this, "user_token", ""), shopId);
        observable.subscribeOn(Schedulers.io())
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
                                goodslogid = jsonObject.optString("data");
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
     * 拍卖详情请求
     */
    private void getHallInfo() {
        // Poll request that sends goodslogid and shopId. A 200 reply is parsed into hallInfoBean
        // and rendered by initView; other codes and failures are only logged.
        Observable<ResponseBody> observable = HttpRequest.getHttpInstance()
                .getNewHallInfo((String) SPUtils.get(StoreAuctionHallActivity.this, "user_token",
                        ""), goodslogid, shopId);
        observable.subscribeOn(Schedulers.io())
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
                                Log.e("sxx", "我叼借口了==>" + jsonObject.toString());
                                hallInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString()
                                        , NewHallInfoBean.class);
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

    /**
     * Builds a new adapter from the current list on each call and registers this activity for its
     * item clicks. initView calls it only when the bid list has grown.
     */
    private void initRcv() {
        adapter = new NewAuctionHouseAdapter(this);
        mRcvAuction.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.addAll(mListBeans);
        adapter.notifyDataSetChanged();
        mRcvAuction.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 设置UI
     */
    private void initView() {
        // The header values (red packet total, current price, bond) refresh on every poll, even
        // when the list below is left unchanged.
        mTvLjhb.setText("￥" + hallInfoBean.getData().getRed_count_price());
        // A now_price of exactly "0" means no bid yet, so the pre-start label is shown instead of
        // a price.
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
        // Example: after 3 bids are rendered, listSize is 3. A reply with 3 or fewer bids returns
        // here; a reply with 4 is rendered and sets listSize to 4. A shorter list still replaces
        // mListBeans even though nothing is redrawn.
        if (mListBeans == null || mListBeans.size() <= listSize) {
            // 循环刷新接口，数据不更新或更少 就不动
            initLoading();
            return;
        }
        listSize = mListBeans.size();
        if (listSize == 0) {
            mImageShop.setVisibility(View.VISIBLE);
            mRcvAuction.setVisibility(View.GONE);
        } else {
            mImageShop.setVisibility(View.GONE);
            mRcvAuction.setVisibility(View.VISIBLE);
        }

        // The red packet dialog appears only when the user leads, a bid of theirs just succeeded,
        // and the top entry's is_type is not "1". shopType "1" picks the dialog with the withdraw
        // and store links.
        if (mListBeans.get(0).getUid().equals(mUserId) && showOfferDialog && !"1".equals(mListBeans.get(0).getIs_type())) {
            auctionRed = mListBeans.get(0).getRed_price();
            startRingtoneService();
            if (shopType.equals("1")) {
                showNewOfferRedDialog();
            } else {
                showOfferRedDialog();
            }
        }

        initData();
        initRcv();
        initLoading();
    }

    /**
     * Size of the last bid list that initView rendered; only a longer list is drawn again.
     */
    public int listSize = 0;
    private boolean mPolling = false;

    /**
     * Each run marks polling active, polls once and reschedules itself 3000 ms later. The loop
     * continues until mRunnable is removed from mHandler.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mPolling = true;
            getHallInfo();
            mHandler.postDelayed(this, 3000);
        }
    };


    @OnClick({R.id.iv_auction, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_auction:
                // Bids only while the user is not already the leader.
                if (!isAuction) {
                    auctionGoods();
                }
                break;
            case R.id.iv_back:
                mHandler.removeCallbacks(mRunnable);
                finish();
                break;
        }
    }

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

    private void sendAuctionSuccessMessage(String uid, String name, String image, String red, String bond) {
        Bundle b = new Bundle();
        b.putString("uid", uid);
        b.putString("name", name);
        b.putString("image", image);
        b.putString("red", red);
        b.putString("bond", bond);
        Message msg = BaseActivity.mHandler.obtainMessage();
        msg.what = BaseActivity.MSG_AUCTION_SUCCESS;
        msg.setData(b);
        msg.sendToTarget();
    }

    /**
     * startService may be called from any thread, so it is called directly from the socket
     * listener as well as from the delayed runnables.
     */
    private void startRingtoneService() {
        Intent service = new Intent(StoreAuctionHallActivity.this, RingtoneService.class);
        startService(service);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mHandler.removeCallbacks(mRunnable);
        finish();
    }


    @Override
    public void onStart() {
        super.onStart();
        // mPolling is true only after mRunnable has run and before the bid countdown ends.
        // Removing the callback first keeps a single loop when onStart follows a stop.
        if (mPolling) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.post(mRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops polling while the screen is hidden. mPolling stays set so onStart can resume it.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Speech is released in onDestroy.
        chineseToSpeech.destroy();
        mHandler.removeCallbacks(mRunnable);
        // The socket is a shared singleton, so both listeners must be removed here or it would
        // keep calling into this destroyed activity.
        mSocket.off(Socket.EVENT_CONNECT, mConnectListener);
        mSocket.off("receivemessage", onReceiveMessage);
        LogUtils.e("sxx", "disconnect");

    }


    /**
     * Shows the won red packet amount. Cancelling or tapping rl_offer_red clears showOfferDialog,
     * so later polls do not show the dialog again.
     */
    private void showOfferRedDialog() {
        final View view = LayoutInflater.from(StoreAuctionHallActivity.this).inflate(R.layout.dialog_jingpai_red,
                null);
        TextView mTvPrice = view.findViewById(R.id.tv_privce);
        mTvPrice.setText(auctionRed);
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
                        }
                    }
                })
                .create();
        dialog.show();
    }

    private void showNewOfferRedDialog() {
        final View view = LayoutInflater.from(StoreAuctionHallActivity.this).inflate(R.layout.dialog_jingpai_new_red,
                null);
        TextView mTvPrice = view.findViewById(R.id.tv_privce);
        mTvPrice.setText(auctionRed);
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
                        Intent intent;
                        switch (view.getId()) {
                            case R.id.rl_offer_red:
                                dialog.dismiss();
                                showOfferDialog = false;
                                break;
                            // Both navigation buttons start the next screen and then finish this
                            // activity.
                            case R.id.tv_tixian:
                                intent = new Intent(StoreAuctionHallActivity.this, ApplyCashActivity.class);
                                intent.putExtra("type", "2");
                                startActivity(intent);
                                finish();
                                break;
                            case R.id.go_dfw:
                                intent = new Intent(StoreAuctionHallActivity.this, StoreDetailActivity.class);
                                intent.putExtra("storeId", "7");
                                startActivity(intent);
                                finish();
                                break;

                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 开拍
     */
    private void auctionGoods() {
        mGifImg.setVisibility(View.VISIBLE);
        // Example: a phone clock of 990 s with timeDiff 10 gives currentTime "1000", the estimated
        // server time in seconds.
        long phoneTime = System.currentTimeMillis() / 1000;
        String currentTime = String.valueOf(timeDiff + phoneTime);
        // The sign is the MD5 of token, shopId, goodslogid and currentTime concatenated in that
        // order. The same currentTime string is sent alongside it, so both must come from this one
        // value.
        sign = MD5Utils.md5((String) SPUtils.get(StoreAuctionHallActivity.this, "user_token", "")
                + shopId + goodslogid + currentTime);
        Log.e("sxx", "sign==>" + sign);
        Observable<ResponseBody> observable = HttpRequest.getHttpInstance()
                .auctionStoreGoods((String) SPUtils.get(StoreAuctionHallActivity.this, "user_token", "")
                        , shopId, goodslogid, sign, currentTime);
        observable.subscribeOn(Schedulers.io())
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
                            // Code 200: the reply's data becomes the new goodslogid and the hall
                            // is fetched again. showOfferDialog is set before that async reply
                            // reaches the main thread, so it can show the red packet dialog. 201
                            // opens the bond dialog, 400 shows the sold state, 202 shows the
                            // server message, and any other code only hides the gif.
                            if (jsonObject.optInt("code") == 200) {
                                ShockUtils.vibrate(StoreAuctionHallActivity.this, 100);
                                goodslogid = jsonObject.optString("data");
                                Log.e("sxx", "长id===>" + goodslogid);
                                getHallInfo();
                                isAuction = true;
                                mIvAuction.setVisibility(View.GONE);
                                mGfChecked.setVisibility(View.GONE);
                                mTvAuctioned.setVisibility(View.VISIBLE);
                                mTvAuctioned.setText("出价成功");
                                chineseToSpeech.speech("红包已到账");
                                showOfferDialog = true;
                                ToastUtils.show(StoreAuctionHallActivity.this, "出价成功");
                            } else if (jsonObject.optInt("code") == 201) {
                                showDialog();
                            } else if (jsonObject.optInt("code") == 400) {
                                mIvAuction.setVisibility(View.GONE);
                                mGfChecked.setVisibility(View.GONE);
                                mLineFinishTime.setVisibility(View.GONE);
                                mTvAuctioned.setVisibility(View.VISIBLE);
                                mTvAuctioned.setText("已拍出");
                                mTvAuctioned.setEnabled(false);
                                isRun = true;
                            } else if (jsonObject.optInt("code") == 202) {
                                ToastUtils.show(StoreAuctionHallActivity.this, jsonObject.optString("msg"));
                            }
                            // The loading gif is hidden for every response code, and also on a
                            // parse failure.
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
     * 保证金不足提示
     */
    private void showDialog() {
        // The bond shortfall dialog cannot be cancelled, so it closes only through its recharge or
        // cancel buttons. Recharging opens the recharge screen on top and leaves this screen open
        // underneath.
        final View view = LayoutInflater.from(StoreAuctionHallActivity.this).inflate(R.layout.dialog_bond_no_enough,
                null);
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
                            case R.id.tv_goto:
                                //去充值界面
                                startActivity(new Intent(StoreAuctionHallActivity.this, ProfitRechargeActivity.class));
                                dialog.dismiss();
                                break;
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }
}
