/*
 * Collects a consignee name, phone, region and detail line, checks that none is empty, and posts
 * them with the stored token to the address endpoint. In edit mode the form and mAddressId are
 * filled from the intent extras before the user changes them. A 200 answer broadcasts EventAddress
 * on the default EventBus and closes the page; any other answer only shows the server's message.
 */
package com.garrovia.pailide.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.event.EventAddress;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds an address ("type" "0") or edits the one passed in the extras ("type" "1"); a saved address
 * posts EventAddress so the list reloads.
 */
public class AddAddressActivity extends BaseActivity {
    public EditText mEtName;
    public EditText mEtPhone;
    public EditText mEtProvince;
    public EditText mEtContent;
    /**
     * Starts empty and is sent as is in add mode; in edit mode it takes the "addressId" extra and
     * becomes null if that extra is absent.
     */
    public String mAddressId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mEtProvince = findViewById(R.id.et_province);
        mEtContent = findViewById(R.id.et_content);
        // Calling equals on the constant means a missing "type" extra (null) falls through to add
        // mode instead of throwing.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            mTvBaseTitle.setText("编辑收货地址");
            mAddressId = getIntent().getStringExtra("addressId");
            mEtName.setText(getIntent().getStringExtra("name"));
            mEtPhone.setText(getIntent().getStringExtra("telphone"));
            mEtProvince.setText(getIntent().getStringExtra("province"));
            mEtContent.setText(getIntent().getStringExtra("content"));
        } else {
            mTvBaseTitle.setText("新增收货地址");
        }
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            // TextUtils.isEmpty checks only length, so a field that holds just spaces counts as
            // filled.
            if (TextUtils.isEmpty(mEtName.getText()) || TextUtils.isEmpty(mEtPhone.getText())
                    || TextUtils.isEmpty(mEtProvince.getText()) || TextUtils.isEmpty(mEtContent.getText())) {
                ToastUtils.show(this, "请填写完整的收货信息");
            } else {
                saveAddress();
            }
        });
    }

    private void saveAddress() {
        // Read from SPUtils on each save; it is an empty string when no token is stored.
        String token = (String) SPUtils.get(this, "user_token", "");
        HttpRequest.getHttpInstance().addAddress(token, mAddressId, mEtName.getText().toString(),
                mEtPhone.getText().toString(), mEtProvince.getText().toString(), mEtContent.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP errors are only logged; the page stays open and the
                        // user gets no message.
                        LogUtils.E("addAddress", e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once, so it is turned into a String a
                            // single time here; a parse failure lands in the catch and is only
                            // printed.
                            JSONObject json = new JSONObject(responseBody.string());
                            // The server's msg is toasted for success and failure alike.
                            ToastUtils.show(AddAddressActivity.this, json.optString("msg"));
                            if (json.optInt("code") == 200) {
                                EventBus.getDefault().post(new EventAddress());
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
