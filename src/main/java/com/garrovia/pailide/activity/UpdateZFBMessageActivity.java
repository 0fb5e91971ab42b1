/*
 * Shows the name and current number of a stored account record and lets the user submit a new
 * account for it. onCreate reads the stored user_token and the type extra (default 1), then
 * getZFBAdapter loads the record: its name fills mTvName, its number becomes the account field's
 * hint, and its id is kept in mId. Pressing tv_submit with a non-empty account calls
 * UpdateAccount. That shows a loading dialog, posts the token, the entered text and mId, and on
 * code 200 finishes the activity. Network work runs on background schedulers and results are
 * handled on the main thread.
 */
package com.garrovia.pailide.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.Result;
import com.garrovia.pailide.bean.ZFBMessageBean;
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

public class UpdateZFBMessageActivity extends BaseActivity {

    /**
     * Read once in onCreate and reused by UpdateAccount; holds an empty string when no token is
     * stored.
     */
    public String mToken;

    @BindView(R.id.tv_real_name)
    public TextView mTvName;

    @BindView(R.id.et_account)
    public TextView mEtAccount;

    public ZFBMessageBean zfBean;
    /**
     * Passed to getZFBInfo to choose which record to load; 1 when the starting intent carries no
     * type extra.
     */
    public int mType;
    public String mRealName;

    /**
     * Record id taken from the getZFBInfo reply; it stays 0 until that reply arrives, and
     * UpdateAccount sends whatever value it holds at click time.
     */
    public int mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_z_f_b_message);

        ButterKnife.bind(this);

        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("修改支付宝信息");
        mToken = (String) SPUtils.get(this, "user_token", "");
        mType = getIntent().getIntExtra("type", 1);

        getZFBAdapter();
    }

    @OnClick({R.id.tv_submit})
    public void clickBtn(View view) {
        if (view.getId() == R.id.tv_submit) {
            // Only emptiness is checked, without trimming, so whitespace counts as input; the hint
            // showing the current number is not text and does not satisfy the check.
            if (TextUtils.isEmpty(mEtAccount.getText().toString())) {
                ToastUtils.show(this, "请输入要绑定的账户名");
                return;
            }
            UpdateAccount();
        }
    }

    private void UpdateAccount() {
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        // Made non-cancellable so the wait cannot be dismissed by the user; it is closed in
        // onError or once a reply has been handled.
        dialog.setCancelable(false);
        dialog.show();
        HttpRequest.getHttpInstance().UpdateAccount(mToken, mEtAccount.getText().toString(), mId)
                .subscribeOn(Schedulers.io())//处于io线程
                .observeOn(AndroidSchedulers.mainThread())//处于主线程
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
                        ToastUtils.show(UpdateZFBMessageActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject obj = new JSONObject(responseBody.string());
                            LogUtils.E("bindAccount", obj.toString());
                            // On success finish is called first, but the dialog is still dismissed
                            // and msg is still toasted, so the message appears over the previous
                            // screen.
                            if (obj.optInt("code") == 200) {
                                finish();
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(UpdateZFBMessageActivity.this, obj.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(UpdateZFBMessageActivity.this, e.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.show(UpdateZFBMessageActivity.this, e.getMessage());
                        }
                    }
                });
    }

    private void getZFBAdapter() {
        HttpRequest.getHttpInstance().getZFBInfo((String) SPUtils.get(this, "user_token", ""), mType)
                .subscribeOn(Schedulers.io())//处于io线程
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())//处于主线程
                .subscribe(new Subscriber<Result<ZFBMessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.E("getZFBAdapter", "onError = " + throwable.getMessage());
                    }

                    @Override
                    public void onNext(Result<ZFBMessageBean> result) {
                        // The number is set only as a hint, so the field's text stays empty and
                        // the submit check still requires the user to type an account.
                        mTvName.setText(result.getData().getName());
                        mEtAccount.setHint(result.getData().getNumber());
                        mId = result.getData().getId();
                    }
                });
    }
}
