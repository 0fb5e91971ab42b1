/*
 * Shows the user's followed items as a paged two-column grid with pull-to-refresh, pull-up paging
 * and a loading layout with retry. getMyFollowData sends the token and page on the io scheduler,
 * parses the reply on the main thread and hands the new items to notifyData. Its type argument (0
 * first load or retry, 1 refresh, 2 next page) decides whether the list is replaced or extended
 * and which indicator is closed. mCurrentPages, mTotalPages and mRefreshLayout are shared between
 * the pull callbacks and the response callbacks.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.MyFollowAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.MyFollowBean;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述：我的关注
 */
public class MyFollowActivity extends BaseActivity {

    @BindView(R.id.rcv_my_attention)
    RecyclerView mRcvFollow;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.footer)
    ClassicsFooter mFooter;
    @BindView(R.id.loading)
    LoadingLayout mLoading;

    /**
     * Backing list kept as one object and changed in place; initRcv gives it to the adapter and
     * the click listener indexes it by position.
     */
    private List<MyFollowBean.DataBean> mDataBeans = new ArrayList<>();
    private List<MyFollowBean.DataBean> mDataBeansAdd;
    /**
     * Taken from the response count and checked in onLoadmore; 0 until the first success, so an
     * early pull-up just ends load-more.
     */
    private int mTotalPages;
    /**
     * Set by each pull callback and read when its response arrives; null before any pull, so the
     * completion paths check it.
     */
    private RefreshLayout mRefreshLayout;
    private MyFollowBean myFollowBean;
    private int mCurrentPages = 1;
    private MyFollowAdapter myFollowAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);

        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("我的关注");

        // The adapter has to exist before the first response reaches notifyData.
        initLoading();
        initRcv();
        getMyFollowData(0);
    }

    /**
     * Connects the pull gestures and the reload button to getMyFollowData; the loading layout
     * shows Loading until a type 0 response sets its final state.
     */
    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Example: with mTotalPages 2, the first pull-up loads page 2 and the next one
                // marks load-more finished.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getMyFollowData(2);//上拉加载
                } else {
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                mCurrentPages = 1;
                // Re-enables load-more that reaching the last page switched off.
                refreshlayout.setLoadmoreFinished(false);
                getMyFollowData(1);//刷新
            }
        });
        //点击重试时重新加载接口
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("请前往商品详情点击关注~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getMyFollowData(0);
            }
        });
    }


    //0. 初始化 1.刷新 2.加载
    private void getMyFollowData(int type) {
        // Only the page is reset here; the load-more finished flag is left as it is and is cleared
        // by onRefresh.
        if (type == 0) {
            mCurrentPages = 1;
        }
        // Sends the stored user_token (empty string if none) and the page, both read as the call
        // is built.
        HttpRequest.getHttpInstance().getMyFollowInfo((String) SPUtils.get(this, "user_token", ""), mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getMyFollowInfo", "onError = " + e.getMessage());
                        // A failed first load or retry shows the error view, from which the reload
                        // listener retries; failed pulls only close the indicators.
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                if (type == 2) {
                                    // Step back the page that onLoadmore advanced so the same page
                                    // is requested again.
                                    mCurrentPages--;
                                }
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // A failure reading the body or parsing it as JSON is sent to onError
                            // as well.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getMyFollowInfo", jsonObject.toString());
                            int code = jsonObject.optInt("code");
                            // Other codes are handled like a request error.
                            if (code == 200) {
                                // The JSON text is parsed again into MyFollowBean; its count
                                // becomes the limit used in onLoadmore.
                                myFollowBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), MyFollowBean.class);
                                mDataBeansAdd = myFollowBean.getData();
                                mTotalPages = myFollowBean.getCount();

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
        // Type 0 replaces the list and picks Empty or Success on the loading layout from the new
        // size.
        if (type == 0) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            myFollowAdapter.notifyDataSetChanged();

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
            // Refresh also replaces the list but reports through the refresh header, leaving the
            // loading layout as it was.
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            myFollowAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {
            mDataBeans.addAll(mDataBeansAdd);
            // Example: 10 items plus 10 new gives 20, so 10 rows are announced from position 20 -
            // 10 = 10.
            myFollowAdapter.notifyItemRangeInserted(mDataBeans.size() - mDataBeansAdd.size(), mDataBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    private void initRcv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        myFollowAdapter = new MyFollowAdapter(this, R.layout.item_goods, mDataBeans);
        mRcvFollow.setLayoutManager(gridLayoutManager);
        mRcvFollow.setAdapter(myFollowAdapter);
        // Every item opens AuctionGoodsDetailActivity with its gid under the extra name shopId.
        myFollowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyFollowActivity.this, AuctionGoodsDetailActivity.class);
                intent.putExtra("shopId", mDataBeans.get(position).getGid());
                startActivity(intent);
            }
        });
    }
}
