/*
 * Displays a general pop-up whose title, text, background image, link, type code and redirect mode
 * all arrive as Intent extras. A redirect mode of "tab" shows the look button, which routes by
 * type code to one of several screens. Any other non-empty mode hides that button and makes the
 * background image open the link in WebViewActivity. With no redirect mode neither change is made,
 * and the look button keeps its layout visibility. Each navigation starts the target and then
 * finishes this dialog, and the close icon just finishes it.
 */
package com.garrovia.pailide.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.AuctionRecordActivity;
import com.garrovia.pailide.activity.DetailRecordActivity;
import com.garrovia.pailide.activity.HomeNewsActivity;
import com.garrovia.pailide.activity.MyBondActivity;
import com.garrovia.pailide.activity.OrderActivity;
import com.garrovia.pailide.activity.StoreDetailActivity;
import com.garrovia.pailide.activity.WebViewActivity;
import com.garrovia.pailide.utils.DisplayUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.widget.GlideImageLoader;

/**
 * description: 公共页面
 */

public class DialogActivity extends Activity implements View.OnClickListener {

    public ImageView iv_close;
    public TextView tv_look;
    public ImageView bg_img;
    public RelativeLayout rl_layout;

    public String title = "";
    public String content = "";
    public String bgImage = "";
    public String url = " ";
    public TextView tvTitle;
    public TextView tv_content;
    public String type = " ";
    public String app_redirect = " ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        bg_img = findViewById(R.id.iv_bg_jiguang);
        tvTitle = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_look = findViewById(R.id.tv_look);
        iv_close = findViewById(R.id.iv_close);

        rl_layout = (RelativeLayout)findViewById(R.id.rl_layout);
        // Called after rl_layout is found, since it pads that view.
        setStateBarHeight();

        title = getIntent().getStringExtra("dialog_title");
        content = getIntent().getStringExtra("dialog_content");
        bgImage = getIntent().getStringExtra("dialog_bgimg");
        url = getIntent().getStringExtra("dialog_url");
        type = getIntent().getStringExtra("dialog_type");
        app_redirect = getIntent().getStringExtra("dialog_app_redirect");
        // TextUtils.isEmpty treats null as empty, so this test passes only non-empty strings, and
        // the equals call below never runs on null.
        if(app_redirect != null && !TextUtils.isEmpty(app_redirect)){
            if(app_redirect.equals("tab")){
                tv_look.setVisibility(View.VISIBLE);
            }else{
                tv_look.setVisibility(View.GONE);
                // The image listener is attached only in the non-tab branch. It reads url when
                // clicked and does nothing for a null or empty url, leaving the dialog open.
                bg_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(url != null && !TextUtils.isEmpty(url)) {
                            // Opens the link titled "详情" (details) and closes the dialog.
                            Intent i = new Intent(DialogActivity.this, WebViewActivity.class);
                            i.putExtra("title", "详情");
                            i.putExtra("url", url);
                            startActivity(i);
                            finish();
                        }
                    }
                });
            }
        }
        // The background image is loaded whatever the redirect mode.
        GlideImageLoader.displayImage(this,bgImage,bg_img);
        // Title and content replace the layout's text only when supplied; otherwise the layout's
        // own text stays.
        if(title != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if(content != null && !TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        // This activity listens to both views, and onClick tells them apart by view id.
        tv_look.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_look:
                // Type codes map to screens: 9 opens DetailRecordActivity with id 10, 10 opens
                // AuctionRecordActivity with id 3, 11 opens StoreDetailActivity with storeId "7",
                // 12 opens OrderActivity with storeId "1", 13 opens MyBondActivity, and 14 opens
                // HomeNewsActivity. Any other or missing code does nothing, and the dialog stays
                // open.
                if(type != null && !TextUtils.isEmpty(type)) {
                    if (type.equals("9")) {
                        Intent store = new Intent(DialogActivity.this, DetailRecordActivity.class);
                        // Extras under "id" are ints while those under "storeId" are strings, so
                        // each target must read them with the matching getter.
                        store.putExtra("id", 10);
                        startActivity(store);
                        finish();
                    } else if (type.equals("10")) {
                        Intent store = new Intent(DialogActivity.this, AuctionRecordActivity.class);
                        store.putExtra("id", 3);
                        startActivity(store);
                        finish();
                    } else if (type.equals("11")) {
                        Intent store = new Intent(DialogActivity.this, StoreDetailActivity.class);
                        store.putExtra("storeId", "7");
                        startActivity(store);
                        finish();
                    } else if (type.equals("12")) {
                        Intent store = new Intent(DialogActivity.this, OrderActivity.class);
                        store.putExtra("storeId", "1");
                        startActivity(store);
                        finish();
                    }else if(type.equals("13")){
                        startActivity(new Intent(this, MyBondActivity.class));
                        finish();
                    } else if (type.equals("14")) {
                        startActivity(new Intent(this, HomeNewsActivity.class));
                        finish();
                    }
                }
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }


    public void setStateBarHeight() {
        // On API 23 and above, pads rl_layout's top by the status bar height plus dip2px(2); older
        // versions get no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            rl_layout.setPadding(0,statusBarHeight+DisplayUtils.dip2px(2),0,0);

        }
    }
}
