/*
 * Drives phone-number sign-up. A get-code tap checks the phone field, fetches an image captcha and
 * shows it in a dialog. Confirming the dialog sends the typed captcha, its key and the saved phone
 * number to request an SMS code, and a 200 reply starts a 60-second countdown on the get-code
 * button. The register tap validates phone, code and password, then posts them with the invite
 * code read in onCreate; a 200 reply opens LoginActivity and closes this screen. Every request
 * runs on the IO scheduler and delivers to the main thread, where the reply is parsed as JSON and
 * branches on its integer code field.
 */
package com.garrovia.pailide.activity;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.RegisterBean;
import com.garrovia.pailide.bean.VerifyCodeBean;
import com.garrovia.pailide.dialog.ProgressDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {

    public RegisterBean loginBean;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.tv_get_code)
    public TextView mTvGetCode;
    @BindView(R.id.et_password)
    public EditText mEtPassword;
    @BindView(R.id.et_code)
    public EditText mEtCode;
    @BindView(R.id.iv_hide)
    public ImageView mIvHide;
    @BindView(R.id.iv_show)
    public ImageView mIvShow;
    public String mInviteurl ;

    /**
     * Starts empty and is replaced in onCreate; register() sends whatever it holds, so with no
     * stored code the empty default is sent.
     */
    public String mInviteCode = "";
    /**
     * Set only when the get-code button is tapped and later sent by getCode, so it is the number
     * as typed at that tap; register reads the phone field afresh instead.
     */
    public String mPhone;
    /**
     * Kept so onDestroy can cancel the most recent countdown; null until the first successful code
     * request.
     */
    private MyCounterDownTimer myCounterDownTimer;


    /**
     * One handler for all four views; the binding class forwards each view's clicks here, and the
     * view id picks the branch.
     */
    @OnClick({R.id.iv_hide, R.id.iv_show, R.id.tv_get_code, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hide:
                // iv_hide is the icon shown while the password is masked; tapping it swaps the two
                // icons and switches the field to plain text.
                mIvHide.setVisibility(View.GONE);
                mIvShow.setVisibility(View.VISIBLE);
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                Editable etable = mEtPassword.getText();
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                if (etable instanceof Spannable) {
                    Selection.setSelection(etable, etable.length());
                }
                break;
            case R.id.iv_show:
                mIvHide.setVisibility(View.VISIBLE);
                mIvShow.setVisibility(View.GONE);
                // Masks the password again, mirroring the branch above.
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                Editable etable1 = mEtPassword.getText();
                if (etable1 instanceof Spannable) {
                    Selection.setSelection(etable1, etable1.length());
                }
                break;
            case R.id.tv_get_code:
                // Captured before validation so the later captcha and SMS requests use this exact
                // number.
                mPhone = mEtPhone.getText().toString();
                // The validator shows its own toast on failure, so a false result simply ends the
                // tap.
                if (identityInputPhone()) {
                    getImageVerify();
                }
                break;
            case R.id.tv_register:
                Log.e("sxx", "邀请码为" + mInviteCode);
                // Reads all three fields at tap time, and the request is sent only when every
                // check passes.
                if (identityRegister(mEtPhone.getText().toString(), mEtCode.getText().toString(), mEtPassword.getText().toString())) {
                    register();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must happen before any of the view fields below are used.
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(RegisterActivity.this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        // The text class combined with the password variation makes the field start masked.
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Reads the stored invite code, falling back to an empty string when none is saved.
        mInviteCode = (String)SPUtils.get(this, Global.INVITECODE,"");
        Log.e("sxx","我是邀请码===>"+mInviteCode);

    }


    /**
     * Checks that the phone field is non-empty and then that Utils.isPhoneNumber accepts it; each
     * failure shows its own toast and returns false.
     */
    private boolean identityInputPhone() {
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastUtils.show(RegisterActivity.this, "请输入手机号");
            return false;
        }
        if (!Utils.isPhoneNumber(mEtPhone.getText().toString())) {
            ToastUtils.show(RegisterActivity.this, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * The checks run in order and stop at the first failure: empty phone, phone rejected by
     * Utils.isPhoneNumber, empty code, empty password. The code and password are checked only for
     * emptiness, so any non-empty text passes.
     */
    private boolean identityRegister(String phone, String verify, String pwd) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(RegisterActivity.this, "手机号不能为空");
            return false;
        }
        if (!Utils.isPhoneNumber(phone)) {
            ToastUtils.show(RegisterActivity.this, "请输入正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(verify)) {
            ToastUtils.show(RegisterActivity.this, "验证码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(RegisterActivity.this, "密码不能为空");
            return false;
        }
        return true;
    }

    private void getImageVerify() {
        // Subscribes on the IO scheduler and observes on the main thread, so the callbacks below
        // may touch views and show toasts.
        HttpRequest.getHttpInstance().getImageCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport error ends here with a fixed toast; no dialog has been
                        // opened yet, so none needs closing.
                        ToastUtils.show(RegisterActivity.this, "网络连接失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the response body, so it is read once and
                            // everything after works on the parsed object.
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("getHomeList", object.toString());
                            // A non-200 code shows no dialog and no message, so the tap appears
                            // to do nothing.
                            if (object.optInt("code") == 200) {
                                // Parses the same JSON again with Gson to reach the nested
                                // data.url.img and data.url.key values; the key goes back to the
                                // server with the typed captcha in getCode.
                                VerifyCodeBean verifyCodeBean = GsonUtils.parseJsonWithGson(object.toString(), VerifyCodeBean.class);
                                String imgUri = verifyCodeBean.getData().getUrl().getImg();
                                String key = verifyCodeBean.getData().getUrl().getKey();
                                showVerifyDialog(imgUri, key);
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
     * Builds a centred dialog that shows the captcha image above an input field; key is captured
     * by the listener and passed on to getCode.
     */
    private void showVerifyDialog(String uri, String key) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because DialogPlus places the view itself.
        @SuppressLint("InflateParams")
        View v = inflater.inflate(R.layout.dialog_verify_layout, null);
        ImageView imageVerify = v.findViewById(R.id.img_verify);
        final EditText et_verify = v.findViewById(R.id.et_verify);
        // GlideImageLoader loads the image at the URI into the dialog's ImageView.
        GlideImageLoader.displayImage(this, uri, imageVerify);
        ViewHolder holder = new ViewHolder(v);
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
                            case R.id.tv_confirm:
                                String code = et_verify.getText().toString();
                                // An empty entry leaves the dialog open and sends nothing; a
                                // non-empty one starts the SMS request and then closes the dialog.
                                if (code != null && !TextUtils.isEmpty(code)) {
                                    getCode(code, key);
                                    dialog.dismiss();
                                }
                                break;
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                        }
                    }
                }).create();
        dialog.show();
    }

    private void getCode(String code, String key) {
        // A loading dialog covers the request and is closed on every path: success, parse failure
        // and transport error.
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");

        dialog.show();
        // Sends the captcha text, its key and mPhone, not the current contents of the phone field.
        HttpRequest.getHttpInstance().getCode(code, key, mPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message is only logged; the user sees a fixed toast.
                        LogUtils.E("getCode", e.getMessage());
                        ToastUtils.show(RegisterActivity.this, "网络连接失败");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // A JSONException or IOException falls to the catch blocks below,
                            // which dismiss the loading dialog.
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("getCode", object.toString());
                            // Only code 200 starts the countdown, but the server's msg is shown
                            // either way, so a rejection still tells the user why.
                            if (object.optInt("code") == 200) {
                                startClock();
                            }
                            ToastUtils.show(RegisterActivity.this, object.optString("msg"));
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                });
    }

    private void startClock() {
        // Starts a 60 s countdown ticking every 1000 ms; each call creates a new timer and nothing
        // cancels an earlier one, so two successful code requests run two timers writing to the
        // same button. The last one is cancelled when the activity is destroyed.
        myCounterDownTimer = new MyCounterDownTimer(60 * 1000, 1000);
        myCounterDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Null when no code was ever sent; cancelling stops ticks from writing to mTvGetCode after
        // the activity is gone.
        if (myCounterDownTimer != null) {
            myCounterDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Sends phone, code and password as currently typed, plus the invite code; the loading dialog
     * is closed on every path.
     */
    private void register() {
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.show();
        HttpRequest.getHttpInstance().register(mEtPhone.getText().toString(), mEtCode.getText().toString()
                , mEtPassword.getText().toString(), mInviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("register", e.getMessage());
                        // Unlike the code request, a transport error here shows the exception's
                        // own message.
                        ToastUtils.show(RegisterActivity.this, e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("register", object.toString());
                            if (object.optInt("code") == 200) {

                                // jumpMain calls finish(), which does not stop this method, so the
                                // toast and dismissal below still run.
                                jumpMain();
                            }
                            ToastUtils.show(RegisterActivity.this, object.optString("msg"));
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // A malformed or unreadable reply is reported with the same toast as a
                            // network failure.
                            e.printStackTrace();
                            dialog.dismiss();
                            ToastUtils.show(RegisterActivity.this, "网络连接失败");
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            ToastUtils.show(RegisterActivity.this, "网络连接失败");
                        }
                    }
                });
    }

    /**
     * After a successful sign-up the user goes to LoginActivity; finish() removes this screen so
     * that Back does not return to it.
     */
    private void jumpMain() {
        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * An inner class, so its callbacks can reach mTvGetCode and the activity's resources;
     * startClock creates it.
     */
    public class MyCounterDownTimer extends CountDownTimer {
        public MyCounterDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /*倒计时结束，可重新获取验证码*/
        @Override
        public void onFinish() {
            // Once the 60 seconds run out, restores the button and makes it clickable again with
            // the retry text.
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
            mTvGetCode.setText("重新获取");
            mTvGetCode.setClickable(true);
        }

        /*倒计时中，暂不可重新获取验证码*/
        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays unclickable from the first tick until onFinish.
            mTvGetCode.setClickable(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
            // Integer division floors the remaining time, so 45,300 ms left shows 45 followed by
            // the suffix.
            mTvGetCode.setText(millisUntilFinished / 1000 + "s后重试");
        }
    }
}
