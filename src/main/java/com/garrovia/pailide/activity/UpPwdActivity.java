/*
 * Lets a signed-in user set a new password: a click on the confirm button reaches submit, which
 * checks the first field with InfoCheck.isPassword and requires the confirmation to match before
 * getUpPwd sends it with the stored user_token. The request runs on an IO thread and its JSON
 * reply is handled on the main thread. Code 200 opens a success dialog whose button closes the
 * activity, and any other code shows the server's msg as a toast. The EditText and Button fields
 * are filled by the generated binding when onCreate calls ButterKnife.bind.
 */
package com.garrovia.pailide.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.utils.InfoCheck;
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

public class UpPwdActivity extends BaseActivity {

    @BindView(R.id.id_new_et)
    public EditText id_new_et;
    @BindView(R.id.id_confirm_et)
    public EditText id_confirm_et;
    @BindView(R.id.id_confirm_bt)
    public Button id_confirm_bt;

    /**
     * Only the confirm button is registered here, so the id check always passes for clicks routed
     * to this method; it matters only if more ids are added to the annotation.
     */
    @OnClick({R.id.id_confirm_bt})
    public void onClick(View view){
        if(view.getId()==R.id.id_confirm_bt){
            submit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_pwd);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout; until then id_new_et and the other fields are null.
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        // mRlBaseTitle and mTvBaseTitle come from BaseActivity; the shared title bar is made
        // visible and given this screen's title.
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("修改密码");
    }

    private void submit() {

        // Both fields are trimmed the same way, so leading or trailing spaces are never part of
        // the password and " abc" matches "abc".
        String new_pwd = id_new_et.getText().toString().trim();

        // validate
        if (!InfoCheck.isPassword(new_pwd)) {
            Toast.makeText(this, "密码不能带有特殊字符", Toast.LENGTH_SHORT).show();
            return;
        }
        // The confirmation is read only after the new password passes validation, so a mismatch is
        // reported only for an acceptable password; equals is exact and case-sensitive.
        String confirmPwd = id_confirm_et.getText().toString().trim();
        if (!confirmPwd.equals(new_pwd)) {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        getUpPwd(new_pwd);
    }

    private void getUpPwd(String pwd){
        // An empty string is sent as the token when no user_token is stored; the reply is taken as
        // a raw body and parsed by hand below.
        HttpRequest.getHttpInstance().upDatePwd((String) SPUtils.get(UpPwdActivity.this, "user_token",""),pwd)
                .subscribeOn(Schedulers.io())//处于io线程
                .observeOn(AndroidSchedulers.mainThread())//处于主线程
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.show(UpPwdActivity.this, "密码修改失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the body once; a failed read lands in the IOException
                            // catch and a body that is not a JSON object in the JSONException
                            // catch, and in both cases a failure message is shown to the user.
                            JSONObject obj = new JSONObject(responseBody.string());
                            LogUtils.E("getUpPwd", obj.toString());
                            // optInt yields 0 when code is missing or not numeric, so such replies
                            // take the else branch; optString gives an empty string when msg is
                            // absent.
                            if (obj.optInt("code") == 200) {
                                SuccessDialog("密码修改成功！");
                            }else {
                                ToastUtils.show(UpPwdActivity.this, obj.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(UpPwdActivity.this, "密码修改失败");
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.show(UpPwdActivity.this, "密码修改失败");
                        }
                    }
                });
    }

    private void SuccessDialog(String title) {
        // The dialog is shown before its window content is replaced, because the custom layout's
        // views (tv_dialog_title and button1) exist only after setContentView on the shown window.
        AlertDialog dialog = new AlertDialog.Builder(UpPwdActivity.this, R.style.Teldialog).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.success_dialog_layout);
        TextView tv = dialog.findViewById(R.id.tv_dialog_title);
        tv.setText(title);
        // Touches outside do not close it; button1 dismisses it and then finishes the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

    }
}
