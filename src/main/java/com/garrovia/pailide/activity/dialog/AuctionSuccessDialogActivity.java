/*
 * Shows a full-screen notice that an auction was won, filled from Intent extras: the winner's
 * name, image URL and user id, plus two amounts shown with a yuan sign. The winner id is compared
 * with the "user_id" value read through SPUtils. A match gives a personal message with a pay
 * button; otherwise the message names the winner and the pay button is hidden. Tapping pay opens
 * OrderActivity and closes this screen, and tapping the root layout just closes it.
 */
package com.garrovia.pailide.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.OrderActivity;
import com.garrovia.pailide.utils.DisplayUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.widget.GlideImageLoader;

/**
 * description: 拍卖成功弹窗
 */

public class AuctionSuccessDialogActivity extends Activity {
    public ImageView icon;
    public TextView tvTitle;
    public TextView tvRed,tvBond;
    public ImageView tv_pay;
    public String name="";
    public String icon_img="";
    public String uids="";
    public String red = "";
    public String bond = "";
    public RelativeLayout rl_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_success_dialog);
        icon = findViewById(R.id.iv_user);
        tv_pay = findViewById(R.id.iv_pay);
        tvTitle = findViewById(R.id.tv_content);
        tvRed = findViewById(R.id.tv_red);
        tvBond = findViewById(R.id.tv_bond);

        rl_layout = (RelativeLayout)findViewById(R.id.rl_layout);
        // Runs only after rl_layout is assigned, because it sets padding on that view.
        setStateBarHeight();

        name = getIntent().getStringExtra("success_name");
        icon_img = getIntent().getStringExtra("success_image");
        uids = getIntent().getStringExtra("success_uid");
        red = getIntent().getStringExtra("success_red");
        bond = getIntent().getStringExtra("success_bond");

        GlideImageLoader.displayImage(this,icon_img,icon);

        // SPUtils.get falls back to an empty string, so when no user id is stored the pay button
        // shows only if the winner id is also empty.
        if(uids.equals((String) SPUtils.get(this, "user_id", ""))){
            // Reads "Congratulations, you won"; the else branch puts the winner's name after
            // "Congratulations".
            tvTitle.setText("恭喜您拍到");
            tv_pay.setVisibility(View.VISIBLE);
        }else{
            tvTitle.setText("恭喜"+name+"拍到");
            tv_pay.setVisibility(View.GONE);
        }
        // Amounts are shown exactly as received, with only a yuan sign in front; e.g. red "25"
        // shows as ￥25.
        tvRed.setText("￥"+red);
        tvBond.setText("￥"+bond);

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent store = new Intent(getApplicationContext(),OrderActivity.class);
                // OrderActivity gets the int 1 under "id"; finishing afterwards means Back from
                // the order screen does not return to this dialog.
                store.putExtra("id", 1);
                startActivity(store);
                finish();
            }
        });
        rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //沉浸式
    public void setStateBarHeight() {
        // On API 23 (M) and above, pushes content below the status bar by padding rl_layout's top
        // with the status bar height plus DisplayUtils.dip2px(2). Below M no padding is added.
        // E.g. a 72 px status bar with dip2px(2) returning 6 gives 78 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            rl_layout.setPadding(0,statusBarHeight+ DisplayUtils.dip2px(2),0,0);

        }
    }
}
