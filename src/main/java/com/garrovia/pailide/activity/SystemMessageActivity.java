/*
 * Shows the user's system notifications as a paged list and opens the screen each one points to.
 * Every request goes through getMessageInfo with a mode: 0 for the first load or a reload, 1 for
 * pull-to-refresh and 2 for load more. It sends the stored user token and mCurrentPages, and
 * passes a code-200 result to notifyData. notifyData replaces or appends to mDataBeans, the list
 * the adapter is built over, and then ends the matching loading or refresh indicator. Tapping a
 * row hides its marker, reports it as viewed through mMessageStart and, for type 1, opens a screen
 * chosen by its is_order value.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.MessageListAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.MessageListBean;
import com.garrovia.pailide.bean.MessageStartBean;
import com.garrovia.pailide.bean.Result;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemMessageActivity extends BaseActivity {


    @BindView(R.id.rcv_message)
    public RecyclerView rcvMessage;
    /**
     * Built over mDataBeans in initRcv; notifyData edits that list and then notifies this adapter,
     * so the two must be changed together.
     */
    public MessageListAdapter messageListAdapter;//列表适配器
    /**
     * Holds only the page from the latest successful reply; notifyData copies its entries into
     * mDataBeans.
     */
    public List<MessageListBean> mListBeans;//获取到的列表数据

    /**
     * Holds every page loaded since the last first load or refresh; the click handler looks rows
     * up in it by adapter position.
     */
    public List<MessageListBean> mDataBeans = new ArrayList<>();//用于显示的数据信息

    @BindView(R.id.footer)
    public ClassicsFooter mFooter;

    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;

    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    /**
     * Taken from the listener callback on the first pull or load-more, so it stays null until
     * then; the null checks in getMessageInfo and notifyData then skip indicator calls during the
     * first load.
     */
    public RefreshLayout mRefreshLayout;

    /**
     * 当前页，总页数
     */
    public int mCurrentPages = 1, mTotalPages;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_layout);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("系统通知");
        initRcv();//绑定列表
        // initLoading runs after this request is sent, but the reply is delivered on the main
        // thread after onCreate returns, so the Loading status and the listeners are already set
        // by then.
        getMessageInfo(0);//加载列表数据
        initLoading();//加载刷新和加载更多控件

    }


    /**
     * 适配器列表绑定
     */
    private void initRcv() {
        rcvMessage.setLayoutManager(new LinearLayoutManager(SystemMessageActivity.this, LinearLayoutManager.VERTICAL, false));

        messageListAdapter = new MessageListAdapter(SystemMessageActivity.this, R.layout.item_message_layout, mDataBeans);

        rcvMessage.setAdapter(messageListAdapter);

        /**
         * 列表点击事件
         */
        messageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The marker is hidden locally before the server answers, and mMessageStart's
                // reply is not waited for.
                view.findViewById(R.id.view_start).setVisibility(View.GONE);
                mMessageStart(mDataBeans.get(position).getId());
                // Only type 1 opens a screen; rows of any other type only hide the marker and send
                // the viewed report.
                switch (mDataBeans.get(position).getType()) {
                    case 1:
                        //跳转到订单详情还是拍取详情
                        if (mDataBeans.get(position).getIs_order() == 1) {
                            // is_order picks the target: 1 to 4 open OrderActivity with that same
                            // id, 6 and 7 open it with id 3, 5 opens MySendAuctionActivity with id
                            // 1, 8 opens AuctionRecordActivity with id 2, and any other value
                            // shows the expired toast.
                            Intent intent = new Intent(SystemMessageActivity.this, OrderActivity.class);
                            intent.putExtra("id",1);
                            startActivity(intent);
                        } else if (mDataBeans.get(position).getIs_order() == 2) {
                            Intent intent = new Intent(SystemMessageActivity.this, OrderActivity.class);
                            intent.putExtra("id",2);
                            startActivity(intent);
                        }else if (mDataBeans.get(position).getIs_order() == 3) {
                            Intent intent = new Intent(SystemMessageActivity.this, OrderActivity.class);
                            intent.putExtra("id",3);
                            startActivity(intent);
                        }else if (mDataBeans.get(position).getIs_order() == 4) {
                            Intent intent = new Intent(SystemMessageActivity.this, OrderActivity.class);
                            intent.putExtra("id",4);
                            startActivity(intent);
                        }else if (mDataBeans.get(position).getIs_order() == 5) {
                            Intent intent = new Intent(SystemMessageActivity.this, MySendAuctionActivity.class);
                            intent.putExtra("id",1);
                            startActivity(intent);
                        } else if (mDataBeans.get(position).getIs_order() == 6) {
                            Intent intent = new Intent(SystemMessageActivity.this, OrderActivity.class);
                            intent.putExtra("id",3);
                            startActivity(intent);
                        } else if (mDataBeans.get(position).getIs_order() == 7) {
                            Intent intent = new Intent(SystemMessageActivity.this, OrderActivity.class);
                            intent.putExtra("id",3);
                            startActivity(intent);
                        } else if (mDataBeans.get(position).getIs_order() == 8) {
                            Intent intent = new Intent(SystemMessageActivity.this, AuctionRecordActivity.class);
                            intent.putExtra("id",2);
                            startActivity(intent);
                        }else {
                            ToastUtils.show(SystemMessageActivity.this, "该消息已经过期！");
                        }
                        break;
                }
            }
        });
    }

    /**
     * 消息查看
     */
    private void mMessageStart(String id) {
        // Sends the saved user token, or an empty string when none is saved, along with the
        // message id; the request runs on the io scheduler and its callbacks run on the main
        // thread.
        HttpRequest.getHttpInstance().MessageStart((String) SPUtils.get(SystemMessageActivity.this, "user_token", ""), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<MessageStartBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("isOverdue", "onError = " + e.getMessage());
                    }

                    // The reply body is not read; a failure is only logged in onError.
                    @Override
                    public void onNext(Result<MessageStartBean> s) {

                    }
                });

    }

    /**
     * 获取消息列表
     */
    private void getMessageInfo(final int type) {
        // Only mode 0 resets the page here, because onRefresh has already set it to 1 and
        // onLoadmore has already moved it forward.
        if (type == 0) {
            mCurrentPages = 1;
        }
        HttpRequest.getHttpInstance().getMessageInfo((String) SPUtils.get(SystemMessageActivity.this, "user_token", ""), mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<MessageListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("homeList", e.getMessage());
                        // A failed first load switches the whole layout to its error view, whose
                        // reload listener tries again with mode 0.
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                if (type == 2) {
                                    // Undoes the increment made in onLoadmore so the next pull
                                    // asks for the same page again: if page 2 fails, mCurrentPages
                                    // goes back to 1.
                                    mCurrentPages--;
                                }
                                // Both calls pass false to end, without success, whichever
                                // indicator started this request.
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(Result<List<MessageListBean>> s) {
                        LogUtils.E("homeList", s.toString());
                        // A non-200 code is handled like a failed request, so the indicators finish.
                        if (s.getCode() == 200) {
                            mListBeans = s.getData();
                            // The count field is later compared with mCurrentPages in onLoadmore
                            // as the number of the last page.
                            mTotalPages = s.getCount();
                            notifyData(type);

                        } else {
                            onError(new Exception("code = " + s.getCode()));
                        }
                    }
                });


    }

    /**
     * 刷新适配器数据
     */
    private void notifyData(int type) {
        if (type == 0) {//首页加载
            // Modes 0 and 1 drop the earlier pages, so only the returned page is shown.
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mListBeans);
            messageListAdapter.notifyDataSetChanged();
            // An empty first page shows the empty view, with the text set in initLoading.
            if (mDataBeans.size() == 0) {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Empty);
                }
            } else {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Success);
                }
            }
        } else if (type == 1) {//下拉刷新
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mListBeans);
            messageListAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {//上拉加载更多
            // Appends, then notifies only the inserted range. With 10 rows on screen and 10 new
            // ones, the size becomes 20, so the range starts at 20 - 10 = 10 and covers 10 rows,
            // and the existing rows are not rebound.
            mDataBeans.addAll(mListBeans);

            //区域性刷新变化
            messageListAdapter.notifyItemRangeInserted(mDataBeans.size() - mListBeans.size(), mListBeans.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }

        }

    }

    /**
     * 刷新和加载更多控件加载
     */
    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        //设置主题色
        mFooter.setAccentColorId(R.color.colorPrimary);

        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The callback's layout is stored so that the reply, which arrives later, can end
                // this indicator.
                mRefreshLayout = refreshlayout;
                // With page 2 of 3 loaded, page 3 is requested; once page 3 is loaded, no request
                // is sent and the else branch below runs.
                if (mCurrentPages < mTotalPages) {//还有数据
                    mCurrentPages++;//当前页增加
                    getMessageInfo(2);
                } else {
                    // Marks that there are no more pages, so load-more stays off until onRefresh
                    // turns it back on.
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // A refresh starts paging again from page 1, so the page number is reset and
                // load-more is enabled again before the request.
                mCurrentPages = 1;
                refreshlayout.setLoadmoreFinished(false);
                getMessageInfo(1);
            }
        });
        //设置全局状态
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂无相关数据");
        //重新加载
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows the loading view again and repeats a first load; mode 0 also resets the
                // page inside getMessageInfo.
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getMessageInfo(0);
            }
        });
    }
}
