/*
 * Phone-number login screen with three routes: SMS code, password, and one-tap login through the
 * verify SDK. The SMS route has two steps: getImageVerify fetches an image captcha and
 * showVerifyDialog collects the answer. getCode then sends that answer with the captcha key and
 * phone, and on success startClock locks the get-code button behind a countdown. codeLogin,
 * passLogin and OnceLogin each call HttpRequest on the io scheduler and handle the JSON on the
 * main thread; on code 200 each saves the same user fields to SPUtils, posts EventMine and calls
 * jumpMain. One-tap login runs loginAuth, then sends the SDK token through toSuccessActivity to
 * OnceLogin, or sends most other result codes to toFailedActivity.
 */
package com.garrovia.pailide.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.BaseActivity;
import com.garrovia.pailide.activity.ForgetPasswordActivity;
import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.RegisterActivity;
import com.garrovia.pailide.activity.WebViewActivity;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.LoginBean;
import com.garrovia.pailide.bean.VerifyCodeBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.event.EventMine;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.garrovia.pailide.utils.Utils;
import com.garrovia.pailide.widget.GlideImageLoader;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NumLoginActivity extends BaseActivity {

    @BindView(R.id.iv_regint)
    public TextView mIvRegint;
    @BindView(R.id.iv_login1)
    public TextView mIvLogin1;
    @BindView(R.id.iv_login2)
    public TextView mIvLogin2;
    /**
     * Phone field of the SMS-code route, read by identityInputPhone, identityCodeLogin, codeLogin
     * and getCode; getCode reads it when the captcha is confirmed, not when the captcha was
     * requested.
     */
    @BindView(R.id.et_phone1)
    public EditText mEtPhone1;
    @BindView(R.id.et_code)
    public EditText mEtCode;
    /**
     * Also the countdown display: MyCounterDownTimer makes it unclickable on every tick and
     * clickable again in onFinish, so a new code cannot be requested during the countdown.
     */
    @BindView(R.id.tv_get_code)
    public TextView mTvGetCode;
    /**
     * Phone field of the password route, read only by identityPassLogin and passLogin; the two
     * routes keep separate phone fields.
     */
    @BindView(R.id.et_phone2)
    public EditText mEtPhone2;
    @BindView(R.id.et_password)
    public EditText mEtPassword;
    /**
     * mIvHide and mIvShow are toggled so that one is visible at a time, and the visible one
     * decides which transformation the password field gets when tapped.
     */
    @BindView(R.id.iv_hide)
    public ImageView mIvHide;
    @BindView(R.id.iv_show)
    public ImageView mIvShow;
    /**
     * mLlLayout1 and mLlLogin1 belong to the code route, mLlLayout2 and mLlLogin2 to the password
     * route; the tv_login_code and tv_login_password cases switch them as pairs.
     */
    @BindView(R.id.ll_layout1)
    public LinearLayout mLlLayout1;
    @BindView(R.id.ll_layout2)
    public LinearLayout mLlLayout2;
    @BindView(R.id.ll_login1)
    public LinearLayout mLlLogin1;
    @BindView(R.id.ll_login2)
    public LinearLayout mLlLogin2;
    /**
     * Shown while one-tap auth is pending and hidden on the UI thread when the SDK result arrives,
     * whatever the code.
     */
    @BindView(R.id.progressbar)
    public LinearLayout mProgressbar;


    /**
     * Overwritten by each successful login response; its data supplies the token, phone, name, id
     * and real-name flag written to SPUtils.
     */
    public LoginBean loginBean;//登录bean返回
    /**
     * Loaded in onCreate and sent only with the one-tap OnceLogin request.
     */
    public String mInviteCode;//邀请码
    /**
     * Starts as "0" and is replaced in onCreate only when the launching intent carries an "isExit"
     * extra.
     */
    public String isExit = "0";//是否退出跳转
    /**
     * Holds the most recent timer so onDestroy can cancel it; an earlier timer is no longer
     * referenced once startClock replaces it.
     */
    private MyCounterDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up the ids in
        // the inflated layout.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        // The field starts masked; the iv_hide and iv_show cases later change only its
        // transformation method, not this input type.
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // SPUtils.get returns Object, so the value is cast to String, with "" passed as the
        // default.
        mInviteCode = (String) SPUtils.get(this, Global.INVITECODE, "");
        // The null check on the extra keeps the "0" default when the intent has no "isExit" value.
        if (getIntent() != null && getIntent().getStringExtra("isExit") != null) {
            isExit = getIntent().getStringExtra("isExit");
        }
    }

    /**
     * One handler serves all listed ids and dispatches on the view id. The login and get-code
     * cases run a validator first, so no request is sent with an empty or malformed phone.
     */
    @OnClick({R.id.tv_login_code, R.id.tv_login_password, R.id.iv_login1, R.id.tv_get_code, R.id.iv_login2, R.id.iv_hide,
            R.id.tv_register, R.id.iv_show, R.id.tv_forget, R.id.iv_regint, R.id.tv_agreement, R.id.iv_login3})//控制密码是否可见，登录方式
    public void onClick(View view) {
        switch (view.getId()) {
            // Shows the code-login panels and hides the password ones; the next case does the
            // reverse.
            case R.id.tv_login_code:
                mLlLogin1.setVisibility(View.VISIBLE);
                mLlLayout1.setVisibility(View.VISIBLE);
                mLlLogin2.setVisibility(View.GONE);
                mLlLayout2.setVisibility(View.GONE);
                break;
            case R.id.tv_login_password:
                mLlLogin1.setVisibility(View.GONE);
                mLlLayout1.setVisibility(View.GONE);
                mLlLogin2.setVisibility(View.VISIBLE);
                mLlLayout2.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_login1:
                //验证码登录
                if (identityCodeLogin()) {
                    codeLogin();
                }
                break;
            case R.id.tv_get_code:
                //先判断手机号输入是否正确
                if (identityInputPhone()) {
                    // This only fetches the captcha; the SMS is not requested until the captcha
                    // dialog is confirmed with a non-empty answer.
                    getImageVerify();
                }
                break;
            case R.id.iv_login2:
                //密码登录
                if (identityPassLogin()) {
                    passLogin();
                }
                break;
            case R.id.iv_hide:
                //显示输入的密码
                mIvHide.setVisibility(View.GONE);
                mIvShow.setVisibility(View.VISIBLE);
                // HideReturnsTransformationMethod shows the password as plain text. Swapping the
                // transformation resets the cursor, hence the selection step below.
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //切换后将EditText光标置于末尾
                Editable editable = mEtPassword.getText();
                // Selection.setSelection needs a Spannable, so the instanceof check guards the
                // call.
                if (editable instanceof Spannable) {
                    Selection.setSelection(editable, editable.length());
                }
                break;
            case R.id.iv_show:
                mIvHide.setVisibility(View.VISIBLE);
                mIvShow.setVisibility(View.GONE);
                // Masks the password again, mirroring the iv_hide case.
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                Editable editable2 = mEtPassword.getText();
                if (editable2 instanceof Spannable) {
                    Selection.setSelection(editable2, editable2.length());
                }
                break;
            case R.id.tv_forget:
                startActivity(new Intent(NumLoginActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_register:
                // tv_register and iv_regint both open RegisterActivity.
                startActivity(new Intent(NumLoginActivity.this, RegisterActivity.class));
                break;
            case R.id.iv_regint:
                //注册
                startActivity(new Intent(NumLoginActivity.this, RegisterActivity.class));
                break;
            case R.id.tv_agreement:
                // WebViewActivity reads its page from the "title" and "url" extras set here.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "示例商城平台服务协议");
                intent.putExtra("url", "http://api.auction-app.example/paimai/fwxy.html");
                startActivity(intent);
                break;
            case R.id.iv_login3:
                //一键登录
                mProgressbar.setVisibility(View.VISIBLE);
                // The portrait and landscape configs are rebuilt on every tap and set before
                // loginAuth is called.
                JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig(),getFullScreenLandscapeConfig());
                JVerificationInterface.loginAuth(this, new VerifyListener() {
                    @Override
                    public void onResult(final int code, final String token, final String operator) {
                        Log.e("sxx", "onResult: code=" + code + ",operator=" + operator);
                        final String message = "operator=" + operator + "," + "code=" + code + "\n" + "content=" + token;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressbar.setVisibility(View.GONE);
                                // Code 6000 sends the token to toSuccessActivity. Code 6002 only
                                // hides the progress bar, with no toast. Every other code goes to
                                // toFailedActivity.
                                if (code == 6000) {
                                    toSuccessActivity(5, token);
                                    Log.e("sxx", "onResult: loginSuccess");
                                } else if (code != 6002) {
                                    Log.e("sxx", "onResult: loginError");
                                    toFailedActivity(code, token);
                                }
                            }
                        });
                    }
                });


                break;

        }
    }

    /**
     * 验证码登录
     */
    private void codeLogin() {
        // The dialog is not cancelable, so it blocks further taps until onNext or onError
        // dismisses it.
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        // subscribeOn(io) runs the network call off the main thread; observeOn(mainThread) lets
        // the callbacks show toasts and dismiss the dialog.
        HttpRequest.getHttpInstance().codeLogin(mEtPhone1.getText().toString(), mEtCode.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("codeLogin", e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The toast shows the raw exception message rather than a fixed text.
                        ToastUtils.show(NumLoginActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("codeLogin", jsonObject.toString());
                            // optInt returns 0 when "code" is missing, so such a response counts
                            // as a failure. Any code other than 200, for example 500, skips the
                            // session block, and only the server's msg is toasted.
                            if (jsonObject.optInt("code") == 200) {
                                loginBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), LoginBean.class);
                                // All values are saved as strings. The real-name flag is joined
                                // with "" to make it one, and is_overdue is set to "1" on every
                                // successful login.
                                SPUtils.put(NumLoginActivity.this, "user_token", loginBean.getData().getToken());
                                SPUtils.put(NumLoginActivity.this, "user_phone", loginBean.getData().getPhone());
                                SPUtils.put(NumLoginActivity.this, "user_name", loginBean.getData().getName());
                                SPUtils.put(NumLoginActivity.this, "user_id", loginBean.getData().getId());
                                SPUtils.put(NumLoginActivity.this, "user_real", "" + loginBean.getData().getIs_real());
                                SPUtils.put(NumLoginActivity.this, "is_overdue", "1");
                                // EventMine is posted before jumpMain so that listeners can
                                // refresh with the new session.
                                EventBus.getDefault().post(new EventMine());
                                jumpMain();
                            }
                            // finish() inside jumpMain does not stop this method, so the dialog is
                            // still dismissed and msg is toasted after a successful login.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(NumLoginActivity.this, jsonObject.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(NumLoginActivity.this, "网络连接失败");
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(NumLoginActivity.this, "网络连接失败");
                        }
                    }
                });
    }

    /**
     * 获取短信验证码
     */
    private void getCode(String codeInput, String codeKey) {
        // Unlike the login dialogs, this one is left cancelable.
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.show();
        // Sends the captcha answer, the captcha key from getImageVerify and the phone read from
        // mEtPhone1 at this moment.
        HttpRequest.getHttpInstance().getCode(codeInput, codeKey, mEtPhone1.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getCode", e.getMessage());
                        ToastUtils.show(NumLoginActivity.this, "网络连接失败");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getCode", jsonObject.toString());
                            // Only code 200 starts the countdown; the server msg is toasted in
                            // both cases.
                            if (jsonObject.optInt("code") == 200) {
                                startClock();
                            }
                            ToastUtils.show(NumLoginActivity.this, jsonObject.optString("msg"));
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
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
     * 获取图形验证码
     */
    private void getImageVerify() {
        // No loading dialog here, and a failed fetch only shows a toast.
        // The dialog opens only when code is 200.
        HttpRequest.getHttpInstance().getImageCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(NumLoginActivity.this, "网络连接失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getHomeList", jsonObject.toString());
                            // On code 200 the response data holds img, which is loaded as an image
                            // URL, and key, which getCode sends back with the user's answer.
                            if (jsonObject.optInt("code") == 200) {
                                VerifyCodeBean verifyCodeBean = GsonUtils.parseJsonWithGson(jsonObject.toString()
                                        , VerifyCodeBean.class);
                                String img = verifyCodeBean.getData().getUrl().getImg();
                                String key = verifyCodeBean.getData().getUrl().getKey();
                                showVerifyDialog(img, key);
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
     * 显示验证码弹框
     */
    private void showVerifyDialog(String url, final String codeKey) {
        // The view is inflated with a null parent because DialogPlus hosts it through the
        // ViewHolder.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_verify_layout, null);
        ImageView ivVerifyImg = contentView.findViewById(R.id.img_verify);
        final EditText etVerifyCode = contentView.findViewById(R.id.et_verify);
        //显示图片
        GlideImageLoader.displayImage(this, url, ivVerifyImg);
        ViewHolder viewHolder = new ViewHolder(contentView);
        // Not cancelable, so only tv_cancel or a confirm with a non-empty answer closes it. The
        // horizontal margins of 150 narrow the centred box.
        DialogPlus dialog = DialogPlus.newDialog(this)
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
                                String codeInput = etVerifyCode.getText().toString();
                                // getText().toString() does not return null, so TextUtils.isEmpty
                                // is the check that matters. An empty answer leaves the dialog
                                // open with no message.
                                if (codeInput != null && !TextUtils.isEmpty(codeInput)) {
                                    // codeKey is captured from the enclosing call, so each dialog
                                    // sends back the key of the captcha it displayed.
                                    getCode(codeInput, codeKey);
                                    dialog.dismiss();
                                }
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 密码登录,判断是否为空
     */
    private boolean identityPassLogin() {
        // Checks run in order and stop at the first failure with its own toast: phone empty, then
        // a phone Utils.isPhoneNumber rejects, then an empty password.
        if (TextUtils.isEmpty(mEtPhone2.getText().toString())) {
            ToastUtils.show(this, "请输入手机号");
            return false;
        } else if (!Utils.isPhoneNumber(mEtPhone2.getText().toString())) {
            ToastUtils.show(this, "请输入正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            ToastUtils.show(this, "密码不能为空");
            return false;
        }
        return true;
    }

    /**
     * 验证码登录，判断是否为空
     */
    private boolean identityCodeLogin() {
        // Same order as identityPassLogin, but it reads mEtPhone1 and requires the SMS code
        // instead of a password.
        if (TextUtils.isEmpty(mEtPhone1.getText().toString())) {
            ToastUtils.show(this, "请输入手机号");
            return false;
        } else if (!Utils.isPhoneNumber(mEtPhone1.getText().toString())) {
            ToastUtils.show(this, "请输入正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(mEtCode.getText().toString())) {
            ToastUtils.show(this, "验证码不能为空");
            return false;
        }
        return true;
    }

    /**
     * 发送验证码,先判断手机号
     */
    private boolean identityInputPhone() {
        // Checks only the phone, because the code is not needed before it is requested; the
        // Editable is passed straight in since isEmpty takes a CharSequence.
        if (TextUtils.isEmpty(mEtPhone1.getText())) {
            ToastUtils.show(this, "请输入手机号");
            return false;
        } else if (!Utils.isPhoneNumber(mEtPhone1.getText().toString())) {
            ToastUtils.show(this, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 密码登录
     */
    private void passLogin() {
        // Same blocking dialog and threading as codeLogin; only the endpoint and the fields read
        // (mEtPhone2, mEtPassword) differ.
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        HttpRequest.getHttpInstance().passwordLogin(mEtPhone2.getText().toString(), mEtPassword.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("passLogin", e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.show(NumLoginActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("passLogin", jsonObject.toString());
                            // Saves the same keys as codeLogin and OnceLogin, so each login route
                            // leaves the same session state behind.
                            if (jsonObject.optInt("code") == 200) {
                                loginBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), LoginBean.class);
                                SPUtils.put(NumLoginActivity.this, "user_token", loginBean.getData().getToken());
                                SPUtils.put(NumLoginActivity.this, "user_phone", loginBean.getData().getPhone());
                                SPUtils.put(NumLoginActivity.this, "user_name", loginBean.getData().getName());
                                SPUtils.put(NumLoginActivity.this, "user_id", loginBean.getData().getId());
                                SPUtils.put(NumLoginActivity.this, "user_real", "" + loginBean.getData().getIs_real());
                                SPUtils.put(NumLoginActivity.this, "is_overdue", "1");
                                EventBus.getDefault().post(new EventMine());
                                jumpMain();
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(NumLoginActivity.this, jsonObject.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(NumLoginActivity.this, "网络连接失败");
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(NumLoginActivity.this, "网络连接失败");
                        }
                    }
                });
    }

    /**
     * 开始60秒倒计时
     */
    private void startClock() {
        // 60 * 1000 ms with a 1000 ms step gives about 60 ticks, shown as "59s后重试" down toward 1.
        // A new timer is made on each successful send; the last one is cancelled when the
        // activity is destroyed.
        countDownTimer = new MyCounterDownTimer(60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from updating mTvGetCode after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Declared as an inner, non-static class so that it can reach mTvGetCode and getResources on
     * the enclosing activity.
     */
    public class MyCounterDownTimer extends CountDownTimer {
        public MyCounterDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again with the retry text, ending the lock set in onTick.
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
            mTvGetCode.setText("重新获取");
            mTvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetCode.setClickable(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
            // Integer division truncates. 59000 ms left gives "59s后重试", and 58999 ms left gives
            // "58s后重试".
            mTvGetCode.setText(millisUntilFinished / 1000 + "s后重试");
        }
    }

    /**
     * 跳转到主页
     */
    private void jumpMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity receives the extra "wasBackgrounds" set to "1".
        intent.putExtra("wasBackgrounds", "1");
        startActivity(intent);
        // finish() removes this login screen from the back stack once the main screen starts.
        finish();
    }

    /**
     * 单次一键登录
     */
    private void OnceLogin(String loginToken) {
        Log.e("sxx", "我是邀请码===>" + mInviteCode);
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        // Sends the SDK login token together with the invite code loaded in onCreate.
        HttpRequest.getHttpInstance().OnceLogin(loginToken, mInviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("OnceLogin", e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.show(NumLoginActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("OnceLogin", jsonObject.toString());
                            // Same session-saving block as codeLogin and passLogin, entered only
                            // when code is 200.
                            if (jsonObject.optInt("code") == 200) {
                                loginBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), LoginBean.class);
                                SPUtils.put(NumLoginActivity.this, "user_token", loginBean.getData().getToken());
                                SPUtils.put(NumLoginActivity.this, "user_phone", loginBean.getData().getPhone());
                                SPUtils.put(NumLoginActivity.this, "user_name", loginBean.getData().getName());
                                SPUtils.put(NumLoginActivity.this, "user_id", loginBean.getData().getId());
                                SPUtils.put(NumLoginActivity.this, "user_real", "" + loginBean.getData().getIs_real());
                                SPUtils.put(NumLoginActivity.this, "is_overdue", "1");
                                EventBus.getDefault().post(new EventMine());
                                jumpMain();
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(NumLoginActivity.this, jsonObject.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(NumLoginActivity.this, "网络连接失败");
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(NumLoginActivity.this, "网络连接失败");
                        }
                    }
                });
    }

    private void toFailedActivity(int code, String content) {
        // For the listed codes, the token passed in as content is replaced with a fixed message.
        // Any other code toasts the content as given, and "" + content turns a null content into
        // the text "null".
        if (code == 2003) {
            content = "网络连接不通";
        } else if (code == 2005) {
            content = "请求超时";
        } else if (code == 2016) {
            content = "当前网络环境不支持认证";
        } else if (code == 2010) {
            content = "未开启读取手机状态权限";
        } else if (code == 6001) {
            content = "获取loginToken失败";
        } else if (code == 6006) {
            content = "预取号结果超时，需要重新预取号";
        }
        ToastUtils.show(NumLoginActivity.this, "" + content);
    }

    private void toSuccessActivity(int type, String token) {
        // Forwards the SDK token to OnceLogin, which performs the server login.
        OnceLogin(token);
    }


    /* 竖屏*/
    private JVerifyUIConfig getFullScreenPortraitConfig() {
        // Builds the auth page used in portrait. Offsets are passed as plain numbers to the
        // builder, and the logo, number field and login button are stacked at increasing Y
        // offsets.
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        builder.setSloganTextColor(0xffd0d0d9);
        int logoOffsetY = 103;
        builder.setLogoOffsetY(logoOffsetY);
        int numberOffsetY = 190;
        builder.setNumFieldOffsetY(numberOffsetY);
        // The privacy state is set to true while the checkbox is hidden further down.
        builder.setPrivacyState(true);
        builder.setLogoImgPath("ic_icon");

        //导航栏返回按钮
        builder.setNavTransparent(true);
        builder.setNavReturnImgPath("btn_back");
        //自定义复选框样式，不设置，则默认
        builder.setCheckedImgPath(null);

        builder.setNumberColor(0xff222328);
        // Image names such as "selector_btn_normal" and "btn_back" are passed to the SDK as
        // strings, so they must match resource names the app ships.
        builder.setLogBtnImgPath("selector_btn_normal");
        builder.setLogBtnTextColor(0xffffffff);
        builder.setLogBtnText("一键登录");
        int loginOffsetY = 255;
        builder.setLogBtnOffsetY(loginOffsetY);
        builder.setLogBtnWidth(300);
        builder.setLogBtnHeight(45);


        //协议文字颜色
        builder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);
        //设置协议内容
        builder.setPrivacyText("登录即同意《", "", "", "》并授权示例商城获取本机号码");
        // The privacy checkbox is hidden, the privacy text is centred and its size is set to 12.
        builder.setPrivacyCheckboxHidden(true);
        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyTextSize(12);
        return builder.build();
    }

    /* 横屏*/
    private JVerifyUIConfig getFullScreenLandscapeConfig() {
        // Landscape differs from portrait in that it hides the status bar and sets a slogan offset
        // and a privacy offset. It also uses custom checked and unchecked images and smaller
        // vertical offsets for the shorter screen.
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        builder.setStatusBarHidden(true);

        builder.setSloganTextColor(0xffd0d0d9);
        int sloganOffsetY = 145;
        builder.setSloganOffsetY(sloganOffsetY);
        int logoOffsetY = 20;
        builder.setLogoOffsetY(logoOffsetY);
        int numberOffsetY = 110;
        builder.setNumFieldOffsetY(numberOffsetY);

        builder.setPrivacyState(true);
        builder.setLogoImgPath("ic_icon");

        //导航栏返回按钮
        builder.setNavTransparent(true);
        builder.setNavReturnImgPath("btn_back");
        //自定义复选框样式，不设置，则默认
        builder.setCheckedImgPath("cb_chosen");
        // Both checkbox images are named here, while portrait passes null for the checked one.
        builder.setUncheckedImgPath("cb_unchosen");

        builder.setNumberColor(0xff222328);
        builder.setLogBtnImgPath("selector_btn_normal");
        builder.setLogBtnTextColor(0xffffffff);
        builder.setLogBtnText("一键登录");
        int loginOffsetY = 175;
        builder.setLogBtnOffsetY(loginOffsetY);
        builder.setLogBtnWidth(300);
        builder.setLogBtnHeight(45);

        //协议文字颜色
        builder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);
        //设置协议内容
        builder.setPrivacyText("登录即同意《", "", "", "》并授权示例商城获取本机号码");
        builder.setPrivacyCheckboxHidden(true);
        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyTextSize(12);
        int privacyOffsetY = 18;
        // Only the landscape config sets a privacy offset; portrait leaves it unset.
        builder.setPrivacyOffsetY(privacyOffsetY);

        return builder.build();

    }

}
