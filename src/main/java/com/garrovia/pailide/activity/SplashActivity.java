/*
 * Launch screen that picks its path from a first-run flag read through SPUtils, which defaults to
 * true. On a first run it shows a consent dialog that cannot be dismissed, whose text has two
 * tappable ranges that open WebViewActivity. Agreeing goes to GuideActivity and exiting just
 * closes. Otherwise it waits three seconds and opens MainActivity. Nothing in this class writes
 * the flag back.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrovia.pailide.R;
import com.garrovia.pailide.utils.SPUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class SplashActivity extends AppCompatActivity {

    /**
     * Held as a field so the delayed post in onCreate can hand the same callback to the Handler.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            jumpToMain();
        }
    };

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A missing key yields the default true, so a fresh install counts as a first run; the
        // cast expects a Boolean back for this key.
        boolean isFirst = (boolean) SPUtils.get(this,
                "is_first_run", true);
        if (isFirst) {
            showProxyDialog();
        } else {
            // Posts to the main thread's looper, because the Handler is created in onCreate;
            // jumpToMain runs after 3000 ms.
            mHandler = new Handler();
            mHandler.postDelayed(mRunnable, 3000L);
        }

    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }

    /**
     * Finishing after the start keeps the splash out of the back stack, so Back from MainActivity
     * does not return here.
     */
    public void jumpToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void showProxyDialog() {

        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_proxy, null);

        TextView tvProxy = inflate.findViewById(R.id.tv_proxy);
        tvProxy.setText(getClickableSpan());
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; without this
        // line the two links would be plain coloured text.
        tvProxy.setMovementMethod(LinkMovementMethod.getInstance());


        // The dialog is not cancelable, so Back or an outside tap cannot close it; the user must
        // hit tv_agree or tv_exit, and clicks on any other view id fall through the switch
        // unhandled.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(inflate))
                .setContentBackgroundResource(R.color.colorTransparent)
                .setCancelable(false)
                .setMargin(100, 0, 100, 0)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_agree:
                                startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                                finish();
                                dialog.dismiss();
                                break;
                            case R.id.tv_exit:
                                dialog.dismiss();
                                finish();
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }


    /**
     * Colours and click targets use hard-coded character offsets 62–74 and 73–88 into
     * R.string.proxy. They therefore depend on that string's exact wording, and setSpan throws if
     * the string is shorter than 88 characters.
     */
    private SpannableString getClickableSpan() {
        String desc = getResources().getString(R.string.proxy);
        SpannableString spannableString = new SpannableString(desc);
        //设置链接文字颜色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)), 62, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Opens the service-agreement page; the second span below opens the privacy-policy
                // page the same way.
                jumpToWeb("《示例平台服务协议》", "http://api.example/paimai/fwxy.html");
            }
        };
        spannableString.setSpan(clickableSpan, 62, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)), 73, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                jumpToWeb("《示例平台隐私权政策》", "http://api.example/paimai/yszc.html");
            }
        };
        spannableString.setSpan(clickableSpan2, 73, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Passes the page under the extra keys "url" and "title"; this activity is not finished, so
     * Back returns to the dialog.
     */
    public void jumpToWeb(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }


}
