/*
 * Shows one store's goods as a repeating timed schedule. Each item holds a slot of x+y time units
 * and the list cycles every n slots, so the item whose slot contains the server time is moved to
 * the front and every item gets a countdown. Every load goes through getGoodsList, then
 * compareSort, then notifyData, which copies the result into mListBeansAdd, the list the grid
 * adapter displays; the static handler reuses the same list and x, y, n. A popup of categories and
 * three value buttons set goodsType and yuanType before each reload, while the store name and
 * image come from a separate request. Notice and activity dialogs chain one after another using
 * mNoticeList.
 */
package com.garrovia.pailide.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.tools.ToastUtils;
import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.StoreListAdapter;
import com.garrovia.pailide.adapter.TypeNameAdapter;
import com.garrovia.pailide.adapter.TypeTitleAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.Result;
import com.garrovia.pailide.bean.SendTypeBean;
import com.garrovia.pailide.bean.StoreActiviteBean;
import com.garrovia.pailide.bean.StoreBean;
import com.garrovia.pailide.bean.StoreListDateBean;
import com.garrovia.pailide.bean.StoreNoticeBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreDetailActivity extends BaseActivity implements View.OnClickListener, TypeNameAdapter.OnItemClickListener, TypeTitleAdapter.OnItemClickListener {
    /**
     * Passed as the first argument of the storeDateil request and reused as the class log tag.
     */
    public static String TAG = "StoreDetailActivity";

    @BindView(R.id.rcv_auction)
    public RecyclerView rcv_auction;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;//上下拉二合一控件
    public StoreListAdapter mStoreAdapter;
    public RefreshLayout mRefreshLayout;
    public String storeName;
    public String storeId;
    /**
     * True while the category popup is closed; the ll_type click flips it to choose between
     * opening and dismissing rulePop.
     */
    public boolean flag = true;
    /**
     * Static so it can be reached without a reference to the activity; initNewbiesHandler replaces
     * it on every onCreate, and its handler reads this instance's lists and slot values.
     */
    public static Handler mNewbiesHandler;
    private Handler mOwnNewbiesHandler;
    public static final int MSG_SORT_TEST = 3002;
    /**
     * Latest list parsed from the server, rotated in place by compareSort and by the handler; its
     * contents are copied into mListBeansAdd rather than handed to the adapter.
     */
    public List<StoreListDateBean.DataBean.ListBean> mListBeans;
    /**
     * Parsed beat_time for the current load; together with y it makes one slot of x+y, in the same
     * units as the server timestamps.
     */
    public int x;
    public int y;
    /**
     * Parsed count of items in one cycle; compareSort and the handler index mListBeans from 0 to
     * n-1, so n must not exceed the list size.
     */
    public int n;
    public String mTitleName = "";   //选择商品的名称类型
    public int goodsType;    //这是企业传用来后台接收判断的类型，默认是不传的等于零
    public PopupWindow rulePop;
    public TextView tv_title;
    public int yuanType = 0;  //价值分类类型
    public List<StoreBean> storeList;
    public String storeImg;

    @BindView(R.id.ll_type)
    public LinearLayout ll_type;
    @BindView(R.id.ll_ten)
    public LinearLayout ll_ten;
    @BindView(R.id.ll_century)
    public LinearLayout ll_century;
    @BindView(R.id.ll_thousand)
    public LinearLayout ll_thousand;
    @BindView(R.id.tv_type_name)
    public TextView tv_type_name;
    @BindView(R.id.tv_ten)
    public TextView tv_ten;
    @BindView(R.id.tv_century)
    public TextView tv_century;
    @BindView(R.id.tv_thousand)
    public TextView tv_thousand;
    @BindView(R.id.ll_title)
    public LinearLayout ll_title;
    @BindView(R.id.type_start_img)
    public ImageView type_start_img;

    public TypeNameAdapter mTypeNameAdapter;
    public TypeTitleAdapter mTypeTitleAdapter;
    public List<SendTypeBean> mSendTypeBeans;
    public List<SendTypeBean.SelfBean> mTypeNameBeans;
    /**
     * Upper bound checked by onLoadmore before it asks for another page.
     */
    public int mTotalPages;
    /**
     * Page counter, reset to 1 by every type 0 load, by pull-to-refresh and by reload.
     */
    public int mCurrentPages = 1;
    public View img_choose;
    /**
     * Index into mNoticeList of the activity image shown now; it only grows, so each image is
     * shown once per activity instance.
     */
    public int noticePosition = 0;

    /**
     * Starts the store-info request and the first goods load before initLoading sets the loading
     * view, which is safe because both results are delivered on the main thread only after
     * onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(StoreDetailActivity.this, true);
        Intent intent = getIntent();
        storeId = intent.getStringExtra("storeId");//拿到店铺的Id
        LogUtils.e("sxx", "店铺id为==>" + storeId);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        // Fills the page title and storeImg, which storeNotice later passes on for sharing.
        getStoreList(storeId);
        // A further type 0 load follows from onStart, so the first launch sends two goods
        // requests.
        getGoodsList(0);
        initLoading();
        initNewbiesHandler();//新手专用
        ll_type.setOnClickListener(this);
        ll_ten.setOnClickListener(this);
        ll_century.setOnClickListener(this);
        ll_thousand.setOnClickListener(this);
    }

    /**
     * 拿店铺的品牌
     *
     * @param mStoreId
     */
    private void getStoreList(String mStoreId) {
        // On code 200 only the first StoreBean is used, for the title text and storeImg; any other
        // code or an error only logs and leaves the title unchanged.
        HttpRequest.getHttpInstance().storeDateil(TAG, "id", mStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<StoreBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        LogUtils.e("getStoreList", "onError = " + e.getMessage());

                    }

                    @Override
                    public void onNext(Result<List<StoreBean>> resultBean) {
                        if (resultBean.getCode() == 200) {

                            storeList = resultBean.getData();
                            LogUtils.e("sxx", "店铺的名字为==>" + storeList.get(0).getName());
                            mTvBaseTitle.setText(storeList.get(0).getName() + "");
                            storeImg = storeList.get(0).getImage();

                        }
                    }
                });
    }

    /**
     * 获取商品列表
     */
    private void getGoodsList(final int type) {
        // Type 0 is a full reload that drives the LoadingLayout, type 1 is pull-to-refresh and
        // type 2 is load-more; only type 0 resets the page here.
        if (type == 0) {
            mCurrentPages = 1;
        }
        // The token is read from SPUtils each call, and goodsType and yuanType are sent as they
        // stand, so filters must be set before calling.
        HttpRequest.getHttpInstance().getStoreGoodsList((String) SPUtils.get(StoreDetailActivity.this,"user_token", ""), storeId, goodsType, yuanType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Initial loads show the error page; refresh and load-more instead stop
                        // their indicators as failed, and load-more undoes its page increment so
                        // the same page is asked for next time.
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                if (type == 2)
                                    mCurrentPages--;
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getStoreGoodsList", jsonObject.toString());
                            // Any code other than 200 opens the dialog that sends the user back to
                            // MainActivity, whatever the cause.
                            if (jsonObject.optInt("code") == 200) {
                                StoreListDateBean storeListDateBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), StoreListDateBean.class);
                                mListBeans = storeListDateBean.getData().getList();
                                if (mListBeans.size() > 0) {
                                    if (mLoading != null) {
                                        mLoading.setStatus(LoadingLayout.Success);
                                    }
                                    long server_time = Long.parseLong(storeListDateBean.getData().getServer_time());
                                    long first_goods_time = Long.parseLong(storeListDateBean.getData().getFirst_goods_time());
                                    x = Integer.parseInt(storeListDateBean.getData().getBeat_time());
                                    y = Integer.parseInt(storeListDateBean.getData().getReady_time());
                                    n = storeListDateBean.getData().getCount();
                                    // Shifts time so zero is when the first item's ready period
                                    // starts, then takes the remainder over one full cycle.
                                    // Example: x=30, y=10, n=4, server_time=1000,
                                    // first_goods_time=900 gives (1000-890) % 160 = 110.
                                    long timeStandard = (server_time - (first_goods_time - y)) % ((x + y) * n);
                                    // A new adapter is built on every successful load, but it is
                                    // always bound to the same mListBeansAdd list.
                                    initRcv();
                                    compareSort(timeStandard, type);
                                } else {
                                    if (mLoading != null) {
                                        // An empty list shows the empty page and skips initRcv and
                                        // compareSort, so the grid keeps whatever it held before.
                                        mLoading.setStatus(LoadingLayout.Empty);
                                    }
                                }
                            } else {
                                pwmTokenDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (type == 1 && mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }

                });
    }

    /**
     * 提示框对话框
     */
    private void pwmTokenDialog() {
        // Appears when the goods request returns a non-200 code; it ignores taps outside and only
        // its button closes it.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Teldialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.store_pwd_gone_dialog);
        dialog.setCanceledOnTouchOutside(false);
        View btn_ok = window.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StoreDetailActivity.this, MainActivity.class);
                intent.putExtra("id", "1");
                // The result code 1 with id "1" is set before finish so a caller that started this
                // screen for a result receives it, while the same intent also opens MainActivity
                // directly.
                StoreDetailActivity.this.setResult(1, intent);
                StoreDetailActivity.this.startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * 下拉刷新和加载更多
     */
    private void initLoading() {
        // Wires pull-to-refresh and load-more to getGoodsList types 1 and 2 and sets up the
        // loading, empty and reload states of mLoading.
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() { //刷新监听
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The callback's layout is kept so that the async getGoodsList callbacks can stop
                // the same indicator later; it stays null until the first pull.
                mRefreshLayout = refreshLayout;
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getGoodsList(2);
                } else {
                    // No request is sent once the last page is reached; load-more is switched off
                    // until the next refresh turns it back on.
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                mCurrentPages = 1;
                // Refresh starts from page 1 again, so load-more must be re-enabled in case an
                // earlier pass switched it off.
                refreshLayout.setLoadmoreFinished(false);
                getGoodsList(1);
            }
        });

        //设置加载中动图
        mLoading.setStatus(LoadingLayout.Loading);

        //设置无数据时的提示文字
        mLoading.setEmptyText("暂时没有商品哦~");

        //点击无数据之后刷新
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload after an error or empty result shows the spinner again and starts a fresh
                // type 0 load.
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getGoodsList(0);
            }
        });
    }

    //计算距离最近要拍卖的商品
    private void compareSort(long timeStandard, int type) {
        // Finds the slot i that holds timeStandard, moves item i to the front, and gives each item
        // the time left until its slot ends. With x=30, y=10 and timeStandard=110, i=2 because
        // 80<=110<120; after the rotation the items get (120-110)*1000=10000,
        // (160-110)*1000=50000, and so on.
        for (int i = 0; i < n; i++) {
            // Java's % keeps the sign of the dividend, so a negative timeStandard (server time
            // before first_goods_time-y) matches no slot and the grid is not updated.
            if (timeStandard >= (x + y) * i && timeStandard < ((x + y) * (i + 1))) {
                Collections.rotate(mListBeans, -i);
                //每个商品的倒计时
                for (int j = 0; j < n; j++) {

                    // (j+i+1) slots counted from the start of the cycle is the end of the new j-th
                    // item's slot; subtracting timeStandard leaves the time remaining, scaled by
                    // 1000.
                    mListBeans.get(j).setTime(((x + y) * (j + i + 1) - timeStandard) * 1000);

                }
                notifyData(type);
            }
        }
    }

    /**
     * Replaces the displayed list with the rotated result for types 0 and 1 and redraws the grid;
     * type 1 also stops the refresh header.
     */
    private void notifyData(int type) {
        if (type == 0) {
            if (mListBeansAdd.size() != 0) {
                mListBeansAdd.clear();
            }
            mListBeansAdd.addAll(mListBeans);
            mStoreAdapter.notifyDataSetChanged();
        } else if (type == 1) {
            if (mListBeansAdd.size() != 0) {
                mListBeansAdd.clear();
            }
            mListBeansAdd.addAll(mListBeans);
            mStoreAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Each MSG_SORT_TEST advances the schedule by one item as if a new slot had just begun: the
     * list rotates left by one and item i gets (i+1) full slots, for example 40000, 80000, 120000
     * with x=30, y=10.
     */
    private void initNewbiesHandler() {
        // 新手处理器
        mNewbiesHandler = mOwnNewbiesHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_SORT_TEST) {
                    // Guards against a message arriving before any goods are loaded; mListBeans
                    // and mStoreAdapter are only set after a successful non-empty load.
                    if (mListBeans.size() > 0) {
                        Collections.rotate(mListBeans, -1);
                        for (int i = 0; i < n; i++) {
                            mListBeans.get(i).setTime(((x + y) * (i + 1)) * 1000);
                        }
                        if (mListBeansAdd.size() != 0) {
                            mListBeansAdd.clear();
                        }
                        mListBeansAdd.addAll(mListBeans);
                        mStoreAdapter.notifyDataSetChanged();
                    }
                }
            }

        };
    }

    /**
     * The list shared with StoreListAdapter; it is cleared and refilled, never replaced, so the
     * adapter's reference stays valid between reloads.
     */
    public List<StoreListDateBean.DataBean.ListBean> mListBeansAdd = new ArrayList<>();

    /**
     * Two-column grid; the adapter also gets x, the slot's beat value, for its own use.
     */
    private void initRcv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mStoreAdapter = new StoreListAdapter(this, mListBeansAdd, x);
        rcv_auction.setLayoutManager(gridLayoutManager);
        rcv_auction.setAdapter(mStoreAdapter);
    }

    //点击事件的弹出框
    private void showRulePopupView() {
        // A new popup the full size of the display is built on every open and anchored under
        // ll_title; it takes no focus and ignores outside touches, so it closes only through code.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        View ruleView = LayoutInflater.from(this).inflate(R.layout.pop_type_shop_layout, null);//加载弹出框的布局，作为contentView
        initRulePopupView(ruleView);
        rulePop = new PopupWindow(ruleView, width, height, false);//创建一个PopupWindow，宽高，不获取焦点
        rulePop.setOutsideTouchable(false);//点击外面不消失
        rulePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                flag = true;
            }
        });
        // Setting a background drawable is needed for the popup's touch settings to take effect.
        rulePop.setBackgroundDrawable(new ColorDrawable());//控件 有事件要和背景关联起来
        Utils.showAsDropDown(rulePop, ll_title, 0, 0);//展示
    }

    /**
     * Left list holds top-level categories, right three-column grid holds the subcategories of the
     * chosen one; tv_title acts as the choice of all categories.
     */
    private void initRulePopupView(View view) {
        RecyclerView rcv_type = (RecyclerView) view.findViewById(R.id.rcv_type);//左边的RecyclerView
        RecyclerView rcv_list = (RecyclerView) view.findViewById(R.id.rcv_list);//右边的RecyclerView
        tv_title = (TextView) view.findViewById(R.id.tv_title);//分类的名字
        img_choose = view.findViewById(R.id.img_choose);//对钩
        rcv_list.setLayoutManager(new GridLayoutManager(this, 3));
        mTypeNameAdapter = new TypeNameAdapter(this);
        rcv_list.setAdapter(mTypeNameAdapter);
        mTypeNameAdapter.setOnItemClickListener(this);
        typeDate(rcv_type);//方法实现上面和下面的数据展示


        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking all clears both the value and the category filter before reloading page
                // 1.
                yuanType = 0;  //全部的价值属于全部的意思也就是0
                goodsType = 0;
                getGoodsList(0);
                tv_type_name.setText("全部");
                tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
                type_start_img.setImageResource(R.mipmap.pull_down_img);
                rulePop.dismiss();
            }
        });
    }

    /**
     * The adapter is attached at once but stays empty until mTypeDate's request returns.
     */
    public void typeDate(RecyclerView rcv_type) {
        rcv_type.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        mTypeTitleAdapter = new TypeTitleAdapter(this);
        //获取商品分类的列表数据
        mTypeDate(mTypeTitleAdapter);
        rcv_type.setAdapter(mTypeTitleAdapter);
        mTypeTitleAdapter.setOnItemClickListener(this);
    }

    /**
     * A blocking progress dialog covers the request and is dismissed on both success and error; a
     * non-200 code leaves the category list empty.
     */
    private void mTypeDate(final TypeTitleAdapter mTypeTitleAdapter) {
        final Dialog dialog = ProgressDialog.createLoadingDialog(StoreDetailActivity.this, "");
        dialog.show();
        HttpRequest.getHttpInstance().getSendType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<SendTypeBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("Homesent", e.getMessage());
                        ToastUtils.s(StoreDetailActivity.this, e.getMessage());
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onNext(Result<List<SendTypeBean>> resultBean) {
                        LogUtils.E("homeSent", resultBean.toString());
                        if (resultBean.getCode() == 200) {
                            mSendTypeBeans = resultBean.getData();
                            // Clears old entries first so reopening the popup does not duplicate
                            // categories.
                            mTypeTitleAdapter.clearList();
                            mTypeTitleAdapter.addAll(mSendTypeBeans);
                            mTypeTitleAdapter.notifyDataSetChanged();
                        }
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_type:   //分类点击事件
                // The category header toggles the popup and resets the three value labels to
                // black, since the popup and a value filter highlight different controls.
                if (flag) {
                    flag = false;
                    tv_type_name.setTextColor(getResources().getColor(R.color.colorPrimaryDark));//颜色变化
                    type_start_img.setImageResource(R.mipmap.up_img);
                    tv_ten.setTextColor(getResources().getColor(R.color.colorBlack));
                    tv_century.setTextColor(getResources().getColor(R.color.colorBlack));
                    tv_thousand.setTextColor(getResources().getColor(R.color.colorBlack));
                    showRulePopupView();//弹出框展示
                } else {
                    flag = true;
                    tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
                    type_start_img.setImageResource(R.mipmap.pull_down_img);
                    tv_ten.setTextColor(getResources().getColor(R.color.colorBlack));
                    tv_century.setTextColor(getResources().getColor(R.color.colorBlack));
                    tv_thousand.setTextColor(getResources().getColor(R.color.colorBlack));
                    rulePop.dismiss();
                }
                break;
            case R.id.ll_ten:
                // Each value button sets its band 1, 2 or 3, keeps the current goodsType, empties
                // the grid at once and reloads page 1, then highlights only its own label.
                yuanType = 1;  //十元
                mListBeansAdd.clear();
                if (mStoreAdapter != null) mStoreAdapter.notifyDataSetChanged();
                getGoodsList(0);
                tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
                type_start_img.setImageResource(R.mipmap.pull_down_img);
                tv_ten.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                tv_century.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_thousand.setTextColor(getResources().getColor(R.color.colorBlack));
                if (rulePop != null && rulePop.isShowing()) {
                    rulePop.dismiss();
                }
                break;
            case R.id.ll_century:
                yuanType = 2;  //百元
                mListBeansAdd.clear();
                if (mStoreAdapter != null) mStoreAdapter.notifyDataSetChanged();
                getGoodsList(0);
                tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
                type_start_img.setImageResource(R.mipmap.pull_down_img);
                tv_ten.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_century.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                tv_thousand.setTextColor(getResources().getColor(R.color.colorBlack));
                if (rulePop != null && rulePop.isShowing()) {
                    rulePop.dismiss();
                }
                break;
            case R.id.ll_thousand:
                yuanType = 3;  //千元
                mListBeansAdd.clear();
                if (mStoreAdapter != null) mStoreAdapter.notifyDataSetChanged();
                getGoodsList(0);
                tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
                type_start_img.setImageResource(R.mipmap.pull_down_img);
                tv_ten.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_century.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_thousand.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                if (rulePop != null && rulePop.isShowing()) {
                    rulePop.dismiss();
                }
                break;

        }
    }

    /**
     * Applies a chosen category as the goods filter: stores name and type code, shows the name in
     * the header, empties the grid and reloads page 1 before closing the popup.
     */
    @Override
    public void onItemClick(String name, int type) {

        mTitleName = name;
        goodsType = type;
        tv_type_name.setText(name);
        tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
        type_start_img.setImageResource(R.mipmap.pull_down_img);
        mListBeansAdd.clear();
        if (mStoreAdapter != null) mStoreAdapter.notifyDataSetChanged();
        getGoodsList(0);
        rulePop.dismiss();
    }

    /**
     * A category with subcategories only fills the right grid and records its type, keeping the
     * popup open; one without subcategories is applied at once like a final choice.
     */
    @Override
    public void onNamesItemClick(List<SendTypeBean.SelfBean> bean, int type, String title) {
        if (bean.size() != 0) {
            // Hides the check mark and dims tv_title so the all option no longer appears selected.
            img_choose.setVisibility(View.GONE);
            tv_title.setTextColor(getResources().getColor(R.color.colorTextSecondary));
            mTypeNameAdapter.clearList();
            mTypeNameAdapter.addAll(bean);
            mTypeNameAdapter.notifyDataSetChanged();
            mTitleName = title;
            goodsType = type;
        } else {
            mTitleName = title;
            goodsType = type;
            tv_type_name.setText(title);
            tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
            type_start_img.setImageResource(R.mipmap.pull_down_img);
            getGoodsList(0);
            rulePop.dismiss();
        }
    }

    /**
     * Every return to the foreground reloads page 1, so countdowns are recomputed from fresh
     * server time.
     */
    @Override
    public void onStart() {
        super.onStart();
        getGoodsList(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOwnNewbiesHandler != null) {
            mOwnNewbiesHandler.removeCallbacksAndMessages(null);
            if (mNewbiesHandler == mOwnNewbiesHandler) {
                mNewbiesHandler = null;
            }
            mOwnNewbiesHandler = null;
        }
    }

    /**
     * mActivitetBean keeps the parsed response because the notice flow reads the first activity
     * URL from it, while mNoticeList holds its entries for the chained image dialogs.
     */
    public StoreActiviteBean mActivitetBean;
    public StoreNoticeBean storeNoticetBean;
    public List<StoreActiviteBean.DataBean> mNoticeList = new ArrayList<>();

    /**
     * Replaces mNoticeList with the store's activity entries on code 200; other codes and errors
     * leave the old list.
     */
    private void storeActiviteDialog() {
        HttpRequest.getHttpInstance().storeDf(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        LogUtils.e("mHomeNotice", "onError = " + e.getMessage());

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("mHomeNotice", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                mActivitetBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), StoreActiviteBean.class);
                                mNoticeList.clear();
                                mNoticeList.addAll(mActivitetBean.getData());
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
     * Shows the store notice when the response has a non-empty list; otherwise it falls back to
     * the first activity image, which relies on storeActiviteDialog having filled mNoticeList and
     * mActivitetBean first.
     */
    private void mStoreNotice() {
        HttpRequest.getHttpInstance().getStoreNotice(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("mStoreNotice", "onError = " + e.getMessage());
                        // A failed notice request also stops the refresh header and switches the
                        // page to the error state.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("mStoreNotice", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                storeNoticetBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), StoreNoticeBean.class);
                                if (storeNoticetBean.getData().getList().size() != 0) {
                                    storeNotice(storeNoticetBean.getData().getTitle(), storeNoticetBean.getData().getShare_title(), storeNoticetBean.getData().getShare_content(), storeNoticetBean.getData().getUrl());
                                }
                            } else {
                                LogUtils.e("sxx", "go on ");
                                if (mNoticeList.size() != 0) {
                                    showNoticeDialog(mActivitetBean.getData().get(0).getUrl());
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
     * Shows one image with 40px rounded corners in a dialog that cannot be cancelled; tapping the
     * image or close moves to the next entry of mNoticeList after one second. With three entries,
     * the images at 0, 1 and 2 appear in turn and the chain stops when noticePosition reaches 3.
     */
    private void showNoticeDialog(String url) {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_special_zone, null);
        ImageView iv_iv_zone = view.findViewById(R.id.iv_zone);
        Glide.with(this).load(url).transform(new CenterCrop(), new RoundedCorners(40)).into(iv_iv_zone);
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(this);
        ViewHolder viewHolder = new ViewHolder(view);
        dialogPlusBuilder.setContentHolder(viewHolder);
        dialogPlusBuilder.setCancelable(false);
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        dialogPlusBuilder.setContentBackgroundResource(R.color.color_transparent);
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.iv_close:
                    case R.id.iv_zone:
                        dialog.dismiss();
                        noticePosition++;
                        if (noticePosition < mNoticeList.size()) {
                            // The delay runs on the main thread because the click that creates
                            // this Handler arrives there; noticePosition is read when the runnable
                            // fires, not when it is posted.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showNoticeDialog(mNoticeList.get(noticePosition).getUrl());
                                }
                            }, 1000);
                        }
                        break;
                }
            }
        };
        dialogPlusBuilder.setOnClickListener(onClickListener);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
    }

    /**
     * Shows a cancellable store notice; tapping the background opens the share web page with
     * storeImg from getStoreList, and closing it moves on to the activity images.
     */
    private void storeNotice(String title, String shareTitle, String shareContent, String url) {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_store_notice, null);
        ViewHolder viewHolder = new ViewHolder(view);
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(this);
        dialogPlusBuilder.setContentHolder(viewHolder);
        dialogPlusBuilder.setCancelable(true);
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        dialogPlusBuilder.setContentBackgroundResource(R.color.color_transparent);
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.img_bg:
                        WebViewShareActivity.loadUrl(StoreDetailActivity.this, url, storeImg, title, shareTitle, shareContent, storeId);
                        dialog.dismiss();
                        break;
                    case R.id.iv_close:
                        dialog.dismiss();
                        // After the notice is closed, the first activity image follows one second
                        // later when any exist; further images then continue through
                        // showNoticeDialog's own chain.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mNoticeList.size() != 0) {
                                    showNoticeDialog(mActivitetBean.getData().get(0).getUrl());
                                }
                            }
                        }, 1000);
                        break;
                }
            }
        };
        dialogPlusBuilder.setOnClickListener(onClickListener);
        DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
    }
}
