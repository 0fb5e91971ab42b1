/*
 * Shows a paged two-column grid of past auction items for one day, chosen as today, yesterday or a
 * date from a picker. First load, date changes and retries call getHistoryData with type 0,
 * pull-to-refresh uses type 1 and pull-up uses type 2. The request runs on the io scheduler and
 * its reply is handled on the main thread, where notifyData merges the page into mDataBeans and
 * closes the matching indicator. mDay, mCurrentPages and mTotalPages are shared between the click
 * handlers, the pull listeners and the response callbacks, and mDay must be set before a request
 * is sent because it is read when the call is built.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.HistoryGoodsAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.HomeListBean;
import com.garrovia.pailide.utils.DateUtils;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述：历史拍卖
 */
public class HomeHistoryActivity extends BaseActivity {

    @BindView(R.id.footer)
    ClassicsFooter mFooter;
    @BindView(R.id.loading)
    LoadingLayout mLoading;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rcv_history)
    RecyclerView mRcvHistory;
    @BindView(R.id.tv_today)
    TextView mTvToday;
    @BindView(R.id.view_today)
    View viewToday;
    @BindView(R.id.tv_yesterday)
    TextView mTvYesterday;
    @BindView(R.id.view_yesterday)
    View viewYesterday;
    @BindView(R.id.tv_time_choose)
    RelativeLayout tv_time_choose;
    @BindView(R.id.history_time)
    TextView history_time;
    /**
     * Backing list for the grid, cleared and refilled in place; the same object is handed to the
     * adapter in initRcv and indexed by position in the click listener.
     */
    private List<HomeListBean.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Items from the latest successful response, held only until notifyData copies them into
     * mDataBeans.
     */
    private List<HomeListBean.DataBean> mDataBeansAdd;
    /**
     * Set from the response's count field and compared with mCurrentPages in onLoadmore; it is 0
     * until the first success, so an early pull-up with mCurrentPages at 1 just ends load-more.
     */
    private int mTotalPages;
    /**
     * Layout passed to the latest pull callback; null until the user first pulls, which is why the
     * type 1 and 2 completion paths check it.
     */
    private RefreshLayout mRefreshLayout;
    private HomeListBean historyListBean;
    /**
     * One-based page sent with the next request; every type 0 request resets it to 1.
     */
    private int mCurrentPages = 1;
    private HistoryGoodsAdapter historyGoodsAdapter;
    /**
     * Captured once at creation and never reassigned, so the today and yesterday dates stay
     * relative to the creation day even if the screen stays open past midnight.
     */
    private Date date = new Date();
    /**
     * Date string sent with each request and shown in history_time.
     */
    private String mDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_history);
        // Binding must follow setContentView so the ids are found in the inflated layout; the
        // required-view lookups throw if any is missing.
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this,true);

        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("历史拍卖");

        mTvDivider.setVisibility(View.VISIBLE);

        // Default to today so the first request has a date.
        mDay= DateUtils.time1(date);
        history_time.setText(mDay);

        // initRcv must run before any response arrives, because notifyData uses
        // historyGoodsAdapter; the request is sent only after both setups.
        initLoading();
        initRcv();
        getHistoryData(0);
    }

    /**
     * Each choice highlights itself, dims the others, sets mDay and reloads from page 1 as a type
     * 0 request, so the result is reported through the loading layout rather than the pull
     * indicators.
     */
    @OnClick({R.id.ll_today, R.id.ll_yesterday, R.id.tv_time_choose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_today:
                mTvToday.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                viewToday.setVisibility(View.VISIBLE);

                mTvYesterday.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                viewYesterday.setVisibility(View.GONE);

                // The label colour changes here; its text is set to today's date below.
                history_time.setTextColor(getResources().getColor(R.color.colorTextPrimary));
                //获取历史数据
                mCurrentPages = 1;
                // Recomputed from the creation-time date field, not the current clock.
                mDay = DateUtils.time1(date);
                history_time.setText(mDay);
                getHistoryData(0);
                break;
            case R.id.ll_yesterday:
                //获取昨日日期
                mTvToday.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                viewToday.setVisibility(View.GONE);

                mTvYesterday.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                viewYesterday.setVisibility(View.VISIBLE);

                history_time.setTextColor(getResources().getColor(R.color.colorTextPrimary));

                //获取历史数据
                mCurrentPages = 1;
                try {
                    // dateAdd with -1 steps back one day from the date field; if it throws
                    // ParseException, mDay and the label keep their previous values.
                    mDay = DateUtils.time1(DateUtils.dateAdd(date, -1, true));
                    history_time.setText(mDay);
                    getHistoryData(0);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                getHistoryData(0);
                break;
            case R.id.tv_time_choose:
                mTvToday.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                viewToday.setVisibility(View.GONE);

                mTvYesterday.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                viewYesterday.setVisibility(View.GONE);

                history_time.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                // mDay and the label change only once a date is confirmed; cancelling leaves mDay
                // and the list as they were, though the tabs are already dimmed and the label
                // highlighted.
                new TimePickerBuilder(this, new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Here date is the picked value, which shadows the field, so the field the
                        // tabs use is left unchanged.
                        history_time.setText(DateUtils.dateToString(date,"yyyy-MM-dd"));
                        mDay=DateUtils.dateToString(date,"yyyy-MM-dd");

                        //获取历史数据
                        mCurrentPages = 1;
                        getHistoryData(0);
                    }
                })
                        .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.colorTextThird))//取消按钮文字颜色
                        .build()
                        .show();
                break;
        }
    }

    /**
     * Wires the pull gestures and the loading layout to getHistoryData; the loading layout stays
     * in Loading until a type 0 response sets Empty, Success or Error.
     */
    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Example: with mTotalPages 3, pages 1 and 2 step to the next page, and at page 3
                // load-more is marked finished so the footer stops asking.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getHistoryData(2);//上拉加载
                } else {
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                mCurrentPages = 1;
                // A refresh re-enables load-more that reaching the last page turned off.
                refreshlayout.setLoadmoreFinished(false);
                getHistoryData(1);//刷新
            }
        });
        //点击重试时重新加载接口
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂未竞拍历史");
        // Reload from the Error view, which only a failed type 0 request sets.
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getHistoryData(0);
            }
        });
    }

    //0. 初始化 1.刷新 2.加载
    private void getHistoryData(int type) {
        // Date changes and retries land here, so the page is reset and load-more re-enabled even
        // if the previous day had reached its last page.
        if (type == 0) {
            mCurrentPages = 1;
            mRefresh.setLoadmoreFinished(false);
        }
        // Sends the stored user_token (empty string if none), the page, a page size of 10 and
        // mDay; these are read as the call is built.
        HttpRequest.getHttpInstance().getHistoryInfo((String) SPUtils.get(this, "user_token", ""), mCurrentPages, 10, mDay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getHistoryData", "onError = " + e.getMessage());
                        // A failed first load shows the loading layout's error view; failed pulls
                        // only close the indicators.
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                if (type == 2) {
                                    // Undo the increment made in onLoadmore so the next pull-up
                                    // asks for the same page again.
                                    mCurrentPages--;
                                }
                                // Both finish calls are made because this path does not track
                                // which gesture is open; false marks the pull as failed.
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body; an IOException from it or a
                            // JSONException from malformed JSON is passed to onError like a
                            // network failure.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getHistoryData", jsonObject.toString());
                            int code = jsonObject.optInt("code");
                            // Any other code is handled like a failed request, so the loading view
                            // and the pull indicators are finished.
                            if (code == 200) {
                                // The JSON text is parsed again into HomeListBean; its count
                                // becomes the page limit used in onLoadmore.
                                historyListBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), HomeListBean.class);
                                mDataBeansAdd = historyListBean.getData();
                                mTotalPages = historyListBean.getCount();

                                notifyData(type);
                            } else {
                                onError(new IllegalStateException("code = " + code));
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

    //0. 初始化 1.刷新 2.加载
    private void notifyData(int type) {
        // Types 0 and 1 replace the list; type 0 also picks Empty or Success on the loading layout
        // from the new size, type 1 closes the refresh header.
        if (type == 0) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            historyGoodsAdapter.notifyDataSetChanged();

            if (mDataBeans.size() == 0) {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Empty);
                }
            } else {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Success);
                }
            }
        } else if (type == 1) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            historyGoodsAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {
            mDataBeans.addAll(mDataBeansAdd);
            // Notify only the appended range. Example: 20 items plus 10 new gives 30, so insertion
            // starts at 30 - 10 = 20 with a count of 10.
            historyGoodsAdapter.notifyItemRangeInserted(mDataBeans.size() - mDataBeansAdd.size(), mDataBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    private void initRcv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        historyGoodsAdapter = new HistoryGoodsAdapter(this, R.layout.item_goods, mDataBeans);
        mRcvHistory.setLayoutManager(gridLayoutManager);
        mRcvHistory.setAdapter(historyGoodsAdapter);
        // Items with is_type 1 open HistoryGoodsDetailActivity keyed by id; any other is_type
        // opens AuctionGoodsDetailActivity keyed by gid, both under the extra name shopId.
        historyGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转商品详情
                if(mDataBeans.get(position).getIs_type()==1){
                    Intent intent = new Intent(HomeHistoryActivity.this, HistoryGoodsDetailActivity.class);
                    intent.putExtra("shopId", mDataBeans.get(position).getId());
                    startActivity(intent);

                }else {
                    Intent intent = new Intent(HomeHistoryActivity.this, AuctionGoodsDetailActivity.class);
                    intent.putExtra("shopId",mDataBeans.get(position).getGid());
                    startActivity(intent);
                }
            }
        });
    }
}
