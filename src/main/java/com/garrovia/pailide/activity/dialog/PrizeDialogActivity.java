/*
 * Shows a lucky-prize announcement built from Intent extras: the winner's name, avatar image URL,
 * user id, bid red-packet amount and prize text. The name fills both the congratulation line and
 * the name label. The avatar is loaded by GlideImageLoader.displayHeadImage into a circular view,
 * and the close icon finishes the activity.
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
import com.garrovia.pailide.widget.CircleImageView;
import com.garrovia.pailide.widget.GlideImageLoader;

/**
 * description: 中奖
 */

public class PrizeDialogActivity extends Activity {

    public TextView mTvContent;
    public TextView mTvPrize;
    public RelativeLayout rl_layout;
    public CircleImageView mIvUser;
    public TextView mTvName;
    public TextView mTvRed;
    public ImageView iv_close;
    public String name = "";
    public String image = "";
    public String uid = "";
    public String price = "";
    public String bonus = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_dialog);
        mTvContent = findViewById(R.id.tv_content);
        mTvPrize = findViewById(R.id.tv_prize);
        mIvUser = findViewById(R.id.iv_user);
        mTvName = findViewById(R.id.tv_name);
        mTvRed = findViewById(R.id.tv_red);
        iv_close = findViewById(R.id.iv_close);

        rl_layout = (RelativeLayout)findViewById(R.id.rl_layout);
        // Must follow the rl_layout lookup, because it pads that view.
        setStateBarHeight();

        name = getIntent().getStringExtra("prize_name");
        image = getIntent().getStringExtra("prize_image");
        uid = getIntent().getStringExtra("prize_uid");
        // The "prize_red" extra fills price and "prize_bond" fills bonus, so the extra keys and
        // the field names differ.
        price = getIntent().getStringExtra("prize_red");
        bonus = getIntent().getStringExtra("prize_bond");

        // Values are joined as received; e.g. name "A" and price "5" give 恭喜A获得幸运大奖
        // ("Congratulations to A on winning the lucky grand prize") and 出价红包5元 ("bid red packet 5
        // yuan").
        mTvContent.setText("恭喜" + name+ "获得幸运大奖");
        // The prize text is shown with no prefix or unit added.
        mTvPrize.setText(bonus);
        GlideImageLoader.displayHeadImage(this,image,mIvUser);
        mTvName.setText(name);
        mTvRed.setText("出价红包"+price+"元");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void setStateBarHeight() {
        // Same status-bar padding as the other dialogs, applied on API 23 and above only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            rl_layout.setPadding(0,statusBarHeight+ DisplayUtils.dip2px(2),0,0);

        }
    }
}
