/*
 * Shows one paged list of auction records, of the type given in the fragment arguments, fetched
 * with the stored user token. Every load goes through getAuctionRecord with a mode: 0 is a first
 * load or a reload that starts at page one and reports through the LoadingLayout status, 1 is
 * pull-to-refresh that replaces the list, and 2 is load-more that appends the next page. A
 * successful response reaches notifyData, which edits the mDataBeans list that the adapter
 * displays. Tapping an item opens a detail screen, and the pickup action asks for confirmation,
 * calls urgeOrder and then refreshes the list.
 */
package com.garrovia.pailide.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.AuctionGoodsDetailActivity;
import com.garrovia.pailide.activity.HistoryGoodsDetailActivity;
import com.garrovia.pailide.activity.OrderDetailActivity;
import com.garrovia.pailide.activity.SendAuctionActivity;
import com.garrovia.pailide.adapter.AuctionRecordAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.AuctionRecordBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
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

public class BaseAuctionRecordFragment extends Fragment {
    /**
     * Holds the most recent ButterKnife binding; unbinding it sets the four bound view fields to
     * null.
     */
    public Unbinder unbinder;
    /**
     * The inflated view is kept while the fragment instance lives, so inflation, footer and
     * loading setup, and list setup run only once.
     */
    public View mView;
    public String mToken;
    /**
     * Last parsed response, kept after notifyData has used it.
     */
    public AuctionRecordBean auctionRecordBean;
    public AuctionRecordAdapter auctionRecordAdapter;
    /**
     * 1-based page to request; onLoadmore raises it before fetching and a failed load-more lowers
     * it again.
     */
    public int mCurrentPages = 1;
    /**
     * Filled from the response's count field; load-more fetches only while mCurrentPages is below
     * it.
     */
    public int mTotalPages;
    /**
     * The layout passed to the most recent refresh or load-more callback; results for modes 1 and
     * 2 finish it, and it stays null until the user has pulled at least once.
     */
    public RefreshLayout mRefreshLayout;
    /**
     * The adapter is given this list, so it is cleared and refilled in place and never replaced; a
     * new list would not reach the adapter.
     */
    public List<AuctionRecordBean.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Page from the latest successful response, read by notifyData.
     */
    public List<AuctionRecordBean.DataBean> mDataBeansAdd;
    /**
     * Record type read from the arguments and sent with every list request.
     */
    public int mType;

    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;

    @BindView(R.id.rcv_record)
    public RecyclerView mRcvRecord;

    @BindView(R.id.footer)
    public ClassicsFooter mFooter;

    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls reuse the stored view, so setup is not run again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_base_auction_record, container, false);
            unbinder = ButterKnife.bind(this, mView);
            // getArguments must not be null here or this throws; a missing "type" gives 0.
            mType = getArguments().getInt("type", 0);
            initLoading();
            initRcv();
        }
        // A reused view can still be attached to the old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        // onDestroyView's unbind set the bound fields to null, so the reused view is bound again
        // on every call.
        unbinder = ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null while mView is kept, which is why the callbacks
        // check mLoading and mRefresh before using them.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The token is read again on each start and page one reloads with mode 0, so returning to
        // the fragment always shows fresh data.
        mToken = (String) SPUtils.get(getContext(), "user_token", "");
        getAuctionRecord(0);
    }

    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // Example: with mTotalPages 3, pages 2 and 3 are fetched; once mCurrentPages is 3
                // the footer is marked finished and no request is sent.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getAuctionRecord(2);
                } else {
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // Refresh starts again at page one and turns load-more back on in case the last
                // page had turned it off.
                mCurrentPages = 1;
                refreshLayout.setLoadmoreFinished(false);
                getAuctionRecord(1);
            }
        });
        // status 4: loading
        mLoading.setStatus(4);
        mLoading.setEmptyText("暂无竞拍记录");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload uses mode 0 so that its result or error goes to the LoadingLayout rather
                // than to a pull gesture.
                mLoading.setStatus(4);
                mCurrentPages = 1;
                getAuctionRecord(0);
            }
        });
    }

    private void initRcv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The adapter shares mDataBeans; positions in the callbacks below index straight into it.
        auctionRecordAdapter = new AuctionRecordAdapter(getContext(), R.layout.item_auction_record, mDataBeans);
        mRcvRecord.setLayoutManager(layoutManager);
        mRcvRecord.setAdapter(auctionRecordAdapter);
        auctionRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // is_where 1 opens the history detail with gids as shopId; any other value opens
                // the auction detail with gid as shopId and gids as goodslogid.
                if (mDataBeans.get(position).getIs_where() == 1) {
                    Intent intent = new Intent(getContext(), HistoryGoodsDetailActivity.class);
                    intent.putExtra("shopId", mDataBeans.get(position).getGids());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), AuctionGoodsDetailActivity.class);
                    intent.putExtra("shopId", mDataBeans.get(position).getGid());
                    intent.putExtra("goodslogid", mDataBeans.get(position).getGids());
                    startActivity(intent);
                }
            }
        });
        auctionRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Pickup asks for confirmation first, send-auction and pay open their screens with
                // the record id as a string, and any other child id does nothing.
                switch (view.getId()){
                    case R.id.tv_urge:
                        showDialog(mDataBeans.get(position).getId());
                        break;
                    case R.id.tv_send_auction:
                        Intent intent = new Intent(getContext(), SendAuctionActivity.class);
                        intent.putExtra("id",mDataBeans.get(position).getId()+"");
                        intent.putExtra("retail",mDataBeans.get(position).getRetail_price());
                        startActivity(intent);
                        break;
                    case R.id.iv_pay:
                        Intent intent2 = new Intent(getContext(), OrderDetailActivity.class);
                        intent2.putExtra("id",mDataBeans.get(position).getId()+"");
                        startActivity(intent2);
                        break;
                }
            }
        });
    }

    private void getAuctionRecord(int type) {
        // Mode 0 always starts from page one and turns load-more back on; mRefresh is null while
        // the view bindings are cleared.
        if (type == 0) {
            mCurrentPages = 1;
            if (mRefresh != null) {
                mRefresh.setLoadmoreFinished(false);
            }
        }
        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // subscriber can update views directly.
        HttpRequest.getHttpInstance().getAuctionRecord(mToken, mType, mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getAuctionRecord", "onError = " + e.getMessage());
                        // A mode 0 failure shows the LoadingLayout error state; refresh and
                        // load-more failures instead close the pull gesture as failed.
                        if (type == 0) {
                            if (mLoading != null) {
                                // status 2: error
                                mLoading.setStatus(2);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                if (type == 2) {
                                    // Undoes the raise made in onLoadmore so the next load-more
                                    // asks for the same page; e.g. a failure on page 3 sets
                                    // mCurrentPages back to 2.
                                    mCurrentPages--;
                                }
                                // Both finishes are called, whichever gesture started the load.
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body; a read failure throws IOException,
                            // which is caught below.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getAuctionRecord", jsonObject.toString());
                            // Any other code is handled like a failed request.
                            if (jsonObject.optInt("code") == 200) {
                                // The JSON is written out again and parsed into AuctionRecordBean
                                // with Gson.
                                auctionRecordBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), AuctionRecordBean.class);
                                mDataBeansAdd = auctionRecordBean.getData();
                                mTotalPages = auctionRecordBean.getCount();
                                notifyData(type);
                            } else {
                                // The server's msg becomes the logged error message.
                                onError(new Exception(jsonObject.optString("msg")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that cannot be read or is not JSON takes the same failure
                            // path as a network error.
                            onError(e);
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    private void notifyData(int type) {
        // Mode 0 replaces the list, then picks the empty or success status from the new size.
        if (type == 0) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            auctionRecordAdapter.notifyDataSetChanged();
            // An empty first page shows the empty text set in initLoading.
            if (mDataBeans.size() == 0) {
                if (mLoading != null) {
                    // status 1: empty
                    mLoading.setStatus(1);
                }
            } else {
                if (mLoading != null) {
                    // status 0: success
                    mLoading.setStatus(0);
                }
            }
        } else if (type == 1) {
            // Mode 1 replaces the list the same way but leaves the LoadingLayout alone and
            // finishes the refresh gesture instead.
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            auctionRecordAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {
            // Mode 2 appends the page and keeps the earlier rows where they are.
            mDataBeans.addAll(mDataBeansAdd);
            // Notifies from the first new row; e.g. with 10 old and 10 new rows this is start 10
            // and count 10.
            auctionRecordAdapter.notifyItemRangeInserted(mDataBeans.size() - mDataBeansAdd.size(), mDataBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * Asks the user to confirm pickup; only tv_confirm calls urgeOrder, after closing the dialog,
     * and tv_cancel just closes it.
     */
    private void showDialog(final String orderId) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order, null);
        TextView title = view.findViewById(R.id.tv_title);
        TextView tvSubscribe = view.findViewById(R.id.tv_subscribe);
        title.setText("确认要提货？");
        tvSubscribe.setText("提货后订单将发货，发货后不能寄拍");
        // setCancelable(true) lets the user dismiss the dialog without either button, and then no
        // request is sent.
        DialogPlus dialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(R.color.color_transparent)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_confirm:
                                dialog.dismiss();
                                urgeOrder(orderId);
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

    private void urgeOrder(String orderId) {
        // The progress dialog stays up until onError or onNext closes it.
        final Dialog mDialog = ProgressDialog.createLoadingDialog(getContext(), "");
        mDialog.show();
        HttpRequest.getHttpInstance().urgeOrder(mToken, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("urgeOrder", e.getMessage());
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("urgeOrder", jsonObject.toString());
                            if(jsonObject.optInt("code") == 200){
                                // On success the list reloads from page one in mode 1, so the
                                // result finishes mRefreshLayout and does not change the
                                // LoadingLayout status.
                                mCurrentPages = 1;
                                getAuctionRecord(1);
                            }
                            // The server's msg is shown whether or not the code was 200.
                            ToastUtils.show(getContext(),jsonObject.optString("msg"));
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                                }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // finally still closes the dialog when reading or parsing fails and
                            // the earlier dismiss was skipped.
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    }
                });
    }

}
