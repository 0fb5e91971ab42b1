/*
 * Shows a withdrawable balance and lets the user withdraw part of it to a chosen payout account.
 * The intent's "type" extra, kept in applyType, picks the mode: "1" shows and withdraws the bond
 * balance, and any other value uses the red_price balance from the same user-info reply. onCreate
 * loads the balance through getBondPrice, and onStart reloads the bound-account state through
 * getBindType and initData each time the screen becomes visible. clickBtn routes the taps. A
 * successful withdrawal opens a confirmation dialog whose button sets isCashSuccess and reloads
 * the balance, and that reload caches the new value and finishes the activity.
 */
package com.garrovia.pailide.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.BindTypeBean;
import com.garrovia.pailide.bean.UserInfoBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.garrovia.pailide.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyCashActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_bond)
    public TextView mTvBond;
    @BindView(R.id.et_price)
    public EditText mEtPrice;
    @BindView(R.id.iv_type1)
    public ImageView mIvType1;
    @BindView(R.id.iv_type2)
    public ImageView mIvType2;
    @BindView(R.id.ll_warn1)
    public LinearLayout mLlWarn1;
    @BindView(R.id.tv_bind)
    public TextView mTvBInd;
    /**
     * Login token read from SPUtils under "user_token", or an empty string when absent; it is sent
     * with each of the three requests made here.
     */
    public String mToken;
    /**
     * Mode from the "type" extra: "1" selects the bond balance and any other string selects
     * red_price; it is also sent to the server by applyCash.
     */
    public String applyType;
    /**
     * Withdrawable amount from the latest getBondPrice reply; it stays null until the first reply,
     * and tv_all copies it into the amount field.
     */
    public String price;
    /**
     * Payout account row: 1 for ll_zfb and 2 for ll_wx. It is sent both as the int "type" extra to
     * the account screens and as the account type in applyCash.
     */
    public int mType;
    /**
     * Set only by the confirmation dialog's button; when true, the next balance reply finishes the
     * activity.
     */
    public boolean isCashSuccess = false;
    public UserInfoBean userInfoBean;
    /**
     * Latest bound-account reply; initData reads its zfb flag.
     */
    public BindTypeBean bindTypeBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cash);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("提现");
        mToken = (String) SPUtils.get(this, "user_token", "");
        // Starts at 1, so a withdrawal sent without touching either row uses account type 1.
        mType = 1;
        applyType = getIntent().getStringExtra("type");
        // Both branches load the balance and differ only in the title; getBondPrice compares
        // applyType with "1" again to pick which balance to read.
        if (applyType.equals("1")) {
            mTvTitle.setText("可提现保证金");
            getBondPrice();
        } else {
            mTvTitle.setText("可提现金额");
            getBondPrice();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to this screen, so after the user binds or edits an account in a
        // screen opened from here, the warning row and bind label are refreshed.
        getBindType();
    }

    @OnClick({R.id.ll_zfb, R.id.ll_warn1, R.id.tv_bind, R.id.tv_all, R.id.iv_apply_cash, R.id.ll_wx})
    public void clickBtn(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_zfb:
                mIvType1.setImageResource(R.mipmap.iv_checked);
                mIvType2.setImageResource(R.mipmap.iv_uncheck);
                mType = 1;
                break;
            // initData shows the warning row only when no zfb account is bound, so this opens the
            // binding screen with the current mType.
            case R.id.ll_warn1:
                intent = new Intent(ApplyCashActivity.this, BindAccountActivity.class);
                intent.putExtra("type", mType);
                startActivity(intent);
                break;
            // mType becomes 2 here and the check icons move to the second row to match.
            case R.id.ll_wx:
                // Opens the WX binding screen and selects this row in the same tap, so the
                // selection has already switched when the user comes back.
                startActivity(new Intent(ApplyCashActivity.this, WXBindActivity.class));
                mIvType1.setImageResource(R.mipmap.iv_uncheck);
                mIvType2.setImageResource(R.mipmap.iv_checked);
                mType = 2;
                break;
            case R.id.tv_bind:
                // The label text set by initData doubles as state: the bind text means nothing is
                // bound, so the binding screen opens; any other text opens the edit screen.
                if (mTvBInd.getText().toString().equals("去绑定收款账户")) {
                    intent = new Intent(ApplyCashActivity.this, BindAccountActivity.class);
                    intent.putExtra("type", mType);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, UpdateZFBMessageActivity.class);
                    intent.putExtra("type", mType);
                    startActivity(intent);
                }
                break;
            case R.id.tv_all:
                mEtPrice.setText(price);
                break;
            case R.id.iv_apply_cash:
                // Returns early unless Utils.isFastClick() returns true, so only taps that pass
                // its timing check can send a request.
                if (!Utils.isFastClick()) {
                    return;
                }
                // Only emptiness is checked here, and the amount text is sent exactly as typed;
                // the reply's code and msg report the outcome.
                if (TextUtils.isEmpty(mEtPrice.getText().toString())) {
                    ToastUtils.show(this, "请输入提现金额");
                } else {
                    applyCash();
                }
                break;
        }
    }

    /**
     * Sends the withdrawal with the token, account type, typed amount and applyType, and holds a
     * non-cancelable loading dialog until a reply or an error arrives.
     */
    private void applyCash() {
        Dialog mDialog = ProgressDialog.createLoadingDialog(this, "");
        mDialog.setCancelable(false);
        mDialog.show();
        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // callbacks can update views and dialogs directly.
        HttpRequest.getHttpInstance().applyCash(mToken, mType, mEtPrice.getText().toString(), applyType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("applyCash", "onError = " + e.getMessage());
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("applyCash", jsonObject.toString());
                            // Only code 200 opens the confirmation dialog, but the server's msg is
                            // toasted after any reply that parses, whether it succeeded or not.
                            if (jsonObject.optInt("code") == 200) {
                                cashDialog();
                            }
                            ToastUtils.show(ApplyCashActivity.this, jsonObject.optString("msg"));
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }

                    }
                });
    }

    /**
     * Confirmation shown after a successful withdrawal. An outside tap cannot dismiss it, so the
     * user has to press btn_ok, which starts the refresh-and-finish path.
     */
    private void cashDialog() {
        AlertDialog mDialog = new AlertDialog.Builder(ApplyCashActivity.this, R.style.Teldialog).create();
        mDialog.show();
        // The custom layout is set on the window after show(), because the dialog builds its own
        // content when it is first shown.
        mDialog.getWindow().setContentView(R.layout.apply_cash_dialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag must be set before getBondPrice runs so that its reply sees it and
                // finishes the activity.
                isCashSuccess = true;
                getBondPrice();
                mDialog.dismiss();
            }
        });
    }

    //请求绑定账户类型
    private void getBindType() {
        HttpRequest.getHttpInstance().getBindType(mToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getBindType", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getBindType", jsonObject.toString());
                            // The whole reply is parsed into BindTypeBean, and initData then
                            // updates the views from it.
                            bindTypeBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), BindTypeBean.class);
                            initData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the user info and takes one of its two balances according to applyType.
     */
    private void getBondPrice() {
        HttpRequest.getHttpInstance().getUserInfo("", mToken)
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
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getBondPrice", jsonObject.toString());
                            userInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), UserInfoBean.class);
                            // Example: with applyType "1" and a data price of "50.00", price
                            // becomes "50.00", that value is cached under "USER_BOND" and mTvBond
                            // shows "￥50.00". Any other type takes red_price and caches it under
                            // "user_profit" instead.
                            if (applyType.equals("1")) {
                                price = userInfoBean.getData().getPrice();
                                SPUtils.put(ApplyCashActivity.this, "USER_BOND", userInfoBean.getData().getPrice());
                                // After a confirmed withdrawal, this reload caches the new balance
                                // before the screen closes.
                                if (isCashSuccess) {
                                    finish();
                                }
                            } else {
                                price = userInfoBean.getData().getRed_price();
                                SPUtils.put(ApplyCashActivity.this, "user_profit", userInfoBean.getData().getRed_price());
                                if (isCashSuccess) {
                                    finish();
                                }
                            }
                            mTvBond.setText("￥" + price);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Maps the bound-account flag to the views: a zfb of 0 hides the first check icon and shows
     * the warning row, and any other value does the opposite.
     */
    private void initData() {
        if (bindTypeBean.getData().getZfb() == 0) {
            mIvType1.setVisibility(View.GONE);
            mLlWarn1.setVisibility(View.VISIBLE);
        } else {
            mIvType1.setVisibility(View.VISIBLE);
            mLlWarn1.setVisibility(View.GONE);
        }
        // The label follows the visibility set just above, so it always matches the zfb flag;
        // clickBtn depends on this exact text.
        if (mLlWarn1.getVisibility() == View.VISIBLE) {
            mTvBInd.setText("去绑定收款账户");
        } else {
            mTvBInd.setText("去修改收款账户");
        }
    }
}
