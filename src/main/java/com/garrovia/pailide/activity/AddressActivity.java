/*
 * Shows the user's delivery addresses in a paged list and lets the user add, edit, delete or send
 * saveAddress for an entry. Every load goes through getAddressList with a mode code: 0 is a full
 * reload from page 1, 1 is pull-to-refresh and 2 is the next page. The response reaches
 * notifyData, which merges the page into mDataBeans, the list the adapter is built on. Saving and
 * deleting call the server and then reload from page 1, and an EventAddress posted elsewhere
 * triggers the same reload. mCurrentPages and mTotalPages carry paging state between the refresh
 * callbacks and the requests.
 */
package com.garrovia.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.AddressAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.AddressListBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.event.EventAddress;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressActivity extends BaseActivity {
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.rcv_address)
    public RecyclerView mRcvAddress;
    @BindView(R.id.ll_no_address)
    public LinearLayout mLlNoAddress;
    /**
     * Read once in onCreate and used by saveAddress and deleteAddress, whereas getAddressList
     * reads the token again from SPUtils on every call.
     */
    public String mToken;
    public AddressAdapter addressAdapter;
    /**
     * The adapter is built on this same list object, so notifyData changes it in place with clear
     * and addAll rather than assigning a new list.
     */
    public List<AddressListBean.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Data of the most recently received page; notifyData copies or appends it into mDataBeans.
     */
    public List<AddressListBean.DataBean> mDataBeansAdd;
    public AddressListBean addressListBean;
    /**
     * One-based page number sent with each list request; reset to 1 for mode 0 and on
     * pull-to-refresh, and stepped back when a load-more request fails.
     */
    public int mCurrentPages = 1;
    /**
     * Taken from the response's count and compared with mCurrentPages to decide whether load-more
     * may request another page.
     */
    public int mTotalPages;
    /**
     * The layout passed to the last refresh or load-more callback, kept so the asynchronous
     * response can finish that gesture; null until the first gesture.
     */
    public RefreshLayout mRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("收货地址");
        mTvDivider.setVisibility(View.VISIBLE);
        mToken = (String) SPUtils.get(AddressActivity.this, "user_token", "");

        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            //将EventBus进行注册
            EventBus.getDefault().register(this);
        }
        // The request is asynchronous and its result is delivered on the main thread after
        // onCreate returns, so initRcv has built the adapter before notifyData uses it.
        initLoading();
        getAddressList(0);
        initRcv();
    }

    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // Example: with mTotalPages 3 and page 3 already loaded, no request is made and
                // the footer is marked finished.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getAddressList(2);
                } else {
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;

                mCurrentPages = 1;
                // Re-enables load-more, which may have been marked finished once the last page was
                // reached.
                refreshlayout.setLoadmoreFinished(false);
                getAddressList(1);
            }
        });

        // The spinner stays until notifyData sets Success, which it does only when the first page
        // is not empty.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("请前往商品详情点击关注~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry after the error state that getAddressList sets when a mode 0 request
                // fails.
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                getAddressList(0);
            }
        });
    }

    private void initRcv() {
        addressAdapter = new AddressAdapter(AddressActivity.this, R.layout.item_address, mDataBeans);
        mRcvAddress.setLayoutManager(new LinearLayoutManager(AddressActivity.this));
        mRcvAddress.setAdapter(addressAdapter);

        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_type:
                        // The adapter position indexes mDataBeans directly because the adapter is
                        // backed by that same list.
                        saveAddress(mDataBeans.get(position).getId());
                        break;
                    case R.id.ll_edit:
                        Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                        // "1" opens AddAddressActivity to edit the entry passed in the extras;
                        // clickBtn passes "0" for a new address.
                        intent.putExtra("type", "1");
                        intent.putExtra("addressId", mDataBeans.get(position).getId());
                        intent.putExtra("province", mDataBeans.get(position).getAddress());
                        intent.putExtra("content", mDataBeans.get(position).getDetailed());
                        intent.putExtra("name", mDataBeans.get(position).getName());
                        intent.putExtra("telphone", mDataBeans.get(position).getPhone());
                        startActivity(intent);
                        break;
                    case R.id.ll_delete:
                        deleteAddress(mDataBeans.get(position).getId());
                        break;
                }
            }
        });
    }

    /**
     * Both add buttons start AddAddressActivity in the same way.
     */
    @OnClick({R.id.iv_add1, R.id.iv_add2})
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.iv_add1:
                Intent intent1 = new Intent(this, AddAddressActivity.class);
                intent1.putExtra("type", "0");
                startActivity(intent1);
                break;
            case R.id.iv_add2:
                Intent intent2 = new Intent(this, AddAddressActivity.class);
                intent2.putExtra("type", "0");
                startActivity(intent2);
                break;
        }
    }

    private void getAddressList(final int type) {
        // Mode 0 always restarts from the first page, whatever the paging state was.
        if (type == 0) {
            mCurrentPages = 1;
        }
        String token = (String) SPUtils.get(this, "user_token", "");
        // Requests 10 items per page on the io scheduler and delivers callbacks on the main
        // thread, so they may touch views.
        HttpRequest.getHttpInstance()
                .getAddressList(token, mCurrentPages, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getAddressList", "onError = " + e.getMessage());
                        // Mode 0 shows the loading layout's error view with its reload action;
                        // modes 1 and 2 finish the current gesture as failed.
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                if (type == 2) {
                                    // Undoes the increment made in onLoadmore so the next attempt
                                    // asks for the same page, e.g. a failed move from page 2 to 3
                                    // leaves mCurrentPages at 2.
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
                            JSONObject response = new JSONObject(responseBody.string());
                            LogUtils.E("getAddressList", response.toString());
                            int code = response.optInt("code");
                            // Any other code is handled like a failed request.
                            if (code == 200) {
                                addressListBean = GsonUtils.parseJsonWithGson(response.toString(), AddressListBean.class);
                                mDataBeansAdd = addressListBean.getData();
                                mTotalPages = addressListBean.getCount();

                                // The mode passed in decides whether the page replaces or extends
                                // the list.
                                notifyData(type);

                            } else {
                                onError(new Exception("code = " + code));
                            }
                        } catch (JSONException e) {
                            onError(e);
                        } catch (IOException e) {
                            onError(e);
                        }
                    }
                });
    }

    private void saveAddress(String id) {
        // A non-cancelable dialog keeps the user from acting again until the response or error
        // dismisses it.
        final Dialog dialog = ProgressDialog.createLoadingDialog(AddressActivity.this, "");
        dialog.setCancelable(false);
        dialog.show();
        HttpRequest.getHttpInstance()
                .saveAddress(mToken, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("saveAddress", e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.show(AddressActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject response = new JSONObject(responseBody.string());
                            LogUtils.E("saveAddress", response.toString());
                            int code = response.optInt("code");
                            // On success the list is reloaded from page 1 so it matches the
                            // server; the dialog is dismissed and the server's msg shown whatever
                            // the code.
                            if (code == 200) {
                                getAddressList(0);
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(AddressActivity.this, response.optString("msg"));
                        } catch (JSONException e) {
                            onError(e);
                        } catch (IOException e) {
                            onError(e);
                        }
                    }
                });
    }

    private void deleteAddress(String id) {
        // Same dialog and flow as saveAddress, but calls the delete endpoint.
        final Dialog dialog = ProgressDialog.createLoadingDialog(AddressActivity.this, "");
        dialog.setCancelable(false);
        dialog.show();
        HttpRequest.getHttpInstance()
                .deleteAddress(mToken, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("deleteAddress", e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.show(AddressActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject response = new JSONObject(responseBody.string());
                            LogUtils.E("deleteAddress", response.toString());
                            int code = response.optInt("code");
                            // A successful delete reloads from page 1 rather than removing the row
                            // locally.
                            if (code == 200) {
                                getAddressList(0);
                            }

                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(AddressActivity.this, response.optString("msg"));
                        } catch (JSONException e) {
                            onError(e);
                        } catch (IOException e) {
                            onError(e);
                        }
                    }
                });
    }

    /**
     * Mode 0 replaces the list and switches between the list and the empty view, mode 1 replaces
     * it and ends the refresh, and mode 2 appends and ends the load-more.
     */
    private void notifyData(int type) {
        if (type == 0) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            addressAdapter.notifyDataSetChanged();
            // An empty first page hides the refresh layout and shows ll_no_address; the loading
            // status is not changed in that case.
            if (mDataBeans.size() == 0) {
                mLlNoAddress.setVisibility(View.VISIBLE);
                mRefresh.setVisibility(View.GONE);
            } else {
                mLlNoAddress.setVisibility(View.GONE);
                mRefresh.setVisibility(View.VISIBLE);
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Success);
                }
            }

        } else if (type == 1) {
            //刷新
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            addressAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (type == 2) {
            // Appends the new page; e.g. 10 existing plus 10 new items gives a start position of
            // 20 - 10 = 10.
            mDataBeans.addAll(mDataBeansAdd);
            addressAdapter.notifyItemRangeInserted(mDataBeans.size() - mDataBeansAdd.size(), mDataBeansAdd.size());
            //停止加载
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * Unregisters the subscriber registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    //接收地址变更eventBus
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventBus(EventAddress eventAddress) {
        // POSTING runs this on the thread that posted the event; getAddressList itself still
        // delivers its result on the main thread.
        LogUtils.E("AddressActivity", " messageEventBus  --- AddressActivity 执行 ");
        getAddressList(0);
    }
}
