/*
 * Runs a password reset through three server calls. onCreate loads a picture code at once. The
 * get-code button sends the picture answer, its key and the phone to request an SMS code, and
 * submit sends the phone, the SMS code and the new password. The picture call stores in mImgKey
 * the key that the SMS request must send back, so each later picture refresh replaces it. A
 * successful SMS request locks the button for 60 seconds through mTimer, which onDestroy cancels;
 * a successful reset closes the page.
 */
package com.garrovia.pailide.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.VerifyCodeBean;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.garrovia.pailide.utils.Utils;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Resets a forgotten password: phone, picture code (tap the picture for a new one), SMS code and the
 * new password.
 */
public class ForgetPasswordActivity extends BaseActivity {
    public EditText mEtPhone;
    public EditText mEtImgCode;
    public EditText mEtCode;
    public EditText mEtPassword;
    public ImageView mIvImgCode;
    public TextView mTvGetCode;
    /**
     * Empty until the first picture answer with code 200 arrives; if the user asks for an SMS code
     * before then, it is sent as is.
     */
    public String mImgKey = "";
    private CountDownTimer mTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("忘记密码");
        mEtPhone = findViewById(R.id.et_phone);
        mEtImgCode = findViewById(R.id.et_img_code);
        mEtCode = findViewById(R.id.et_code);
        mEtPassword = findViewById(R.id.et_password);
        mIvImgCode = findViewById(R.id.iv_img_code);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mIvImgCode.setOnClickListener(v -> getImageCode());
        mTvGetCode.setOnClickListener(v -> {
            // Only the phone is checked before the request; an empty picture code is still sent.
            if (!Utils.isPhoneNumber(mEtPhone.getText().toString())) {
                ToastUtils.show(this, "请输入正确的手机号");
            } else {
                request(HttpRequest.getHttpInstance().getCode(mEtImgCode.getText().toString(), mImgKey,
                        mEtPhone.getText().toString()), json -> {
                    if (json.optInt("code") == 200) {
                        startClock();
                    } else {
                        // On any failure a fresh picture code is loaded, so the next try needs the
                        // new picture and its key.
                        getImageCode();
                    }
                });
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // The phone is not checked again here, so it is sent exactly as currently typed.
            if (TextUtils.isEmpty(mEtCode.getText()) || TextUtils.isEmpty(mEtPassword.getText())) {
                ToastUtils.show(this, "请输入验证码和新密码");
            } else {
                request(HttpRequest.getHttpInstance().forgetPassword(mEtPhone.getText().toString(),
                        mEtCode.getText().toString(), mEtPassword.getText().toString()), json -> {
                    if (json.optInt("code") == 200) {
                        finish();
                    }
                });
            }
        });
        getImageCode();
    }

    private void getImageCode() {
        HttpRequest.getHttpInstance().getImageCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike request, this path tells the user about a network failure.
                        LogUtils.E("getImageCode", e.getMessage());
                        ToastUtils.show(ForgetPasswordActivity.this, "网络连接失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            VerifyCodeBean bean = GsonUtils.parseJsonWithGson(responseBody.string(), VerifyCodeBean.class);
                            // Only a 200 answer replaces the key and the image; otherwise the
                            // previous pair stays in use. Glide.with on this activity ties the
                            // image load to the activity's lifecycle.
                            if (bean.code == 200) {
                                mImgKey = bean.getData().getUrl().getKey();
                                Glide.with(ForgetPasswordActivity.this).load(bean.getData().getUrl().getImg()).into(mIvImgCode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** Sends the call, toasts the server's msg and hands the JSON answer on. */
    private void request(Observable<ResponseBody> call, Action1<JSONObject> onAnswer) {
        // Subscribes on an IO thread and delivers on the main thread, so onAnswer may touch views.
        // msg is toasted whether or not the code is 200. Network errors and unreadable bodies are
        // only logged and never reach onAnswer.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("ForgetPasswordActivity", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = new JSONObject(responseBody.string());
                            ToastUtils.show(ForgetPasswordActivity.this, json.optString("msg"));
                            onAnswer.call(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void startClock() {
        // Disabled first so that no second SMS request can be sent while the count runs.
        mTvGetCode.setEnabled(false);
        // 60000 ms in total with a tick every 1000 ms; at 42500 ms left the label reads 42s,
        // because integer division drops the fraction.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from updating mTvGetCode after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
