/*
 * Shows the delivery tracking for one order. The order id and a goods image URL come from the
 * launching intent, and getLogisticsInfo fetches tracking data for that id. On a 200 reply,
 * initData fills the header views and initRcv lists the tracking entries. Other codes show the
 * loading layout's empty state, and failures show its error state. Pull-to-refresh and the reload
 * button both call getLogisticsInfo again.
 */
package com.garrovia.pailide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.LogisticsInfoAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.LogisticsInfoBean;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.widget.GlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 *  物流信息的Activity
 */
public class LogisticsInfoActivity extends BaseActivity {

    /**
     * Tracking entries from the latest successful reply; each successful fetch replaces the list
     * along with the adapter.
     */
    public List<LogisticsInfoBean.DataBean.ResultBean.ListBean> mListBeans;
    @BindView(R.id.iv_goods)
    public ImageView mIvGoods;
    @BindView(R.id.tv_logistics_status)
    public TextView mTvLogisticsStatus;
    @BindView(R.id.iv_deliver_company)
    public ImageView mIvDeliverCompany;
    @BindView(R.id.tv_deliver_company)
    public TextView mTvDeliverCompany;
    @BindView(R.id.tv_waybill_number)
    public TextView mTvWaybillNum;
    @BindView(R.id.tv_official_phone)
    public TextView mTvOfficialPhone;
    @BindView(R.id.rcv_logistics)
    public RecyclerView mRcvLogistics;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    /**
     * Data part of the latest 200 reply; initData reads it right after it is set.
     */
    public LogisticsInfoBean.DataBean mDataBeans;
    /**
     * Both are read once from the intent in onCreate. Only mOrderId goes into the request; mUrl is
     * used only for the goods image.
     */
    public String mOrderId, mUrl;
    /**
     * Null until the first pull-to-refresh. Until then the initial load and reload-button fetches
     * skip finishRefresh.
     */
    public RefreshLayout mRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_info);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("物流信息");
        mTvDivider.setVisibility(View.VISIBLE);
        mOrderId = getIntent().getStringExtra("orderId");
        mUrl = getIntent().getStringExtra("url");
        // initRefresh runs before the first fetch, so the Loading state and the listeners are in
        // place before any reply arrives.
        initRefresh();
        getLogisticsInfo();
    }

    // 获取物流信息
    private void getLogisticsInfo() {
        HttpRequest.getHttpInstance().getLogisticsInfo(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getLogisticsInfo", "onError = " + e.getMessage());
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
                            LogUtils.E("getLogisticsInfo", jsonObject.toString());
                            // Any code other than 200 shows the empty state, with the waiting text
                            // set in initRefresh.
                            if (jsonObject.optInt("code") == 200) {
                                LogisticsInfoBean logisticsInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), LogisticsInfoBean.class);
                                mDataBeans = logisticsInfoBean.getData();
                                initData();
                                if (mLoading != null) {
                                    mLoading.setStatus(LoadingLayout.Success);
                                }
                            } else {
                                if (mLoading != null) {
                                    mLoading.setStatus(LoadingLayout.Empty);
                                }
                            }
                            // Ends a pull-to-refresh as a success even for a non-200 reply; only
                            // onError ends it as failed.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });

    }

    // 初始化数据
    private void initData() {
        GlideImageLoader.displayImage(this, mUrl, mIvGoods);
        // Delivery status values 0 through 6 each map to a label; for example, 3 shows the
        // signed-for text. Any other value leaves the status text unchanged.
        if (mDataBeans.getResult().getDeliverystatus() == 0) {
            mTvLogisticsStatus.setText("快递已揽件");
        } else if (mDataBeans.getResult().getDeliverystatus() == 1) {
            mTvLogisticsStatus.setText("运输中");
        } else if (mDataBeans.getResult().getDeliverystatus() == 2) {
            mTvLogisticsStatus.setText("派件中");
        } else if (mDataBeans.getResult().getDeliverystatus() == 3) {
            mTvLogisticsStatus.setText("已签收");
        } else if (mDataBeans.getResult().getDeliverystatus() == 4) {
            mTvLogisticsStatus.setText("派送失败");
        } else if (mDataBeans.getResult().getDeliverystatus() == 5) {
            mTvLogisticsStatus.setText("疑难件");
        } else if (mDataBeans.getResult().getDeliverystatus() == 6) {
            mTvLogisticsStatus.setText("退件签收");
        }
        // The courier logo, name, waybill number and phone come from the same result object as the
        // status.
        GlideImageLoader.displayImage(this, mDataBeans.getResult().getLogo(), mIvDeliverCompany);
        mTvDeliverCompany.setText(mDataBeans.getResult().getExpName());
        mTvWaybillNum.setText(mDataBeans.getResult().getNumber());
        mTvOfficialPhone.setText(mDataBeans.getResult().getExpPhone());
        mListBeans = mDataBeans.getResult().getList();

        initRcv();
    }

    // 初始化RecyclerView
    private void initRcv() {
        // A new adapter is built on every successful fetch, so a refresh replaces the list rather
        // than adding to it.
        LogisticsInfoAdapter logisticsInfoAdapter = new LogisticsInfoAdapter(this, R.layout.item_logistics_info, mListBeans);
        mRcvLogistics.setLayoutManager(new LinearLayoutManager(this));
        mRcvLogistics.setAdapter(logisticsInfoAdapter);
    }

    // 初始化 SmartRefreshLayout
    private void initRefresh() {
        //下拉刷新
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                getLogisticsInfo();
            }
        });
        // The layout stays in the Loading state until the first reply sets Success, Empty or
        // Error.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("商家正在备货，请耐心等候~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Goes back to Loading before fetching again, so the error or empty view is
                // replaced while the request runs.
                mLoading.setStatus(LoadingLayout.Loading);
                getLogisticsInfo();
            }
        });
    }
}
