/*
 * Sets up a payment password screen with a masked password field and a verification-code label.
 * Tapping the label starts a 60-second countdown. MyCounterDownTimer drives the label through
 * mTvGetCode: each tick disables it and shows the seconds left, and when time runs out it is
 * enabled again with retry text. The timer reference is shared by startClock, which replaces it,
 * and onDestroy, which cancels it.
 */
package com.garrovia.pailide.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.utils.StatusBarUtils;

public class PayPasswordActivity extends BaseActivity {


    @BindView(R.id.tv_get_code)
    public TextView mTvGetCode;
    @BindView(R.id.et_password)
    public EditText mEtPassword;
    /**
     * Held so that a new click and onDestroy can cancel the running countdown; it is null before
     * the first tap and after destroy.
     */
    private MyCounterDownTimer myCounterDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("支付密码");
        // TEXT_VARIATION_PASSWORD only takes effect when combined with TYPE_CLASS_TEXT; together
        // they mask the typed characters.
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * 开始倒计时
     */
    private void startClock() {
        // Sixty seconds in one-second ticks, so the label counts down from about 59s. Each click
        // builds a new timer and cancels any earlier one.
        if (myCounterDownTimer != null) {
            myCounterDownTimer.cancel();
        }
        myCounterDownTimer = new MyCounterDownTimer(60000, 1000);
        myCounterDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to the views of a destroyed activity.
        if (myCounterDownTimer != null) {
            myCounterDownTimer.cancel();
            myCounterDownTimer = null;
        }
        super.onDestroy();
    }

    public class MyCounterDownTimer extends CountDownTimer {
        public MyCounterDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
            mTvGetCode.setText("重新获取");
            mTvGetCode.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable is reset on every tick, so repeat taps stay blocked until onFinish enables
            // the label again.
            mTvGetCode.setClickable(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
            // Integer division truncates, so 1,500 ms left shows as 1 before the retry suffix.
            mTvGetCode.setText(millisUntilFinished / 1000 + "s后重试");
        }
    }

    @OnClick({R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                startClock();
                break;
        }
    }
}
