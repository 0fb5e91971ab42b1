/*
 * Shows the user's followed goods in a two-column grid, pages them in from the server, and opens a
 * goods detail screen on tap. Every load goes through getMyFollowData with a mode: 0 for a full
 * load that drives the loading view, 1 for pull-to-refresh, and 2 for the next page. notifyData
 * then replaces or appends the list and closes whichever indicator started the load. The current
 * page, the page count and the last RefreshLayout seen by the listener are shared across these
 * calls and their asynchronous callbacks.
 */
package com.garrovia.pailide.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.AuctionGoodsDetailActivity;
import com.garrovia.pailide.activity.NewbiesGoodsDetailActivity;
import com.garrovia.pailide.activity.StoreGoodsDetailActivity;
import com.garrovia.pailide.adapter.MyFollowAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.MyFollowBean;
import com.garrovia.pailide.utils.DisplayUtils;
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

public class FollowFragment extends BaseFragment {

    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.rcv_my_attention)
    public RecyclerView mRcvFollow;
    @BindView(R.id.rl_title)
    public LinearLayout mTitle;
    public MyFollowAdapter myFollowAdapter;
    /**
     * The layout passed to the last refresh or load-more callback. It stays null until the user
     * first pulls, which is why the error and notify paths check it.
     */
    public RefreshLayout mRefreshLayout;
    public MyFollowBean myFollowBean;
    public List<MyFollowBean.DataBean> mDataBeansAdd;
    /**
     * This same list instance is given to the adapter in initRcv, so it is only cleared and added
     * to, never reassigned, and each change is followed by an adapter notification.
     */
    public List<MyFollowBean.DataBean> mDataBeans = new ArrayList<>();
    /**
     * The 1-based page to request next. It is advanced before a load-more request and stepped back
     * if that request fails.
     */
    public int mCurrentPages = 1;
    /**
     * Taken from the response's count and compared against mCurrentPages to decide whether another
     * page can be loaded.
     */
    public int mTotalPages;

    @Override
    public int getContentView() {
        return R.layout.fragment_follow;
    }

    @Override
    public void initView(View view) {
        //设置状态栏高度
        setStateBarHeight();
        //初始化loading控件
        initLoading();
        //初始化recyclerView
        initRcv();
        //获取数据
        getMyFollowData(0);

    }


    /**
     * 初始化recyclerView
     */
    private void initRcv() {
        // Two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        myFollowAdapter = new MyFollowAdapter(getContext(), R.layout.item_goods_two_up, mDataBeans);
        mRcvFollow.setLayoutManager(layoutManager);
        mRcvFollow.setAdapter(myFollowAdapter);
        myFollowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // sid 1 with a gid opens the auction detail keyed by gid, and sid 1 without a gid
                // opens the newbie detail keyed by id. Any other sid opens the store detail keyed
                // by id. All three pass the key as the shopId extra.
                if (mDataBeans.get(position).getSid() == 1){
                    if (mDataBeans.get(position).getGid()!=null){
                        Intent intent = new Intent(getActivity(), AuctionGoodsDetailActivity.class);
                        intent.putExtra("shopId",mDataBeans.get(position).getGid());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), NewbiesGoodsDetailActivity.class);
                        intent.putExtra("shopId",mDataBeans.get(position).getId());
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(getActivity(), StoreGoodsDetailActivity.class);
                    intent.putExtra("shopId",mDataBeans.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化loading控件
     */
    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Example: with a count of 3 and page 3, no request is made and further load-more
                // is switched off; at page 2 the page becomes 3 and is fetched.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages ++;
                    getMyFollowData(2);
                } else {
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Refresh restarts from page 1 and re-enables load-more that may have been
                // switched off at the last page.
                mCurrentPages = 1;
                refreshlayout.setLoadmoreFinished(false);
                getMyFollowData(1);
            }
        });
        // Starts in the loading state; the mode 0 result later switches it to Empty, Success or
        // Error.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("请前往商品详情点击关注~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying from the error view repeats the full load from page 1.
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getMyFollowData(0);
            }
        });
    }


    /**
     * 获取我的关注数据
     */
    private void getMyFollowData(final int type) {
        // A full load always begins at page 1 with load-more enabled, whichever caller triggered
        // it.
        if (type ==0){
            mCurrentPages = 1;
            mRefresh.setLoadmoreFinished(false);
        }
        String userToken = (String) SPUtils.get(getContext(), "user_token", "");
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can touch views directly.
        HttpRequest.getHttpInstance().getMyFollowInfo(userToken,mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getMyFollowInfo","onError = "+e.getMessage());
                        // Full loads report failure through the loading view, while refresh and
                        // load-more instead close the pull indicators in a failed state.
                        if (type ==0){
                            if (mLoading !=null){
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        }else {
                            if (mRefreshLayout !=null){
                                if (type == 2){
                                    // Undoes the increment made in onLoadmore so the same page is
                                    // requested again next time.
                                    mCurrentPages --;
                                }
                                // Both are closed because this branch does not know whether
                                // refresh or load-more was active.
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("getMyFollowInfo",object.toString());
                            // Responses with any other code are handled like a failed request.
                            if (object.optInt("code") == 200) {
                                myFollowBean = GsonUtils.parseJsonWithGson(object.toString(), MyFollowBean.class);
                                mDataBeansAdd = myFollowBean.getData();
                                mTotalPages = myFollowBean.getCount();
                                notifyData(type);
                            } else {
                                onError(new IllegalStateException("code = " + object.optInt("code")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed JSON body or an unreadable response is handled the same
                            // way as a network failure.
                            onError(e);
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }



    /**
     * 添加或更新数据源
     * @param type
     */
    private void notifyData(int type) {
        // Modes 0 and 1 replace the whole list, while mode 2 appends to it.
        if (type==0){
            if (mDataBeans.size()!=0){
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            myFollowAdapter.notifyDataSetChanged();
            // An empty result on a full load shows the empty-state text set in initLoading.
            if (mDataBeans.size()== 0){
                if (mLoading !=null){
                    mLoading.setStatus(LoadingLayout.Empty);
                }
            }else {
                if (mLoading !=null){
                    mLoading.setStatus(LoadingLayout.Success);
                }
            }
        }else if (type==1){
            if (mDataBeans.size()!=0){
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            myFollowAdapter.notifyDataSetChanged();
            if (mRefreshLayout!=null){
                mRefreshLayout.finishRefresh();
            }
        }else if (type ==2){
            mDataBeans.addAll(mDataBeansAdd);
            // The insert position is the old size: 10 items plus 6 new gives a size of 16, so
            // positions 10 to 15 are announced as inserted.
            myFollowAdapter.notifyItemRangeInserted(mDataBeans.size()-mDataBeansAdd.size(),mDataBeansAdd.size());
            if (mRefreshLayout!=null){
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    @Override
    public void initEvent() {

    }

    public void setStateBarHeight() {
        // Only on API 23 and up, the title bar's top padding becomes the status bar height plus
        // 2dp, so its content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //获取状态栏高度
            mTitle.setPadding(0,StatusBarUtils.getStatusBarHeight(getContext())+DisplayUtils.dip2px(2),0,0);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Reloads from page 1 each time the fragment starts, in addition to the load requested
        // from initView.
        getMyFollowData(0);
    }
}
