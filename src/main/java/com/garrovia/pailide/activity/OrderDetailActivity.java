/*
 * Shows one order fetched from the server and offers the actions its state allows: paying, urging,
 * sending to auction, confirming receipt and calling customer service. onCreate reads the saved
 * token and the order id from the launching intent and sets up the loading and refresh views, and
 * onStart requests the order detail each time the screen becomes visible. A successful response is
 * parsed into orderDetailBean, and initData copies its parts into fields and the views. clickBtn
 * and the confirmation dialogs then read mOrderBean, mDataBean and addressId, so they depend on a
 * load having finished. confirmCollect and urgeOrder share the mDialog progress dialog, and both
 * close the screen when the server answers with code 200.
 */
package com.garrovia.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.OrderDetailBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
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

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivity extends BaseActivity {
    public static final String TAG = "OrderDetailActivity";
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.tv_order_time)
    public TextView mTvOrderTime;
    @BindView(R.id.iv_pay)
    public ImageView mIvPay;
    @BindView(R.id.tv_order_num)
    public TextView mTvOrderNum;
    @BindView(R.id.ll_have_address)
    public LinearLayout mLlHaveAddress;
    @BindView(R.id.ll_no_address)
    public LinearLayout mLlNoAddress;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_address)
    public TextView mTvAddress;
    @BindView(R.id.iv_goods)
    public ImageView mIvGoods;
    @BindView(R.id.tv_goods)
    public TextView mTvGoods;
    @BindView(R.id.tv_cjj)
    public TextView mTvCjj;
    @BindView(R.id.tv_bzj)
    public TextView mTvBzj;
    @BindView(R.id.tv_reset)
    public TextView mTvReset;
    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.tv_end_time)
    public TextView mTvEndTime;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.ll_type2)
    public LinearLayout mLlType2;
    @BindView(R.id.et_remark)
    public EditText mEtRemark;
    @BindView(R.id.tv_send_auction)
    public TextView mTvSendAuction;
    @BindView(R.id.tv_service)
    public TextView mTvService;
    @BindView(R.id.tv_confirm_collect)
    public TextView mTvConfirmCollect;

    /**
     * These four are filled by initData from the latest parsed response and stay null until the
     * first successful load.
     */
    public OrderDetailBean.DataBean mDataBean;
    public OrderDetailBean.DataBean.GoodsBean mGoodsBean;
    public OrderDetailBean.DataBean.OrderBean mOrderBean;
    public OrderDetailBean.DataBean.AddressBean mAddressBean;
    /**
     * Read once in onCreate and sent with the confirm-receipt and urge requests.
     */
    public String mToken;
    /**
     * A progress dialog, replaced by a new one on each confirmCollect or urgeOrder call.
     */
    public Dialog mDialog;
    /**
     * Order id taken from the launching intent's "id" extra. It is used for the detail request and
     * passed on to the payment screen.
     */
    public String mId;
    public OrderDetailBean orderDetailBean;
    /**
     * Captured from the refresh listener callbacks, so it is null until the user first pulls or
     * loads more; the fetch callbacks check it for that reason.
     */
    public RefreshLayout mRefreshLayout;
    /**
     * Chosen by initData, either from the order's own address or from the user's address; null
     * means no address, and payment is then refused.
     */
    public String addressId;

    /**
     * 确定已经收获
     */
    private void confirmCollect(String id) {
        mDialog = ProgressDialog.createLoadingDialog(this, "");
        // Setting it non-cancelable keeps the user from dismissing the spinner while the request
        // is in flight.
        mDialog.setCancelable(false);
        mDialog.show();
        // The request runs on the io scheduler, and its callbacks are delivered on the main thread
        // so they can touch views.
        HttpRequest.getHttpInstance().confirmCollect(mToken, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the spinner is hidden and the whole page switches
                        // to the loading layout's error state.
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the body once. A read failure surfaces as the
                            // IOException handled below.
                            JSONObject json = new JSONObject(responseBody.string());
                            LogUtils.E("doSureGetGoods", json.toString());
                            // Only code 200 closes the screen. finish() does not stop this method,
                            // so the server's msg is still shown as a toast and the spinner is
                            // dismissed in both cases.
                            if (json.optInt("code") == 200) {
                                finish();
                            }
                            ToastUtils.show(OrderDetailActivity.this, json.optString("msg"));
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // A malformed body or a failed read only hides the spinner. No toast
                            // is shown and the screen stays open.
                            e.printStackTrace();
                            mDialog.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mDialog.dismiss();
                        }

                    }
                });
    }

    /**
     * 获取订单详情数据
     */
    private void getOrderDetailData() {
        // The token is read fresh from shared preferences with an empty default, rather than from
        // mToken. The first argument is a fixed tag string.
        HttpRequest.getHttpInstance().getOrderDetails("OrderDetailActivity", (String) SPUtils.get(this, "user_token", ""), mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getOrderDetails", "onError = " + e.getMessage());
                        if (mLoading != null) {
                            // A failed request puts the page in its error state, where the reload
                            // listener set in initRefresh can retry.
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = new JSONObject(responseBody.string());
                            LogUtils.E("getOrderDetails", json.toString());
                            // The whole JSON is mapped onto OrderDetailBean through Gson, and
                            // initData reads from the result.
                            orderDetailBean = GsonUtils.parseJsonWithGson(json.toString(), OrderDetailBean.class);
                            LogUtils.e("sxx", "我进来了");
                            // Views are filled before the status turns to Success, so the content
                            // is populated by the time it appears.
                            initData();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                // Resetting load-more to unfinished lets the footer's load-more
                                // fire again after the next pull.
                                mRefreshLayout.setLoadmoreFinished(false);
                            }
                        } catch (JSONException e) {
                            // Parse or read errors show the error state in the same way as a
                            // network failure.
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

    /**
     * 初始化数据
     */
    private void initData() {
        // Assumes the response carries data, goods and order objects.
        mDataBean = orderDetailBean.getData();
        mGoodsBean = mDataBean.getGoods();
        mOrderBean = mDataBean.getOrder();
        // An is_beat of 0 hides the send-to-auction button; any other value shows it.
        if (mOrderBean.getIs_beat() == 0) {
            mTvSendAuction.setVisibility(View.GONE);
        } else {
            mTvSendAuction.setVisibility(View.VISIBLE);
        }
        // The order type picks the screen state. Type 1 awaits payment and shows the pay button
        // and the payment deadline. Type 2 shows the ll_type2 block. Type 3 shows confirm-receipt.
        // Type 4 shows customer service. Any other value leaves the views as they were before.
        if (mOrderBean.getType() == 1) {
            mTvStatus.setText("等待买家付款");
            mTvEndTime.setText("最终付款时间" + "\t" + mOrderBean.getEnd_time());
            mIvPay.setVisibility(View.VISIBLE);
            mLlType2.setVisibility(View.GONE);
            mTvConfirmCollect.setVisibility(View.GONE);
            mTvService.setVisibility(View.GONE);
        } else if (mOrderBean.getType() == 2) {
            mTvEndTime.setText("等待卖家发货");
            mTvStatus.setText("买家已经付款");
            mIvPay.setVisibility(View.GONE);
            mLlType2.setVisibility(View.VISIBLE);
            mTvConfirmCollect.setVisibility(View.GONE);
            mTvService.setVisibility(View.GONE);
            mTvReset.setVisibility(View.GONE);
            // Once the order is paid the remark is read-only and shows the stored comment, or the
            // placeholder text when the comment is null.
            mEtRemark.setEnabled(false);
            if (mOrderBean.getCommen() != null) {
                mEtRemark.setText(mOrderBean.getCommen());
            } else {
                mEtRemark.setText("无");
            }
        } else if (mOrderBean.getType() == 3) {
            mTvEndTime.setText("等待卖家发货");
            mTvStatus.setText("买家已经付款");
            mIvPay.setVisibility(View.GONE);
            mLlType2.setVisibility(View.GONE);
            mTvConfirmCollect.setVisibility(View.VISIBLE);
            mTvService.setVisibility(View.GONE);
            mTvReset.setVisibility(View.GONE);
            mEtRemark.setEnabled(false);
            if (mOrderBean.getCommen() != null) {
                mEtRemark.setText(mOrderBean.getCommen());
            } else {
                mEtRemark.setText("无");
            }
        } else if (mOrderBean.getType() == 4) {
            mTvEndTime.setText("感谢支持");
            mTvStatus.setText("买家已经确认收货");
            mIvPay.setVisibility(View.GONE);
            mLlType2.setVisibility(View.GONE);
            mTvConfirmCollect.setVisibility(View.GONE);
            mTvReset.setVisibility(View.GONE);
            mTvService.setVisibility(View.VISIBLE);
            mEtRemark.setEnabled(false);
            if (mOrderBean.getCommen() != null) {
                mEtRemark.setText(mOrderBean.getCommen());
            } else {
                mEtRemark.setText("无");
            }
        }
        //收货地址
        if (mOrderBean.getA_name().isEmpty()) {
            // A null address text counts as having no address. The no-address row is then shown,
            // and addressId is cleared, which makes the pay click show a toast instead of opening
            // payment.
            if (mDataBean.getAddress().getAddress() != null) {
                mAddressBean = mDataBean.getAddress();
                mLlHaveAddress.setVisibility(View.VISIBLE);
                mLlNoAddress.setVisibility(View.GONE);
                addressId = mAddressBean.getId();
                mTvName.setText("收货人：" + mAddressBean.getName() + "\t "
                        + mAddressBean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                mTvAddress.setText(mAddressBean.getAddress() + "\t" + mAddressBean.getDetailed());
            } else {
                mLlHaveAddress.setVisibility(View.GONE);
                mLlNoAddress.setVisibility(View.VISIBLE);
                addressId = null;
            }

        } else {
            // When the order carries its own recipient, that address and its aid are used even if
            // the user has another address on file.
            mLlHaveAddress.setVisibility(View.VISIBLE);
            mLlNoAddress.setVisibility(View.GONE);
            addressId = mOrderBean.getAid();
            mTvName.setText("收货人：" + mOrderBean.getA_name() + "\t "
                    + mOrderBean.getA_phone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            mTvAddress.setText(mOrderBean.getA_address() + "\t" + mOrderBean.getA_detailed());
        }
        //商品信息
        Glide.with(this).load(mGoodsBean.getImage()).into(mIvGoods);
        mTvGoods.setText(mGoodsBean.getName());
        // Prices are shown exactly as the server returned them, prefixed with the yuan sign.
        mTvCjj.setText("成交价：￥" + mGoodsBean.getNow_price());
        mTvBzj.setText("已缴保证金：￥" + mGoodsBean.getEnsure());
        mTvOrderNum.setText("订单号：" + mOrderBean.getOrder());
        mTvOrderTime.setText("下单时间：" + mOrderBean.getCreated_at());
        mTvPrice.setText("￥" + mOrderBean.getPay_price());
    }

    private void initRefresh() {
        // Styles the load-more footer: accent colour and a 12sp title.
        mFooter.setAccentColorId(R.color.colorAccent);
        mFooter.setTextSizeTitle(12f);

        // The page starts in the loading state and stays there until the first response or error.
        mLoading.setStatus(LoadingLayout.Loading);
        // Tapping reload in the error state returns to loading and repeats the detail request.
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                getOrderDetailData();
            }
        });
        // Pull-to-refresh finishes at once without calling getOrderDetailData. Load-more is marked
        // finished straight away, since a single order has nothing more to page in.
        mRefresh.setOnRefreshListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Stored so that getOrderDetailData's callbacks can finish or reset this layout
                // later.
                mRefreshLayout = refreshLayout;
                refreshLayout.setLoadmoreFinished(true);
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
            }
        });

    }

    /**
     * 展示弹出框
     */
    private void showDialog(String id, int type) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_order, null);
        TextView title = inflate.findViewById(R.id.tv_title);
        TextView subscribe = inflate.findViewById(R.id.tv_subscribe);

        // Type 0 asks the user to confirm an immediate pickup, and type 1 asks them to confirm
        // receipt. Any other type leaves the layout's default texts.
        if (type == 0) {
            title.setText("确认要立即提货？");
            subscribe.setText("提货后订单将发货，发货后不能寄拍");
        } else if (type == 1) {
            title.setText("确认已经收到货物？");
            subscribe.setText("确认后资金将流入商家帐户");
        }
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(inflate))
                .setContentBackgroundResource(R.color.color_transparent)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Cancel only closes the dialog. Confirm closes it and then starts the
                        // request that matches the type, using the id captured when the dialog was
                        // built; clicks on other views are ignored.
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_confirm:
                                dialog.dismiss();
                                if (type == 0) {
                                    urgeOrder(id);
                                } else if (type == 1) {
                                    confirmCollect(id);
                                }


                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 客服服务电话
     */
    private void showServiceDialog() {
        // The number dialled is whatever text the tv_phone view holds in the inflated layout.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_custom_service, null);
        TextView mTvPhone = inflate.findViewById(R.id.tv_phone);
        ViewHolder holder = new ViewHolder(inflate);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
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
                                // ACTION_DIAL opens the dialer with the number filled in and
                                // places no call. The dialog stays open behind it.
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTvPhone.getText().toString())));
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 催单
     */
    private void urgeOrder(String id) {
        mDialog = ProgressDialog.createLoadingDialog(this, "");
        // The spinner is shown before the urge request starts and is hidden in every callback path
        // below.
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
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = new JSONObject(responseBody.string());
                            LogUtils.E("urgeOrder", json.toString());
                            // Handled the same way as confirmCollect: code 200 closes the screen,
                            // and the server message is toasted either way.
                            if (json.optInt("code") == 200) {
                                finish();
                            }
                            ToastUtils.show(OrderDetailActivity.this, json.optString("msg"));
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mDialog.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mDialog.dismiss();
                        }
                    }
                });
    }

    @OnClick({R.id.tv_urge, R.id.iv_pay, R.id.tv_reset, R.id.tv_send_auction, R.id.tv_service, R.id.ll_no_address, R.id.tv_confirm_collect})
    public void clickBtn(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_urge://催单
                // Urging first shows a confirmation dialog of type 0, and urgeOrder runs only when
                // the user confirms.
                showDialog(mOrderBean.getId(), 0);
                break;
            case R.id.iv_pay://支付订单
                LogUtils.e("sxx", "地址外的id为===>" + mDataBean.getAddress().getId());
                // Payment goes ahead only when initData picked an address id, which is the one
                // sent on.
                if (addressId != null) {
                    intent = new Intent(this, OrderPayActivity.class);
                    // The payment screen receives the order id, the chosen address id, the current
                    // remark text and the pay price.
                    intent.putExtra("id", mId);
                    intent.putExtra("addressId", addressId);
                    intent.putExtra("remark", mEtRemark.getText().toString());
                    intent.putExtra("payPrice", mOrderBean.getPay_price());
                    startActivity(intent);
                } else {
                    ToastUtils.show(this, "请选择收货地址");
                }

                break;
            case R.id.tv_reset://重新选择收货地址
                // Opened without a result. When the user returns, onStart fetches the order again,
                // and initData then picks up the changed address.
                startActivity(new Intent(this, AddressActivity.class));
                break;
            case R.id.tv_send_auction://寄拍
                intent = new Intent(this, SendAuctionActivity.class);
                // The id and retail price are turned into strings by concatenating them with an
                // empty string.
                intent.putExtra("id", "" + mOrderBean.getId());
                intent.putExtra("retail", "" + mOrderBean.getRetail_price());
                // Request code 2 is matched in onActivityResult.
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_service://客服
                showServiceDialog();
                break;
            // The no-address row leads to the same address screen as the reset button.
            case R.id.ll_no_address:
                startActivity(new Intent(this, AddressActivity.class));
                break;
            case R.id.tv_confirm_collect:
                // Confirm-receipt also goes through a confirmation dialog, type 1, before
                // confirmCollect runs.
                showDialog(mOrderBean.getId(), 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 2. The button is then disabled and
        // relabelled. initData only changes its visibility, so the disabled look lasts for this
        // activity instance.
        if (requestCode == 2 && resultCode == 2) {
            mTvSendAuction.setEnabled(false);
            mTvSendAuction.setText("已寄拍");
            mTvSendAuction.setBackgroundResource(R.drawable.border_hint_15);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must follow setContentView so that the annotated views exist.
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        // The title bar views are inherited from BaseActivity.
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("订单详情");

        // The token and order id are read once per creation and reused by the requests.
        mToken = (String) SPUtils.get(this, "user_token", "");
        mId = getIntent().getStringExtra("id");
        // Setting up the views here, before onStart's first request, means the loading state is
        // already showing when the fetch begins.
        initRefresh();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching in onStart reloads the order every time the screen returns to view, for example
        // after the address or payment screens.
        getOrderDetailData();
    }


}
