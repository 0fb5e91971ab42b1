/*
 * Shows a paged, refreshable list of orders whose category comes from the "type" argument, and
 * handles the actions on each order. onCreateView inflates and binds the layout once and reuses
 * it; onStart sets up the refresh and loading widgets and requests the first page. getOrderData
 * fetches a page off the main thread and passes the result to notifyData with a mode code: 0 is
 * the initial load or reload, 1 is pull-to-refresh, and 2 is load-more. The order action dialogs
 * call urgeOrder or confirmCollect, and each of these reloads the list with mode 1 when the server
 * returns code 200.
 */
package com.garrovia.pailide.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import com.garrovia.pailide.activity.HistoryGoodsDetailActivity;
import com.garrovia.pailide.activity.LogisticsInfoActivity;
import com.garrovia.pailide.activity.OrderDetailActivity;
import com.garrovia.pailide.activity.SendAuctionActivity;
import com.garrovia.pailide.adapter.OrderAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.OrderBean;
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

/**
 * 基础订单Fragment
 **/
public class BaseOrderFragment extends Fragment {
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.rcv_order)
    public RecyclerView mRcvOrder;
    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;

    /**
     * Page number sent to the server, counted from 1. Load-more increments it, and a failed
     * load-more decrements it again so the next attempt asks for the same page.
     */
    public int mCurrentPages = 1;
    /**
     * Compared with mCurrentPages to decide whether more pages exist; it is set from the
     * response's count field.
     */
    public int mTotalPages;
    /**
     * The inflated root view, kept across view recreations so the layout and adapter are built
     * only once.
     */
    public View mView;
    public Unbinder unbinder;
    /**
     * Order category read from the arguments and passed to the order request as a filter.
     */
    public int mType;
    public OrderAdapter mOrderAdapter;
    /**
     * The refresh layout handed to the most recent refresh or load-more callback. It stays null
     * until the user first pulls, so the mode 1 and mode 2 paths check it before finishing.
     */
    public RefreshLayout mRefreshLayout;

    /**
     * List given to the adapter. It is changed in place and the adapter is then notified, so it
     * must not be replaced by a new list.
     */
    public List<OrderBean.DataBean> mListBeans = new ArrayList<>();
    /**
     * Orders from the latest successful response, kept only until notifyData merges them.
     */
    public List<OrderBean.DataBean> mListBeansAdd;
    public Dialog mDialog;
    public String mToken;
    public boolean isShow = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment's view is recreated, the cached view may still be attached to its old
        // parent, so it is detached before being returned. It is bound again each time because
        // onDestroyView unbinds it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_base_order, container, false);
            unbinder = ButterKnife.bind(this, mView);
            initRcv();
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the fragment reloads page 1 and shows the loading
        // state again.
        mType = getArguments().getInt("type", 0);
        mToken = (String) SPUtils.get(getContext(), "user_token", "");
        initLoading();
        getOrderData(0);
    }

    private void initLoading() {

        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);

        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // Example: on page 3 of 3 no request is sent, and the footer is marked finished so
                // no further load-more fires.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getOrderData(2);
                } else {
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                mCurrentPages = 1;
                // A refresh starts again from page 1, so the load-more finished flag from an
                // earlier last page is cleared.
                refreshLayout.setLoadmoreFinished(false);
                getOrderData(1);
            }
        });


        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂无相关订单");
        // Shown after a failed initial load. It retries as mode 0 so the result again drives the
        // loading layout.
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                //重新请求
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getOrderData(0);
            }
        });
    }

    private void initRcv() {
        mOrderAdapter = new OrderAdapter(getContext(), R.layout.item_order, mListBeans);
        mRcvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvOrder.setNestedScrollingEnabled(false);
        mRcvOrder.setAdapter(mOrderAdapter);

        mOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Orders whose type is 1 open the goods detail screen by goods ids; all other
                // orders open the order detail screen by order id.
                if (mListBeans.get(position).getType() == 1) {
                    Intent intent = new Intent(getContext(), HistoryGoodsDetailActivity.class);
                    intent.putExtra("shopId", "" + mListBeans.get(position).getGid());
                    intent.putExtra("shopGoodsId", mListBeans.get(position).getGids());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    intent.putExtra("id","" + mListBeans.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_pay:
                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                        intent.putExtra("id","" + mListBeans.get(position).getId());
                        startActivity(intent);
                        break;
                    case R.id.tv_urge:
                        // The second argument selects the dialog text and the action run on
                        // confirm: 0 runs urgeOrder and 1 runs confirmCollect.
                        showDialog(mListBeans.get(position).getId(), 0);
                        break;
                    case R.id.tv_confirm_collect:
                        showDialog(mListBeans.get(position).getId(), 1);
                        break;
                    case R.id.tv_send_auction:
                        //发送拍品
                        Intent intentAuction = new Intent(getContext(), SendAuctionActivity.class);
                        intentAuction.putExtra("id", "" + mListBeans.get(position).getId());
                        intentAuction.putExtra("retail", mListBeans.get(position).getRetail_price());
                        startActivity(intentAuction);
                        break;
                    case R.id.tv_shop_message:
                        //查看物流
                        Intent intentLogistics = new Intent(getActivity(), LogisticsInfoActivity.class);
                        intentLogistics.putExtra("orderId","" + mListBeans.get(position).getId());
                        intentLogistics.putExtra("url",mListBeans.get(position).getImage());
                        getActivity().startActivity(intentLogistics);
                        break;
                    case R.id.tv_service:
                        //弹出联系客服的dialog
                        showServiceDialog();
                        break;
                }
            }
        });
    }

    private void getOrderData(final int type) {

        // Modes 0 and 1 always fetch page 1 and re-enable load-more. Mode 2 keeps the page number
        // that onLoadmore has already advanced.
        if (type != 2) {
            mCurrentPages = 1;
            if (mRefresh != null) {
                mRefresh.setLoadmoreFinished(false);
            }
        }

        HttpRequest.getHttpInstance().getOrderData("", mToken, mType, mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getOrderData", "onError = " + e.getMessage());
                        // A failed initial load shows the error view with its reload button. A
                        // failed refresh or load-more only ends the header or footer animation and
                        // leaves the current list on screen.
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                if (type == 2) {
                                    mCurrentPages--;
                                }
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            LogUtils.E("getOrderData", json.toString());
                            int code = json.optInt("code");

                            // Any other code is handled like a request error, so loading, refresh
                            // or load-more state is finished.
                            if (code == 200) {
                                OrderBean orderBean = GsonUtils.parseJsonWithGson(json.toString(), OrderBean.class);
                                mListBeansAdd = orderBean.getData();
                                mTotalPages = orderBean.getCount();
                                notifyData(type);
                            } else {
                                onError(new Exception("code = " + code));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that cannot be read or parsed goes through the same error
                            // path as a network failure.
                            onError(e);
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }

                    }
                });

    }

    /**
     * Modes 0 and 1 replace the whole list. Only mode 0 switches the loading layout to its empty
     * or success state, and only mode 1 ends the refresh header. Mode 2 appends the new items and
     * ends the footer.
     */
    private void notifyData(int type) {
        if (type == 0) {
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            mOrderAdapter.notifyDataSetChanged();

            // An empty first page shows the "no orders" view, not an empty list.
            if (mListBeans.size() == 0) {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Empty);
                }
            } else {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Success);
                }
            }
        } else if (type == 1) {
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            mOrderAdapter.notifyDataSetChanged();

            if (mRefreshLayout != null) {
                // 刷新完成
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {
            mListBeans.addAll(mListBeansAdd);
            // The start index is the old size. Example: 10 old items plus 5 new gives a start of
            // 10. The second argument is the number of added items.
            mOrderAdapter.notifyItemRangeInserted(mListBeans.size() - mListBeansAdd.size(), mListBeansAdd.size());

            if (mRefreshLayout != null) {
                // 加载完成
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * Builds a centered confirmation dialog. Its texts and the confirm action depend on type: 0 is
     * the pickup confirmation and 1 is the receipt confirmation. id is the order id passed to the
     * chosen request.
     */
    private void showDialog(final String id, final int type) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order, null);
        TextView mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mTvSubscribe = (TextView) view.findViewById(R.id.tv_subscribe);
        if (type == 0) {
            mTvTitle.setText("确认要提货？");
            mTvSubscribe.setText("提货后订单将发货，发货后不能寄拍");
        } else if (type == 1) {
            mTvTitle.setText("确认已经收到货物？");
            mTvSubscribe.setText("确认后资金将流入商家帐户");
        } else {
            mTvTitle.setText("温馨提示");
            mTvSubscribe.setText("亲~,付完款后,只有提货了我们才给您发货哦! 或选择寄拍获取收益.");
        }
        DialogPlus dialogPlus = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(R.color.color_transparent)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            // The dialog is dismissed before the request starts, and the request
                            // then shows its own progress dialog.
                            case R.id.tv_confirm:
                                dialog.dismiss();
                                if (type == 0) {
                                    urgeOrder(id);
                                } else if (type == 1) {
                                    //确认收货

                                    confirmCollect(id);
                                } else {
                                    dialog.dismiss();
                                }
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * Opens a support dialog that cannot be dismissed by tapping outside it. Confirm opens the
     * phone dialer with the number shown in the layout's phone text, without placing the call.
     */
    private void showServiceDialog() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_service, null);
        TextView mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        ViewHolder viewHolder = new ViewHolder(view);
        DialogPlus dialogPlus = DialogPlus.newDialog(getContext())
                .setContentHolder(viewHolder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_confirm:
                                startActivity(new Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + mTvPhone.getText().toString())));
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * Shows a progress dialog, sends the request for the given order, and on code 200 reloads page
     * 1 in mode 1. The server's msg is shown as a toast whatever the code.
     */
    private void urgeOrder(final String id) {
        mDialog = ProgressDialog.createLoadingDialog(getContext(), "");
        mDialog.show();
        HttpRequest.getHttpInstance().urgeOrder(mToken, id)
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
                        // mLoading becomes null once the view is unbound, so the toast is shown
                        // only while the view still exists.
                        if (mLoading != null) {
                            ToastUtils.show(getContext(), "网络异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject object = new JSONObject(body.string());
                            LogUtils.E("urgeOrder", object.toString());

                            int code = object.optInt("code");

                            if (code == 200) {
                                // The reload uses mode 1, so the loading layout is left as it is
                                // and the refresh header is finished only if a refresh layout was
                                // recorded earlier.
                                getOrderData(1);
                            }

                            ToastUtils.show(getContext(), object.optString("msg"));

                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(e);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Confirms receipt of the order. The progress dialog cannot be cancelled while the request
     * runs, and a code of 200 reloads the list in mode 1.
     */
    private void confirmCollect(final String orderId) {
        mDialog = ProgressDialog.createLoadingDialog(getContext(), "");
        mDialog.setCancelable(false);
        mDialog.show();
        HttpRequest.getHttpInstance().confirmCollect(mToken, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // A failed request switches the whole list area to the error view, whose
                        // reload button fetches the list again as mode 0.
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject object = new JSONObject(body.string());
                            LogUtils.E("doSureGetGoods", object.toString());

                            int code = object.optInt("code");

                            if (code == 200) {
                                getOrderData(1);
                            }

                            ToastUtils.show(getContext(), object.optString("msg"));

                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
