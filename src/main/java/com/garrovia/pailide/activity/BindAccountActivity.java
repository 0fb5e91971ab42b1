/*
 * Screen where the user enters an account name and submits it with the stored token, the stored
 * real name and a type taken from the intent. The request runs on an IO thread and its result is
 * handled on the main thread: a loading dialog blocks input meanwhile, a response code of 200
 * closes the screen, and the server's msg is shown as a toast either way.
 */
package com.garrovia.pailide.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindAccountActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate, after setContentView has built the views.
     */
    @BindView(R.id.tv_real_name)
    public TextView mTvRealName;
    @BindView(R.id.et_account)
    public EditText mEtAccount;
    public String mToken;
    public int mType;
    public String mRealName;

    /**
     * TextUtils.isEmpty only checks for length zero, so an input made only of spaces passes and is
     * submitted.
     */
    @OnClick(R.id.tv_submit)
    public void clickBtn(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                if (TextUtils.isEmpty(mEtAccount.getText().toString())) {
                    ToastUtils.show(this, "请输入要绑定的账户名");
                } else {
                    bindAccount();
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede ButterKnife.bind, because the bound views exist only once the wrapped
        // layout is set.
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);

        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("绑定支付宝");

        // Token and real name default to "" when absent; the type defaults to 1 when the intent
        // has no "type" extra.
        mToken = (String) SPUtils.get(this, "user_token", "");
        mType = getIntent().getIntExtra("type", 1);
        mRealName = (String) SPUtils.get(this, "user_real_name", "");
        mTvRealName.setText(mRealName);

    }

    private void bindAccount() {
        // Non-cancelable, so the user can't resubmit while the request runs. It is dismissed in
        // onError and once the response has been handled, whether or not it parsed.
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        // The request runs on the IO scheduler and callbacks come back on the main thread, so they
        // can touch views and finish the activity.
        HttpRequest.getHttpInstance().bindAccount(mToken, mEtAccount.getText().toString(), mRealName, mType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("bindAccount", e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.show(BindAccountActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            try {
                                // body.string() reads the whole response; an IOException from it
                                // is caught by the outer try.
                                JSONObject json = new JSONObject(body.string());
                                LogUtils.E("bindAccount", json.toString());
                                // Only code 200 finishes the screen; the toast below runs for any
                                // parsed code, and optString gives "" if msg is missing.
                                if (json.optInt("code") == 200) {
                                    finish();
                                }
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                ToastUtils.show(BindAccountActivity.this, json.optString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs even when reading or parsing throws; the isShowing check makes
                            // it a no-op if the dialog was already dismissed above.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }
}
