/*
 * Shows the user's wallet: three profit figures at the top, a list of detail records below,
 * pull-to-refresh, and a loading/error overlay. onCreate starts the record request and wires the
 * refresh and reload handlers. onStart runs every time the screen returns; it re-reads the cached
 * verification flag and usable profit and then requests the user's profit figures. Both requests
 * run on an IO thread and deliver on the main thread, where the JSON body is parsed with Gson into
 * the list or the text views. The two buttons open the record history, or either cash withdrawal
 * or identity verification depending on the verification flag.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.DetailRecordAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.DetailRecordBean;
import com.garrovia.pailide.bean.UserInfoBean;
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
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyWalletActivity extends BaseActivity {
    /**
     * Also passed as the first argument of the user-info request.
     */
    public static final String TAG = "MyWalletActivity";
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.tv_useable_profit)
    public TextView mTvUseableProfit;
    @BindView(R.id.tv_sum_profit)
    public TextView mTvSumProfit;
    @BindView(R.id.tv_today_profit)
    public TextView mTvTodayProfit;
    @BindView(R.id.rcv_detail)
    public RecyclerView mRcvDetail;
    /**
     * Verification flag read from preferences. Only the exact string "1" leads to the withdrawal
     * screen.
     */
    public String isReal;
    public DetailRecordBean detailRecordBean;
    public List<DetailRecordBean.DataBean> mListBeans;
    public DetailRecordAdapter detailRecordAdapter;
    /**
     * Stays null until the user first pulls to refresh or load more, so the first load from
     * onCreate only updates mLoading.
     */
    public RefreshLayout mRefreshLayout;
    public String sumProfit;
    public String todayProfit;
    public UserInfoBean userInfoBean;
    /**
     * Read from preferences in onStart rather than from the user-info response, and initView shows
     * it unchanged.
     */
    public String usableProfit;
    /**
     * Kept so onDestroy can cancel a record request that is still running. The user-info request
     * is not stored.
     */
    private Subscription mDetailSubscription;

    private void getDetailRecord() {
        // The token is read from preferences on every call, so each refresh uses whatever value is
        // stored at that moment.
        String user_token = (String) SPUtils.get(this, "user_token", "");
        // The arguments 1 and 1 are the same on every call, including refreshes and reloads.
        mDetailSubscription = HttpRequest.getHttpInstance()
                .getDetailRecord(user_token, 1, 1)
                .subscribeOn(Schedulers.io()) //IO线程请求数据
                .observeOn(AndroidSchedulers.mainThread()) //主线程根据结果更新UI
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The null checks let a late callback finish without touching view fields
                        // that have already been cleared.
                        if (mLoading != null){
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        if (mRefreshLayout != null){
                            // Passing false marks the refresh as failed in the header.
                            mRefreshLayout.finishRefresh(false);
                        }
                        LogUtils.E("getDetailRecord", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getDetailRecord", jsonObject.toString());
                            // The body goes through JSONObject first, so malformed JSON lands in
                            // the JSONException branch before Gson sees it.
                            detailRecordBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), DetailRecordBean.class);
                            // Builds a new adapter from the parsed list on each call, replacing
                            // whatever the previous load showed.
                            initRcv();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                            if (mRefreshLayout != null){
                                mRefreshLayout.finishRefresh();
                                // Switches load more back on after onLoadmore has switched it off.
                                mRefreshLayout.setLoadmoreFinished(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        }
                    }
                });
    }

    private void getUserInfo() {
        String user_token = (String) SPUtils.get(this, "user_token", "");
        HttpRequest.getHttpInstance()
                .getUserInfo(TAG, user_token)
                .subscribeOn(Schedulers.io()) //IO线程请求数据
                .observeOn(AndroidSchedulers.mainThread()) //主线程根据结果更新UI
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getUserInfo", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getUserInfo", jsonObject.toString());
                            userInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), UserInfoBean.class);
                            // initView is called only after a successful parse, so userInfoBean is
                            // set when it reads it.
                            initView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initRcv() {
        // Needs detailRecordBean, which is why it is called only from onNext after parsing.
        mListBeans = detailRecordBean.getData();
        detailRecordAdapter = new DetailRecordAdapter(this, R.layout.item_detail_record, mListBeans);
        mRcvDetail.setLayoutManager(new LinearLayoutManager(this));
        mRcvDetail.setAdapter(detailRecordAdapter);
    }

    private void initRefresh() {
        mFooter.setAccentColorId(R.color.colorAccent);
        mFooter.setTextSizeTitle(12);
        // The overlay starts in Loading, and onNext or onError later switches it to Success or
        // Error.
        mLoading.setStatus(LoadingLayout.Loading);
        //重新加载数据
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Setting Loading before the retry hides the error view while the request runs.
                mLoading.setStatus(LoadingLayout.Loading);
                getDetailRecord();
            }
        });
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // Load more fetches nothing. It marks paging as finished straight away, so the
                // footer reports that there is no more data.
                mRefreshLayout.setLoadmoreFinished(true);
                mRefreshLayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // The header closes straight away, and onNext closes it again when the new records
                // arrive. The list itself changes only at that point.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setLoadmoreFinished(false);
                getDetailRecord();
            }
        });
    }

    private void initView() {
        // Usable profit comes from preferences, and the other two figures come from the server
        // response.
        mTvUseableProfit.setText(usableProfit);
        mTvSumProfit.setText(userInfoBean.getData().getTotal_revenue());
        mTvTodayProfit.setText(userInfoBean.getData().getDateProfit());
    }

    @OnClick({R.id.ll_detail_record, R.id.ll_apply_profit})
    public void clickBtn(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_detail_record:
                intent = new Intent(this, DetailRecordActivity.class);
                intent.putExtra("id", 1);
                startActivity(intent);
                break;
            case R.id.ll_apply_profit:
                // isReal is set in onStart, which runs before any click can arrive.
                if (isReal.equals("1")) {
                    intent = new Intent(this, ApplyCashActivity.class);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, IdentityAuthentication.class));
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this,true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("我的钱包");
        // Records are loaded once here, while the profit figures are requested in onStart so they
        // reload each time the screen comes back.
        getDetailRecord();
        initRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        isReal = (String) SPUtils.get(this, "user_real", "");
        usableProfit = (String) SPUtils.get(this, "user_profit", "");
        getUserInfo();
    }

    @Override
    public void onDestroy() {
        if (mDetailSubscription != null) {
            // Cancelling stops the record callbacks from touching this activity after it is
            // destroyed.
            mDetailSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
