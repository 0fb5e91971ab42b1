/*
 * Lets the user pick one of three payment types for an order, sends that choice to the server, and
 * then either finishes at once or hands off to WeChat or Alipay. onCreate reads the token and
 * profit from SPUtils and the order id, address id, remark and pay price from the launching
 * intent, and it sets mType to 1. A tap on iv_pay calls payOrder, and the server's response picks
 * the path: type 1 succeeds on code 200, type 2 goes to doWxPay and type 3 goes to doZFBPay. A
 * bank name parsed from the same response switches types 2 and 3 to a mini-program or URL launch.
 * Results come back through mHandler or the two event-bus subscriber methods, which finish the
 * activity on success.
 */
package com.garrovia.pailide.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garrovia.pailide.R;
import com.garrovia.pailide.alipay.AuthResult;
import com.garrovia.pailide.alipay.PayResult;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.BankHZBean;
import com.garrovia.pailide.bean.WXMiniBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.event.EventPaySuccess;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.garrovia.pailide.wxapi.bean.WXPayBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付方式
 */
public class OrderPayActivity extends BaseActivity {

    @BindView(R.id.iv_type1)
    public ImageView mIvType1;
    @BindView(R.id.iv_type2)
    public ImageView mIvType2;
    @BindView(R.id.iv_type3)
    public ImageView mIvType3;
    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.tv_pay_price)
    public TextView mTvPayPrice;
    /**
     * The payment type sent to the server, 1, 2 or 3. onClick sets it, and onCreate starts it at
     * 1.
     */
    public int mType;
    public String mProfit;
    public String mToken, mId, mAddressId, mRemark;
    public BankHZBean mBankHZBean;
    /**
     * The bank name from the latest payOrder response. It is reset to null before each parse. When
     * it is non-empty, doWxPay and doZFBPay use mBankHZBean instead of the regular SDK data.
     */
    public String mBankName;
    /**
     * The response's data field, passed unchanged to PayTask.payV2.
     */
    public String mAlSignData;
    public String isPassword;
    /**
     * The message code the Alipay worker thread posts to mHandler.
     */
    public static final int SDK_PAY_FLAG = 1001;
    public static final int SDK_AUTH_FLAG = 2;
    public WXPayBean mWxDataBean;
    public IWXAPI mApi;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    LogUtils.E("GotoPayActivity", "resultStatus" + resultStatus);
                    // Only status "9000" counts as paid and closes the screen. Any other status,
                    // null included, shows a failure toast and leaves the user here to try again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(OrderPayActivity.this, "支付成功");
                        finish();
                    } else {
                        Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(OrderPayActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(OrderPayActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("付款");

        // Profit and token fall back to empty strings when nothing is stored.
        mProfit = (String) SPUtils.get(this, "user_profit", "");
        mToken = (String) SPUtils.get(this, "user_token", "");
        mId = getIntent().getStringExtra("id");
        mAddressId = getIntent().getStringExtra("addressId");
        mRemark = getIntent().getStringExtra("remark");
        // Type 1 is preselected, so tapping pay without choosing still sends a type.
        mType = 1;
        selImage(mIvType1, mIvType2, mIvType3);
        mTvPrice.setText("￥" + mProfit);
        // The amounts are for display only. payOrder sends the order id, address, type and remark,
        // but no price.
        mTvPayPrice.setText("￥" + getIntent().getStringExtra("payPrice"));
        // mApi is needed later by the regular WeChat PayReq path in doWxPay.
        regWxApi();
    }

    /**
     * Creates the WeChat API object kept in mApi and registers the app id with it before any
     * PayReq is sent through it.
     */
    private void regWxApi() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mApi = WXAPIFactory.createWXAPI(OrderPayActivity.this, null);
        // 将应用的appId注册到微信
        mApi.registerApp("YOUR_WX_APP_ID");
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_type1, R.id.iv_type2, R.id.iv_type3, R.id.iv_pay})
    public void onClick(View view) {
        // A type tap only updates mType and the check marks, with the chosen image passed first.
        // Nothing is sent until iv_pay is tapped.
        switch (view.getId()) {
            case R.id.iv_type1:
                mType = 1;
                selImage(mIvType1, mIvType2, mIvType3);
                break;
            case R.id.iv_type2:
                //微信支付
                mType = 2;
                selImage(mIvType2, mIvType1, mIvType3);
                break;
            case R.id.iv_type3:
                //支付宝
                mType = 3;
                selImage(mIvType3, mIvType1, mIvType2);
                break;
            case R.id.iv_pay:
                payOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 下单
     */
    private void payOrder() {
        // The dialog cannot be cancelled, so it blocks another pay tap while the request is in
        // flight. Each path in onError and onNext dismisses it.
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        // The request runs on the IO scheduler and its results come back on the main thread, which
        // the dialog, toasts and finish need.
        HttpRequest.getHttpInstance().payOrder(mToken, mId, mAddressId, mType, mRemark, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or HTTP failure ends here: the dialog closes and the exception
                        // message is shown.
                        LogUtils.E("payOrder", e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.show(OrderPayActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("payOrder", object.toString());
                            // Reset so that a bank name from an earlier response cannot carry over
                            // into this one.
                            mBankName = null;
                            try {
                                // A bank name in the response switches the WeChat and Alipay paths
                                // to the mini program or URL flow; if parsing fails, mBankName
                                // stays empty.
                                mBankHZBean = GsonUtils.parseJsonWithGson(object.toString(), BankHZBean.class);
                                mBankName = mBankHZBean.getData().getBankname();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Types 2 and 3 stop here on any code other than 200. Type 1 is
                            // checked in the last branch instead. For example, mType 3 with code
                            // 500 shows msg here, and mType 1 with code 500 shows msg below.
                            if (mType != 1 && object.optInt("code") != 200) {
                                ToastUtils.show(OrderPayActivity.this, object.optString("msg"));
                            } else if (mType == 3) {
                                // The data field is read as a plain string and stored for
                                // doZFBPay.
                                mAlSignData = object.optString("data");
                                doZFBPay();
                            } else if (mType == 2) {
                                // The full response is parsed again as WXPayBean to get the fields
                                // for the regular WeChat request.
                                mWxDataBean = GsonUtils.parseJsonWithGson(object.toString(), WXPayBean.class);
                                doWxPay();
                            } else {
                                // For type 1, code 200 here means paid; the other types report their
                                // outcome later through the handler or the event bus.
                                if (object.optInt("code") == 200) {
                                    ToastUtils.show(OrderPayActivity.this, "支付成功");
                                    finish();
                                } else {
                                    ToastUtils.show(OrderPayActivity.this, object.optString("msg"));
                                }
                            }
                            // A JSON or IO failure jumps past this, so the dialog is then dismissed
                            // in the catch block.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(OrderPayActivity.this, e.getMessage());
                        }


                    }
                });
    }

    /**
     * 微信支付
     */
    public void doWxPay() {
        // A non-empty bank name selects the mini-program launch using mBankHZBean. Otherwise a
        // PayReq built from mWxDataBean is sent through mApi.
        if (mBankName != null && !TextUtils.isEmpty(mBankName)) {
            LogUtils.e("sxx", "微信name==>" + mBankHZBean.getData().getWeixinusername());
            LogUtils.e("sxx", "微信路径==>" + mBankHZBean.getData().getWeixinpath());
            // This path creates its own API object with an app id instead of using mApi.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = mBankHZBean.getData().getWeixinusername(); // 填小程序原始id
            req.path = mBankHZBean.getData().getWeixinpath();                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
            // 0 selects the release build of the mini program.
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } else {
            PayReq req = new PayReq();
            req.appId = mWxDataBean.getData().getAppid();//你注册的APPID
            req.partnerId = mWxDataBean.getData().getPartnerid();//微信支付分配的商户号
            req.prepayId = mWxDataBean.getData().getPrepayid();//微信返回的支付交易会话ID
            req.nonceStr = mWxDataBean.getData().getNoncestr();//随机字符串
            // Appending to an empty string turns the timestamp into the text form that PayReq
            // holds.
            req.timeStamp = mWxDataBean.getData().getTimestamp() + "";//生成签名的时间戳
            req.packageValue = "Sign=WXPay";//固定值
            //添加签名
            req.sign = mWxDataBean.getData().getSign();//签名
            // No result comes back from this call. This screen learns of success only through its
            // event-bus subscriber methods.
            mApi.sendReq(req);
        }

    }


    private void doZFBPay() {
        // With a bank name, Alipay is opened at the URL from mBankHZBean and this screen closes
        // without waiting for a result. Otherwise payV2 runs on its own thread.
        if (mBankName != null && !TextUtils.isEmpty(mBankName)) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(mBankHZBean.getData().getAlipayurl()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(OrderPayActivity.this);
                    // payV2 blocks until the user leaves Alipay, so it must stay off the main
                    // thread. true asks Alipay to show its loading view.
                    Map<String, String> result = alipay.payV2(mAlSignData, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Posting to mHandler moves the result map back to the main thread for the
                    // toast and finish.
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * The first image gets the checked picture and the other two the unchecked one, so exactly one
     * type shows as selected.
     */
    private void selImage(ImageView iv1, ImageView iv2, ImageView iv3) {
        iv1.setImageResource(R.mipmap.iv_checked);
        iv2.setImageResource(R.mipmap.iv_uncheck);
        iv3.setImageResource(R.mipmap.iv_uncheck);
    }

    /**
     * POSTING delivers the event on the poster's thread. Nothing here switches to the main thread
     * before the toast and finish.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventBus(EventPaySuccess eventPaySuccess) {
        LogUtils.E("GotoPayActivity", " messageEventBus  --- OrderPayActivity 执行 ");
        ToastUtils.show(OrderPayActivity.this, "支付成功");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void wxMINIEventBus(WXMiniBean wxMiniBean) {
        // Only respCode "0000" counts as success and closes the screen. Any other code shows a
        // failure toast and stays.
        if (wxMiniBean.getRespCode().equals("0000")) {
            ToastUtils.show(OrderPayActivity.this, "支付成功");
            finish();
        } else {
            ToastUtils.show(OrderPayActivity.this, "支付失败");
        }
    }

}
