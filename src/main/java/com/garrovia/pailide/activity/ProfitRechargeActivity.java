/*
 * Runs a deposit top-up screen. The user enters an amount and picks Alipay (mType 1) or WeChat
 * (mType 2), then gotoPay sends the order to the server. The reply is parsed twice. As BankHZBean,
 * a non-empty bank name switches either method to an external route: an Alipay URL opened by
 * intent, or a WeChat mini program. Otherwise the raw Alipay sign data or a WXPayBean feeds the
 * in-app SDKs. Alipay SDK results return through mHandler and WeChat outcomes arrive as EventBus
 * events. Each success path sets isSuccess and calls getBondPrice, which refreshes the shown and
 * stored balance and then closes the screen.
 */
package com.garrovia.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.garrovia.pailide.bean.UserInfoBean;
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
 * Describe: 保证金充值页面
 */
public class ProfitRechargeActivity extends BaseActivity {

    /**
     * ButterKnife.bind fills these view fields through ProfitRechargeActivity_ViewBinding, and
     * unbind sets them back to null.
     */
    @BindView(R.id.tv_bond)
    public TextView mTvBond;
    @BindView(R.id.et_price)
    public EditText mEtPrice;
    @BindView(R.id.iv_zfb)
    public ImageView mIvZfb;
    @BindView(R.id.iv_wx)
    public ImageView mIvWx;

    public UserInfoBean userInfoBean;
    public String weixinPath = "";
    /**
     * Taken from the order reply. A non-empty value sends doWxPay and doZFBPay down the external
     * route instead of the SDK route. If parsing BankHZBean throws, it stays "".
     */
    public String mBankName = "";
    public IWXAPI mApi;

    /**
     * 1 means Alipay and 2 means WeChat. The value is sent to the server as the payment type and
     * picks the branch in gotoPay's onNext. onCreate starts it at 1.
     */
    public int mType;
    public String mToken;
    public BankHZBean mBankHZBean;
    public WXPayBean mWxDataBean;

    /**
     * 支付宝下单返回的签名数据
     */
    public String mAlSignData;
    /**
     * Every success handler sets this before calling getBondPrice, so the refreshed balance reply
     * finishes the activity. The first getBondPrice call from onCreate runs with it false, so the
     * screen stays open.
     */
    public boolean isSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_recharge);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this,true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("保证金充值");

        // Prefills the amount only when the caller passes a "bondRecharge" extra.
        if (getIntent().getStringExtra("bondRecharge") != null) {
            mEtPrice.setText(getIntent().getStringExtra("bondRecharge"));
        }

        // Read once. If no token is saved, the default "" is sent to both requests unchanged.
        mToken = (String) SPUtils.get(this, "user_token", "");
        mTvDivider.setVisibility(View.VISIBLE);

        //默认选中支付宝
        mIvZfb.setImageResource(R.mipmap.iv_checked);
        mIvWx.setImageResource(R.mipmap.iv_uncheck);
        mType = 1;
        // Registers mApi here so it is ready before doWxPay's SDK branch can use it.
        regWxApi();
        // Loads the current balance for display. isSuccess is still false, so this call does not
        // close the screen.
        getBondPrice();
    }


    @OnClick({R.id.iv_recharge, R.id.ll_zfb, R.id.ll_wx})
    public void clickBtn(View v) {
        switch (v.getId()) {
            case R.id.iv_recharge:
                // Only an empty field is rejected. Any other text, such as "0", goes to the server
                // as typed.
                if (TextUtils.isEmpty(mEtPrice.getText().toString())){
                    ToastUtils.show(this, "请输入充值金额");
                    return;
                }
                gotoPay();
                break;
            case R.id.ll_zfb:
                mIvZfb.setImageResource(R.mipmap.iv_checked);
                mIvWx.setImageResource(R.mipmap.iv_uncheck);
                mType = 1;
                break;
            case R.id.ll_wx:
                mIvZfb.setImageResource(R.mipmap.iv_uncheck);
                mIvWx.setImageResource(R.mipmap.iv_checked);
                mType = 2;
                break;
        }
    }

    public static final int SDK_AUTH_FLAG = 2;
    /**
     * The Handler is built on the thread that creates the activity, the main thread, so
     * handleMessage can show toasts and start requests while doZFBPay's worker thread posts
     * results into it.
     */
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.E("GotoPayActivity", "resultStatus" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(ProfitRechargeActivity.this, "支付成功");
                        isSuccess = true;
                        getBondPrice();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(ProfitRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(ProfitRechargeActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(ProfitRechargeActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Must stay equal to the value doZFBPay puts in msg.what and distinct from SDK_AUTH_FLAG (2),
     * or the result would reach the wrong case.
     */
    public static final int SDK_PAY_FLAG = 1001;


    private void gotoPay() {
        // The non-cancelable dialog blocks input while the order is pending. It is dismissed in
        // onError, or in onNext after the payment has been dispatched or the reply cannot be read.
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();

        // The request runs on the IO scheduler and callbacks are observed on the main thread, so
        // onNext can touch the dialog and start activities.
        HttpRequest.getHttpInstance().payBond(mToken, mType, mEtPrice.getText().toString(), "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("payBond", "onError = " + e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string().toString());
                            LogUtils.E("payBond", jsonObject.toString());
                            // A separate try means a failed BankHZBean parse only leaves mBankName
                            // empty and does not stop the payment dispatch below.
                            mBankName = "";
                            try {
                                mBankHZBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), BankHZBean.class);
                                mBankName = mBankHZBean.getData().getBankname();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (jsonObject.optInt("code") != 200) {
                                ToastUtils.show(ProfitRechargeActivity.this, jsonObject.optString("msg"));
                            } else if (mType == 1) {
                                // The reply's "data" field is taken as a string and later given to
                                // PayTask.payV2 as the order info.
                                mAlSignData = jsonObject.optString("data");
                                doZFBPay();
                            } else if (mType == 2) {
                                // The whole reply is parsed again, this time as WXPayBean. doWxPay
                                // reads it only in its SDK branch.
                                mWxDataBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), WXPayBean.class);
                                doWxPay();
                            }

                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(ProfitRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    /**
     * 微信支付
     */
    public void doWxPay() {
        // A non-empty bank name launches the release build of a mini program, using the user name
        // and path from BankHZBean. The outcome is handled by wxMINIEventBus when a WXMiniBean is
        // posted.
        if (mBankName != null && !TextUtils.isEmpty(mBankName)){
            LogUtils.e("sxx","微信name==>"+mBankHZBean.getData().getWeixinusername());
            LogUtils.e("sxx","微信路径==>"+mBankHZBean.getData().getWeixinpath());

            String APP_ID = "WX_APP_ID_PLACEHOLDER";
            // This creates a new IWXAPI instance for the launch. It does not use mApi.
            IWXAPI api = WXAPIFactory.createWXAPI(ProfitRechargeActivity.this, APP_ID);

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = mBankHZBean.getData().getWeixinusername(); // 填小程序原始id
            req.path = mBankHZBean.getData().getWeixinpath();  //拉起小程序页面的可带参路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版

            api.sendReq(req);
        }else {
            // In-app WeChat pay: the prepay fields come from WXPayBean. The timestamp becomes a
            // string by concatenation and packageValue is the fixed "Sign=WXPay".
            PayReq request = new PayReq();
            request.appId = mWxDataBean.getData().getAppid();
            request.partnerId = mWxDataBean.getData().getPartnerid();
            request.prepayId = mWxDataBean.getData().getPrepayid();
            request.nonceStr = mWxDataBean.getData().getNoncestr();
            request.timeStamp = mWxDataBean.getData().getTimestamp() + "";
            request.packageValue = "Sign=WXPay";
            request.sign = mWxDataBean.getData().getSign();

            // Success for this route is handled in messageEventBus when an EventPaySuccess is
            // posted.
            mApi.sendReq(request);
        }
    }

    private void doZFBPay() {
        // External Alipay route: opens alipayurl from BankHZBean in a new task and finishes
        // immediately. On this route the screen shows no result and does not refresh the balance.
        if (mBankName != null && !TextUtils.isEmpty(mBankName)){
            Intent intent = new Intent();
            intent.setData(Uri.parse(mBankHZBean.getData().getAlipayurl()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else {
            // payV2 blocks until Alipay returns, so it runs on a new thread. The result map goes
            // back to the main thread through mHandler, tagged with SDK_PAY_FLAG.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(ProfitRechargeActivity.this);
                    Map<String, String> result = alipay.payV2(mAlSignData, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            //在子线程中调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Fetches user info with an empty first argument and the token. It shows the price prefixed
     * with ￥ and saves it under "USER_BOND". Errors are only logged, so a failed refresh after a
     * payment leaves the screen open.
     */
    private void getBondPrice() {
        HttpRequest.getHttpInstance()
                .getUserInfo("", mToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getBondPrice", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string().toString());
                            LogUtils.E("getBondPrice", jsonObject.toString());
                            userInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), UserInfoBean.class);
                            mTvBond.setText("￥" + userInfoBean.getData().getPrice());
                            SPUtils.put(ProfitRechargeActivity.this, "USER_BOND", userInfoBean.getData().getPrice());

                            // True only after a payment succeeded. Finishing here ensures the new
                            // balance is saved before the screen closes.
                            if (isSuccess) {
                                finish();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * mApi is created without an app id, then registered with one. Only doWxPay's SDK branch uses
     * it.
     */
    private void regWxApi() {
        mApi = WXAPIFactory.createWXAPI(this, null);
        mApi.registerApp("WX_APP_ID_PLACEHOLDER");

    }


    /**
     * POSTING runs the handler on the thread that posts the event. getBondPrice still delivers its
     * reply on the main thread through observeOn.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventBus(EventPaySuccess event) {
        LogUtils.E("GotoPayActivity", " messageEventBus  --- ProfitRechargeActivity 执行 ");
        ToastUtils.show(this, "支付成功");
        isSuccess = true;
        getBondPrice();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void wxMINIEventBus(WXMiniBean event) {
        // Only "0000" counts as success. Any other code shows a failure toast and leaves the
        // balance and isSuccess unchanged.
        if (event.getRespCode().equals("0000")){
            ToastUtils.show(this, "支付成功");
            isSuccess = true;
            getBondPrice();
        }else {
            ToastUtils.show(this, "支付失败");
        }
    }

}
