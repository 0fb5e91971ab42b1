/*
 * Shows a paged list of consigned auction items for one category, taken from the fragment's "type"
 * argument, loaded from the HTTP API with the stored user token. onStart reads the token and loads
 * page 1, while pull-to-refresh and load-more call getSendAuctionData with mode 1 or 2, and
 * notifyData merges the fetched page into mListBeans, the list the adapter shows. mCurrentPages,
 * mTotalPages and mRefreshLayout are shared between the refresh listeners and the network
 * callbacks. Tapping an item opens a detail screen, and its child buttons either confirm and send
 * an urge request, which reloads the list on success, or open the consign screen.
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
import com.garrovia.pailide.activity.SendAuctionActivity;
import com.garrovia.pailide.adapter.SendAuctionAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.SendAuctionBean;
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

public class BaseSendAuctionFragment extends Fragment {

    /**
     * These four fields are filled by BaseSendAuctionFragment_ViewBinding when ButterKnife.bind
     * runs and set to null by unbind, so network callbacks check mLoading and mRefresh for null
     * before use.
     */
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.rcv_goods)
    public RecyclerView mRcvGoods;
    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;

    public View mView;
    public Unbinder unbinder;
    /**
     * 1-based page number sent with each list request; load-more raises it before the request and
     * a failed load-more lowers it again.
     */
    public int mCurrentPages = 1;
    public int mType;
    public String mToken;
    public int mTotalPages; // 总页数

    public List<SendAuctionBean.DataBean> mListBeans = new ArrayList<>();
    public SendAuctionAdapter sendAuctionAdapter;
    /**
     * Holds the layout passed to the most recent refresh or load-more callback; it stays null
     * until the user first pulls, so the response paths check it.
     */
    public RefreshLayout mRefreshLayout;
    /**
     * Latest page of items, set in onNext just before notifyData reads it.
     */
    public List<SendAuctionBean.DataBean> mListBeansAdd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and set up only once and then reused; later calls detach it from
        // its old parent before returning it, because a view can have only one parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_base_send_auction, container, false);
            unbinder = ButterKnife.bind(this, mView);
            // The fragment must be created with arguments, since getArguments() is used without a
            // null check; "type" defaults to 0 and is sent as the category of the list request.
            mType = getArguments().getInt("type", 0);
            initLoading();
            initRcv();
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        // onDestroyView unbinds and nulls the bound fields, so binding again here restores them
        // for the reused view.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Loads more only while pages remain; for example, on page 3 of 3 load-more is
                // marked finished, so the footer stops asking.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getSendAuctionData(2);
                } else {
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Refresh restarts at page 1 and re-enables load-more, which reaching the last
                // page may have disabled.
                mCurrentPages = 1;
                refreshlayout.setLoadmoreFinished(false);
                getSendAuctionData(1);
            }
        });

        // The status stays Loading until the first response sets it to Empty, Success or Error.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂无寄拍商品");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload from the error view uses mode 0, so its result updates this LoadingLayout
                // rather than the refresh indicators.
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getSendAuctionData(0);
            }
        });
    }

    private void initRcv() {
        sendAuctionAdapter = new SendAuctionAdapter(getContext(), R.layout.item_send_auction, mListBeans);
        mRcvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvGoods.setNestedScrollingEnabled(false);
        mRcvGoods.setAdapter(sendAuctionAdapter);
        sendAuctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // Items of type 5 or 6 open the auction detail keyed by send_beat with "mySend"
                // set to "3"; every other type opens the history detail keyed by goods id.
                if (mListBeans.get(position).getType() != 5 && mListBeans.get(position).getType() != 6) {
                    intent = new Intent(getContext(), HistoryGoodsDetailActivity.class);
                    intent.putExtra("shopId", mListBeans.get(position).getGoodsid());
                } else {
                    intent = new Intent(getContext(), AuctionGoodsDetailActivity.class);
                    intent.putExtra("shopId", mListBeans.get(position).getSend_beat());
                    intent.putExtra("mySend", "3");
                }
                startActivity(intent);
            }
        });

        sendAuctionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // tv_urge asks for confirmation first; tv_send_auction opens SendAuctionActivity
                // with the item id as a string and its retail price.
                switch (view.getId()) {
                    case R.id.tv_urge:
                        showDialog(mListBeans.get(position).getId());
                        break;
                    case R.id.tv_send_auction:
                         intent = new Intent(getContext(), SendAuctionActivity.class);
                        intent.putExtra("id",mListBeans.get(position).getId()+"");
                        intent.putExtra("retail",mListBeans.get(position).getRetail_price());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Builds a centered DialogPlus from dialog_order; only the confirm button sends the request,
     * while cancel or a tap outside just dismisses it.
     */
    private void showDialog(final String orderId) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order, null);
        TextView tvOrder = view.findViewById(R.id.tv_title);
        TextView tvSubScribe = view.findViewById(R.id.tv_subscribe);
        tvOrder.setText("确认要提货？");
        tvSubScribe.setText("提货后订单将发货，发货后不能寄拍");
        DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(R.color.color_transparent)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setMargin(150,0,150,0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        switch (v.getId()) {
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
                .create().show();
    }

    private void urgeOrder(String orderId) {
        // This progress dialog is dismissed after a response or an error, also when the body cannot
        // be read or parsed.
        final Dialog mDialog = ProgressDialog.createLoadingDialog(getContext(), "");
        mDialog.show();
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks can update views and show toasts.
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
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("urgeOrder", jsonObject.toString());
                            // On success the list is reloaded as a pull-to-refresh from page 1.
                            // The message toast is shown for any code.
                            if (jsonObject.optInt("code") == 200) {
                                mCurrentPages = 1;
                                if (mRefresh != null)
                                    mRefresh.setLoadmoreFinished(false);
                                getSendAuctionData(1);
                            }

                            ToastUtils.show(getContext(), jsonObject.optString("msg"));
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a later onCreateView binds them again to the cached view.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The token is read again on each start, defaulting to "", and the list is reloaded in
        // mode 0 every time the fragment starts.
        mToken = (String) SPUtils.get(getContext(), "user_token", "");
        getSendAuctionData(0);
    }

    private void getSendAuctionData(final int type) {
        // Mode 0 always requests page 1; modes 1 and 2 use the page the caller has already set in
        // mCurrentPages.
        if (type == 0) {
            mCurrentPages = 1;
        }
        HttpRequest.getHttpInstance().getSendAuctionData(mToken,mType,mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getSendAuctionData", "onError = " + e.getMessage());
                        // Mode 0 shows the error view. Otherwise a failed load-more undoes its
                        // increment, for example a failed request for page 3 sets the page back to
                        // 2, so the next load-more asks for page 3 again, and both finish calls
                        // are made so whichever indicator is running stops.
                        if (type == 0) {
                            if (mLoading != null)
                                mLoading.setStatus(LoadingLayout.Error);
                        } else if (mRefreshLayout != null) {
                            if (type == 2) {
                                mCurrentPages--;
                            }
                            mRefreshLayout.finishLoadmore(false);
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(body.string());
                            LogUtils.E("getSendAuctionData",jsonObject.toString());
                            // Any non-200 code is handled like a failed request, so the spinner or
                            // refresh indicator is finished.
                            if (jsonObject.optInt("code") == 200) {
                                SendAuctionBean sendAuctionBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), SendAuctionBean.class);
                                mListBeansAdd = sendAuctionBean.getData();
                                // The response's count is stored as the total number of pages and
                                // compared with mCurrentPages before each load-more.
                                mTotalPages = sendAuctionBean.getCount();
                                notifyData(type);
                            } else {
                                onError(new Exception("code = " + jsonObject.optInt("code")));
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
     * Modes 0 and 1 replace the whole list, and mode 2 appends the new page; mode 0 also sets the
     * LoadingLayout status, while modes 1 and 2 finish the matching refresh indicator.
     */
    private void notifyData(int type) {
        if (type == 0) { // 初次加载
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            sendAuctionAdapter.notifyDataSetChanged();
            // An empty first page shows the empty text set in initLoading instead of a blank list.
            if (mListBeans.size() == 0) {
                if (mLoading != null)
                    mLoading.setStatus(LoadingLayout.Empty);
            } else {
                if (mLoading != null)
                    mLoading.setStatus(LoadingLayout.Success);
            }
        } else if (type == 1) { // 下拉刷新
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            sendAuctionAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) { // 上拉加载
            // The items are appended before the range is reported, so the adapter sees the new
            // size when it is notified.
            mListBeans.addAll(mListBeansAdd);
            // The start index is the old size. For example, with 10 existing items plus 5 new ones
            // the range starts at 10. The count passed is the number of added items, 5.
            sendAuctionAdapter.notifyItemRangeInserted(mListBeans.size() - mListBeansAdd.size(), mListBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }
}
