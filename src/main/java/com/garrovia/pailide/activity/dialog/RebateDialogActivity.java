/*
 * Shows a rebate amount taken from the "rebate_num" Intent extra with 元 (yuan) appended, and
 * closes when the close icon is tapped. The status-bar padding is applied before the text is
 * filled.
 */
package com.garrovia.pailide.activity.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.pailide.R;
import com.garrovia.pailide.utils.DisplayUtils;
import com.garrovia.pailide.utils.StatusBarUtils;

/**
 * description: 返利
 */

public class RebateDialogActivity extends Activity {

    public TextView mTvRebate;
    public ImageView iv_close;
    public RelativeLayout rl_layout;

    public String rebate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate);
        mTvRebate = findViewById(R.id.tv_rebate);
        iv_close = findViewById(R.id.iv_close);

        rl_layout = (RelativeLayout)findViewById(R.id.rl_layout);
        setStateBarHeight();

        rebate = getIntent().getStringExtra("rebate_num");
        // The value is shown as received, without formatting or rounding; e.g. "8.5" displays as
        // 8.5元.
        mTvRebate.setText(rebate + "元");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void setStateBarHeight() {
        // On API 23 and above, pads rl_layout's top by the status bar height plus dip2px(2),
        // keeping the content below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            rl_layout.setPadding(0,statusBarHeight+ DisplayUtils.dip2px(2),0,0);

        }
    }
}
