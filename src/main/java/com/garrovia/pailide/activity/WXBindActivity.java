package com.garrovia.pailide.activity;

import android.os.Bundle;

/**
 * Binds the WeChat payout account: BindAccountActivity with account type 2 (WeChat).
 */
public class WXBindActivity extends BindAccountActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("type", 2);
        super.onCreate(savedInstanceState);
        mTvBaseTitle.setText("绑定微信");
    }
}
