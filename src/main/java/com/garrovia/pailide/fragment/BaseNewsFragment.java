/*
 * Shows a two-column grid of newbies goods whose order rotates on a fixed cycle worked out from
 * server times. onCreateView inflates and binds once, reads the goods type, wires refresh and
 * reload, and installs a static main-thread handler; onStart requests the list each time the
 * fragment starts. A code-200 response sets the beat, ready and count values and builds a new
 * adapter. compareSort then rotates the list so the item whose slot holds the current offset comes
 * first, and gives each item its remaining time. Sending MSG_NEWBIES_SORT to mNewbiesHandler
 * advances the order by one slot. The request and the handler share mListBeansAdd, mCount and the
 * timing fields.
 */
package com.garrovia.pailide.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.NewbiesGoodsListAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.NewBiesListBean;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

public class BaseNewsFragment extends Fragment {

    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.rcv_news)
    public RecyclerView mRcvNews;
    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    public Unbinder unbinder;

    /**
     * Read from the "type" argument and sent as the second request parameter; the first parameter
     * is always 1.
     */
    public int mGoodsType;

    /**
     * Each item's slot lasts mBeatTime + mReadyTime, and one full cycle is that length times
     * mCount.
     */
    public int mBeatTime;
    public int mReadyTime;
    public int mCount;

    public NewBiesListBean newbiesBean;
    /**
     * The only message code the handler acts on; other codes are ignored.
     */
    public static final int MSG_NEWBIES_SORT = 3001;
    /**
     * Public and static, so it can be reached without a fragment reference; each instance that
     * creates its view replaces it with its own handler.
     */
    public static Handler mNewbiesHandler;
    private Handler mOwnNewbiesHandler;
    public View mView;
    public RefreshLayout mRefreshLayout;
    public List<NewBiesListBean.DataBean.ListBean> mListBeans = new ArrayList<>();
    public List<NewBiesListBean.DataBean.ListBean> mListBeansAdd;
    public NewbiesGoodsListAdapter newbiesGoodsListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (mView == null) {

            mView = inflater.inflate(R.layout.fragment_base_news, container, false);
            unbinder = ButterKnife.bind(this, mView);
            mGoodsType = getArguments().getInt("type", 0);
            initLoading();
            // MSG_NEWBIES_SORT must only be sent after a successful response has set mListBeansAdd
            // and newbiesGoodsListAdapter, because handleMessage uses both.
            initNewbiesHandler();
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        unbinder = ButterKnife.bind(this, mView);

        return mView;
    }

    //初始化Loading
    private void initLoading() {

        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                refreshLayout.setLoadmoreFinished(false);
                // Refresh always fetches the same single page again, in mode 1.
                getNewbiesList(1);
            }
        });
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂时没有商品哦~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                // A reload uses mode 0, so a successful result sets the LoadingLayout status.
                getNewbiesList(0);
            }
        });
    }

    private void initNewbiesHandler() {
        mNewbiesHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case MSG_NEWBIES_SORT:
                        if (mListBeansAdd.size()>0) {
                            // Rotating by −1 moves the head to the tail: [A, B, C] becomes [B, C,
                            // A].
                            Collections.rotate(mListBeansAdd, -1);
                            for (int i = 0; i < mCount; i++) {
                                // After the shift every item gets whole slots; with beat 10 and
                                // ready 5 the items get 15000, 30000 and 45000. The loop runs
                                // mCount times, so mCount must not exceed the list size.
                                mListBeansAdd.get(i).setTime((mBeatTime + mReadyTime) * (i + 1) * 1000);
                            }
                            if (mListBeans.size() != 0) mListBeans.clear();
                            mListBeans.addAll(mListBeansAdd);
                            newbiesGoodsListAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        };
        mOwnNewbiesHandler = mNewbiesHandler;
    }

    //获取新手专区列表
    private void getNewbiesList(final int type) {

        HttpRequest.getHttpInstance()
                .getNewbiesList(1,mGoodsType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows the Error status, whatever the mode, and ends a
                        // refresh if a swipe started one.
                        LogUtils.E("getNewbiesList", e.getMessage());
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        if (mRefreshLayout != null){
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getNewbiesList", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200){
                                newbiesBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), NewBiesListBean.class);
                                mListBeansAdd = newbiesBean.getData().getList();
                                // Only a non-empty list goes through timing; an empty one is
                                // shown directly.
                                if (mListBeansAdd.size() > 0) {
                                    // server_time and first_goods_time arrive as strings and are
                                    // parsed to long; a non-numeric value throws
                                    // NumberFormatException, which neither catch below handles.
                                    long serverTime = Long.parseLong(newbiesBean.getData().getServer_time());
                                    long firstTime = Long.parseLong(newbiesBean.getData().getFirst_goods_time());
                                    mBeatTime = newbiesBean.getData().getBeat_time();
                                    mReadyTime = newbiesBean.getData().getReady_time();
                                    mCount = newbiesBean.getData().getCount();

                                    //当前时间 - 第一商品开始时间
                                    long aaa = serverTime - (firstTime - mReadyTime);
                                    //取余，获取时间差
                                    long bbb = aaa % ((mBeatTime+mReadyTime)*mCount);
                                    if (bbb < 0) bbb += (mBeatTime+mReadyTime)*mCount;
                                    // The offset is how far the server time is past the start of
                                    // the first item's ready phase, reduced modulo one cycle.
                                    // initRcv builds a new adapter on every success using the
                                    // current mBeatTime, so it must run after that field is set.
                                    initRcv();
                                    compareSort(bbb,type);
                                } else {
                                    initRcv();
                                    notifyData(type);
                                }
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
     * Finds the slot holding timeLeft. With beat 10, ready 5, count 4 and timeLeft 55, the slot is
     * 15 long and 55 lies in [45, 60), so i = 3. Item 3 moves to the front with (60 − 55) × 1000 =
     * 5000, and the next item gets 20000.
     */
    private void compareSort(long timeLeft, int type) {
        for (int i = 0; i < mCount; i++){
            // At most one i matches for 0 ≤ timeLeft < one cycle, so notifyData runs at most once.
            if (timeLeft >= (mBeatTime + mReadyTime) * i && timeLeft < (mBeatTime + mReadyTime) * (i + 1)){
                Collections.rotate(mListBeansAdd, -i);
                for (int j = 0; j < mCount; j++) {
                    mListBeansAdd.get(j).setTime(((mBeatTime + mReadyTime) * (j + i + 1) - timeLeft) * 1000L);
                }
                notifyData(type);
            }
        }
    }

    /**
     * Mode 0 replaces the list and shows Empty or Success; mode 1 replaces it and ends the
     * refresh. Other modes do nothing.
     */
    private void notifyData(int type) {
        if (type == 0) {
            if (mListBeans.size() != 0) mListBeans.clear();
            mListBeans.addAll(mListBeansAdd);
            newbiesGoodsListAdapter.notifyDataSetChanged();
            if (mListBeansAdd.size() == 0) {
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
            newbiesGoodsListAdapter.notifyDataSetChanged();
            if (mRefreshLayout == null) {
                return;
            }
            mRefreshLayout.finishRefresh();
        }

    }

    private void initRcv() {
        // Uses two columns; the adapter gets mBeatTime at construction, so a later change to that
        // field does not reach an adapter that already exists.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        newbiesGoodsListAdapter = new NewbiesGoodsListAdapter(getContext(), mListBeans, mBeatTime);
        mRcvNews.setLayoutManager(layoutManager);
        mRcvNews.setAdapter(newbiesGoodsListAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is fetched again in mode 0 every time the fragment starts, not only on first
        // creation.
        getNewbiesList(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOwnNewbiesHandler != null) {
            mOwnNewbiesHandler.removeCallbacksAndMessages(null);
            if (mNewbiesHandler == mOwnNewbiesHandler) mNewbiesHandler = null;
            mOwnNewbiesHandler = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so the request callbacks check mLoading before using it.
        unbinder.unbind();
    }

}
