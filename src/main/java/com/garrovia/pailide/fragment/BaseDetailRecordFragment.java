/*
 * Shows one category of paged transaction-detail records in a pull-to-refresh list. onCreateView
 * inflates and binds the layout once. It reads the "type" argument and the saved "user_token",
 * wires the refresh, load-more and reload listeners, builds the adapter over mListBeans, and
 * requests the first page. Every request goes through getDetailRecord with a mode: 0 for the first
 * load or a reload, which drives the LoadingLayout status; 1 for pull-to-refresh; and 2 for
 * load-more. Modes 1 and 2 are finished through the RefreshLayout kept from the listener. A
 * code-200 response fills mListBeansAdd and mTotalPages, and notifyData then merges them into the
 * list the adapter shares.
 */
package com.garrovia.pailide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.DetailRecordAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.DetailRecordBean;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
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

public class BaseDetailRecordFragment extends Fragment {

    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.rcv_detail)
    public RecyclerView mRcvDetail;
    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;

    public Unbinder unbinder;
    public RefreshLayout mRefreshLayout;


    public View mView;
    /**
     * One-based page number sent to the server. It is reset to 1 for the first load, a reload and
     * a refresh, incremented before a load-more, and decremented again if that load-more fails.
     */
    public int mCurrentPages = 1;
    /**
     * Taken from the response's count and compared with mCurrentPages to decide whether another
     * page exists; with 3, load-more fetches pages 2 and 3 and then marks loading finished.
     */
    public int mTotalPages;
    public String mToken;
    public int mType;
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll, never
     * replaced; mListBeansAdd holds only the latest page.
     */
    public List<DetailRecordBean.DataBean> mListBeans = new ArrayList<>();
    public List<DetailRecordBean.DataBean> mListBeansAdd;
    public DetailRecordAdapter detailRecordAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is cached on the fragment, so inflation, setup and the first request
        // run once per instance even when the view is created again.
        if (mView == null) {

            mView = inflater.inflate(R.layout.fragment_base_detail_record, container, false);
            unbinder = ButterKnife.bind(this, mView);
            mType = getArguments().getInt("type", 0);
            mToken = (String) SPUtils.get(getContext(), "user_token", "");
            initLoading();
            initRcv();
            getDetailRecord(0);
        }
        // A cached view can still be attached to its old container, and a view may have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        // Binding again is needed because onDestroyView unbinds and nulls the view fields even
        // though the same mView comes back.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    private void initRcv() {
        detailRecordAdapter = new DetailRecordAdapter(getContext(), R.layout.item_detail_record, mListBeans);
        mRcvDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvDetail.setNestedScrollingEnabled(false);
        mRcvDetail.setAdapter(detailRecordAdapter);
    }

    private void initLoading() {

        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        // The same listener serves both gestures and stores the RefreshLayout, which
        // getDetailRecord's modes 1 and 2 need in order to stop the spinner.
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // With mCurrentPages 2 and mTotalPages 3, page 3 is requested; at 3 of 3 no
                // request is made and the footer is marked finished.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getDetailRecord(2);
                } else {
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                mCurrentPages = 1;
                // Refresh turns load-more back on, since reaching the last page may have switched
                // it off.
                refreshLayout.setLoadmoreFinished(false);
                getDetailRecord(1);
            }
        });
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂无相关明细");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // A reload from the error or empty state uses mode 0, so its result sets the
                // LoadingLayout status again.
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getDetailRecord(0);
            }
        });
    }


    //获取交易明细记录
    private void getDetailRecord(final int type) {

        // Mode 0 always starts from page 1, whatever page was reached earlier.
        if (type == 0) mCurrentPages = 1;

        HttpRequest.getHttpInstance().getDetailRecord(
                mToken,
                mType,
                mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getDetailRecord", "onError = " + e.getMessage());
                        // The null checks cover responses that arrive after unbind has cleared
                        // mLoading, and gestures whose RefreshLayout was never stored.
                        if (type == 0) {
                            if (mLoading == null) {
                                return;
                            }
                            mLoading.setStatus(LoadingLayout.Error);
                        } else {
                            if (mRefreshLayout == null) {
                                return;
                            }
                            if (type == 2) {
                                // Undoes the increment made in onLoadmore, so the next attempt
                                // asks for the same page again.
                                mCurrentPages--;
                            }
                            // Both finishes are called because this branch serves refresh and
                            // load-more alike.
                            mRefreshLayout.finishLoadmore(false);
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getDetailRecord", jsonObject.toString());
                            // A body with any other code is handled as a failed request.
                            if (jsonObject.optInt("code") == 200) {
                                DetailRecordBean detailRecordBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), DetailRecordBean.class);
                                mListBeansAdd = detailRecordBean.getData();
                                mTotalPages = detailRecordBean.getCount();
                                notifyData(type);
                            } else {
                                onError(new Exception("code = " + jsonObject.optInt("code")));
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
     * Mode 0 replaces the list and shows Empty or Success; mode 1 replaces it and ends the
     * refresh; mode 2 appends the page and ends the load-more.
     */
    private void notifyData(int type) {
        if (type == 0) {
            if (mListBeans.size() != 0) mListBeans.clear();
            mListBeans.addAll(mListBeansAdd);
            detailRecordAdapter.notifyDataSetChanged();
            if (mListBeans.size() == 0) {
                if (mLoading == null) {
                    return;
                }
                mLoading.setStatus(LoadingLayout.Empty);
            } else {
                if (mLoading == null) {
                    return;
                }
                mLoading.setStatus(LoadingLayout.Success);
            }
        } else if (type == 1) {
            if (mListBeans.size() != 0) mListBeans.clear();
            mListBeans.addAll(mListBeansAdd);
            detailRecordAdapter.notifyDataSetChanged();

            if (mRefreshLayout == null) {
                return;
            }
            mRefreshLayout.finishRefresh();
        } else if (type == 2) {
            mListBeans.addAll(mListBeansAdd);
            // The range starts at the first appended item: with 10 existing and 10 new, the start
            // is 20 − 10 = 10.
            detailRecordAdapter.notifyItemRangeInserted(mListBeans.size() - mListBeansAdd.size(), mListBeansAdd.size());

            if (mRefreshLayout == null) {
                return;
            }
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why the callbacks above check mLoading before
        // using it.
        unbinder.unbind();
    }

}
