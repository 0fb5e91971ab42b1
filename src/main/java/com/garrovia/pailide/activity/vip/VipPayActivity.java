/*
 * Lets the user buy a membership at a price passed in the intent, paying through WeChat or Alipay.
 * The user picks a method (mType 2 for WeChat, the default, or 1 for Alipay) and taps pay.
 * payVipOrder then asks the server to create the order and hands the response to doWxPay or
 * doZFBPay. Each of those either starts the SDK payment directly or, when the response names a
 * bank, redirects instead: to a WeChat mini program or to an Alipay URL. Alipay SDK results come
 * back through mHandler and WeChat outcomes arrive as EventBus events; on either path a success
 * shows a toast and closes the screen.
 */
package com.garrovia.pailide.activity.vip;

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
import com.garrovia.pailide.activity.BaseActivity;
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

public class VipPayActivity extends BaseActivity {

    /**
     * Tags the Alipay payment result that the pay thread posts to mHandler; SDK_AUTH_FLAG tags the
     * authorization case in the same handler.
     */
    public static final int SDK_PAY_FLAG = 1001;
    public static final int SDK_AUTH_FLAG = 2;

    @BindView(R.id.iv_type1)
    public ImageView mIvType1;
    @BindView(R.id.iv_type2)
    public ImageView mIvType2;
    @BindView(R.id.tv_pay_price)
    public TextView mTvPayPrice;

    /**
     * Payment method sent with the order, 2 for WeChat and 1 for Alipay; it also decides which
     * flow runs once the order is created.
     */
    public int mType;
    public IWXAPI mApi;
    /**
     * Price string from the intent, sent unchanged with the order and shown on screen.
     */
    public String pay_Price;
    public String mToken;
    public WXPayBean mWxDataBean;
    public String mAlSignData;
    public BankHZBean mBankHZBean;
    /**
     * Taken from the order response; a non-empty value switches both payment paths from the SDK
     * call to the redirect flow.
     */
    public String mBankName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("\u8d2d\u4e70\u4f1a\u5458");
        mToken = (String) SPUtils.get(this, "user_token", "");
        pay_Price = getIntent().getStringExtra("pay_Price");
        // WeChat is preselected, so its icon starts out checked to match.
        mType = 2;
        selImage(mIvType1, mIvType2);
        mTvPayPrice.setText("\uffe5" + getIntent().getStringExtra("pay_Price"));
        regWxApi();
    }

    /**
     * The two method icons only change the selection, and only iv_pay sends a request.
     */
    @OnClick({R.id.iv_type1, R.id.iv_type2, R.id.iv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_type1:
                mType = 2;
                selImage(mIvType1, mIvType2);
                break;
            case R.id.iv_type2:
                mType = 1;
                selImage(mIvType2, mIvType1);
                break;
            case R.id.iv_pay:

                payVipOrder();

                break;
        }
    }

    private void payVipOrder() {
        LogUtils.e("sxx", "\u652f\u4ed8\u7c7b\u578b==\u300b" + mType);
        // A non-cancellable loading dialog keeps the user from leaving or retrying until the
        // server answers; onError and both outcomes of onNext dismiss it.
        final Dialog dialog = ProgressDialog.createLoadingDialog(VipPayActivity.this, "");
        dialog.setCancelable(false);
        dialog.show();

        HttpRequest.getHttpInstance().upVipValue(mToken, mType, pay_Price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("payOrder", e.getMessage());

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.show(VipPayActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("payOrder", jsonObject.toString());

                            // Bank-redirect fields are optional; a parse failure leaves mBankName
                            // empty and the normal SDK flow follows.
                            mBankName = null;
                            try {
                                mBankHZBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), BankHZBean.class);
                                mBankName = mBankHZBean.getData().getBankname();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A non-200 code only shows the server's msg. Otherwise, for Alipay
                            // the "data" string is passed as-is to the SDK as the signed order,
                            // and for WeChat the whole response is parsed into WXPayBean.
                            if (jsonObject.optInt("code") != 200) {
                                ToastUtils.show(VipPayActivity.this, jsonObject.optString("msg"));
                            } else if (mType == 1) {
                                mAlSignData = jsonObject.optString("data");
                                doZFBPay();
                            } else if (mType == 2) {
                                mWxDataBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), WXPayBean.class);
                                doWxPay();
                            }

                            // The dialog is closed only after the SDK call or redirect has been
                            // started.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });

    }

    /**
     * Registers the app with WeChat once in onCreate, so mApi is ready before any payment request
     * is sent.
     */
    private void regWxApi() {
        mApi = WXAPIFactory.createWXAPI(this, null);
        // 将应用的appId注册到微信
        mApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 微信支付
     */
    public void doWxPay() {

        // With no bank name, builds a PayReq from the prepay fields in the response; packageValue
        // is the fixed value the WeChat SDK takes for app payments. The payment result does not
        // come back to this method.
        if (mBankName == null || TextUtils.isEmpty(mBankName)) {
            PayReq request = new PayReq();
            request.appId = mWxDataBean.getData().getAppid();
            request.partnerId = mWxDataBean.getData().getPartnerid();
            request.prepayId = mWxDataBean.getData().getPrepayid();
            request.nonceStr = mWxDataBean.getData().getNoncestr();
            request.timeStamp = mWxDataBean.getData().getTimestamp()+"";
            request.packageValue = "Sign=WXPay";
            request.sign = mWxDataBean.getData().getSign();
            mApi.sendReq(request);
        } else {

            // With a bank name, this opens the release build of the mini program named in the
            // response at the given path, and a posted WXMiniBean reports the outcome to
            // wxMINIEventBus.
            LogUtils.e("sxx", "\u5fae\u4fe1name==>"+mBankHZBean.getData().getWeixinusername());
            LogUtils.e("sxx", "\u5fae\u4fe1\u8def\u5f84==>"+mBankHZBean.getData().getWeixinpath());
            String APPID = "YOUR_WX_APP_ID";
            IWXAPI api = WXAPIFactory.createWXAPI(this, APPID);

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = mBankHZBean.getData().getWeixinusername(); // 填小程序原始id
            req.path = mBankHZBean.getData().getWeixinpath();// 拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }

    /**
     * Marks the first view as checked and the second as unchecked.
     */
    private void selImage(ImageView view, ImageView view1) {
        view.setImageResource(R.mipmap.iv_checked);
        view1.setImageResource(R.mipmap.iv_uncheck);
    }

    /**
     * 支付宝支付
     */
    private void doZFBPay() {
        if (mBankName == null || TextUtils.isEmpty(mBankName)) {
            /**
             * 支付宝支付业务
             */
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // payV2 returns the result map, which is posted to mHandler so that the toast
                    // and finish run on the main thread.
                    PayTask alipay = new PayTask(VipPayActivity.this);
                    Map<String, String> result = alipay.payV2(mAlSignData, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };


            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {

            // Redirect: opens the response's Alipay URL in a new task and closes this screen at
            // once, without waiting for a result.
            Intent intent = new Intent();
            intent.setData(Uri.parse(mBankHZBean.getData().getAlipayurl()));//Url 就是你要打开的网址
            intent.setFlags((Intent.FLAG_ACTIVITY_NEW_TASK));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs on the main thread.
     */
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                /*
                  对于支付结果，请商家以服务端异步通知结果为准
                 */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    // Only status "9000" counts as paid and closes the screen; any other status
                    // shows the failure toast and leaves the screen open so the user can try
                    // again.
                    String resultStatus = payResult.getResultStatus();

                    LogUtils.E("GotoPayActivity","resultStatus"+resultStatus);

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        ToastUtils.show(VipPayActivity.this, "\u652f\u4ed8\u6210\u529f");
                        finish();

                    } else {
                        Toast.makeText(VipPayActivity.this, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Authorization counts as successful only when the status is "9000" and the
                    // result code is "200"; either way the toast includes the auth code.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”并且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 获取alipay_open_id，调支付时作为参数extern_token 的value
                        // 传入，则支付账户为该授权账户
                        Toast.makeText(VipPayActivity.this,
                                "\u6388\u6743\u6210\u529f\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(VipPayActivity.this,
                                "\u6388\u6743\u5931\u8d25" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Any EventPaySuccess is taken as a completed payment and closes the screen; POSTING runs it
     * on whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventBus(EventPaySuccess event) {
        LogUtils.E("GotoPayActivity", " messageEventBus  --- OrderPayActivity \u6267\u884c ");
        ToastUtils.show(this,"\u652f\u4ed8\u6210\u529f");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void wxMINIEventBus(WXMiniBean wxMiniBean) {
        // Response code "0000" means the mini-program payment succeeded; any other code shows the
        // failure toast and keeps the screen open.
        if (wxMiniBean.getRespCode().equals("0000")){
            ToastUtils.show(this,"\u652f\u4ed8\u6210\u529f");
            finish();
        }else {
            ToastUtils.show(this,"\u652f\u4ed8\u5931\u8d25");
        }
    }
}
