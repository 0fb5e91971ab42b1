/*
 * Shows the phone number stored under "user_phone" in SPUtils, or an empty string when none is
 * stored, on a titled page, and opens UpPwdActivity when the password row is tapped.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garrovia.pailide.R;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;

/**
 * The account and its security entries: the bound phone and the login password.
 */
public class AccountActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("账户与安全");
        ((TextView) findViewById(R.id.tv_phone)).setText((String) SPUtils.get(this, "user_phone", ""));
        // Inside the lambda, this is the activity, so it serves as the Intent's context.
        findViewById(R.id.ll_up_pwd).setOnClickListener(v -> startActivity(new Intent(this, UpPwdActivity.class)));
    }
}
