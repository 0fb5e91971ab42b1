/*
 * Base activity for the app's screens that gives each subclass a shared title bar, status-bar
 * styling and two ways to be closed from elsewhere. onCreate registers the activity for the finish
 * broadcast and for EventBus exit events, styles the status bar, adds it to ViewManager and
 * rebuilds the static handler; onDestroy undoes those registrations in the same spirit. The
 * overridden setContentView wraps the subclass layout inside activity_base and fills the public
 * title-bar fields, so subclasses must call it before touching those fields. The shared handler
 * turns incoming messages into launches of dialog activities, copying bundle strings into renamed
 * intent extras.
 */
package com.garrovia.pailide.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.dialog.AuctionSuccessDialogActivity;
import com.garrovia.pailide.activity.dialog.PrizeDialogActivity;
import com.garrovia.pailide.activity.dialog.RebateDialogActivity;
import com.garrovia.pailide.event.EventExit;
import com.garrovia.pailide.manage.MyActivityManager;
import com.garrovia.pailide.utils.DisplayUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.Utils;
import com.garrovia.pailide.widget.CircleImageView;
import com.garrovia.pailide.widget.GlideImageLoader;
import com.garrovia.pailide.widget.ViewManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    /**
     * Values of Message.what that mHandler switches on; the first three each start one dialog
     * activity.
     */
    public static final int MSG_AUCTION_SUCCESS = 1001;
    public static final int MSG_PRIZE = 1002;
    public static final int MSG_REBATE = 1003;
    public static final int MSG_ACTIVITE = 1004;

    /**
     * Title-bar and container views are assigned in setContentView, so they stay null until a
     * subclass calls it.
     */
    public ImageView mIvBaseTitleBack;
    public TextView mTvBaseTitle;
    public TextView mTvBaseTitleRight;
    public ImageView mIvBaseTitleRight;
    public ImageView mIvBaseTitleFilter;
    public RelativeLayout mRlBaseTitle;
    public FrameLayout mFlBaseContent;
    public TextView mTvDivider;
    public LinearLayout mLinearLayout;

    public String mInviteCode;

    public static BaseActivity mForegroundActivity;
    public static BaseActivity getForegroundActivity() {
        return mForegroundActivity;
    }

    /**
     * Static, so each onCreate and onResume replaces it. Messages reach the handler built by the
     * most recently created or resumed activity, and its dialogs start from that activity. It is
     * created on the main thread in onCreate and onResume, so it runs on the main looper.
     */
    public static Handler mHandler;


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every live BaseActivity listens for ACTION_FINISH_ACTIVITY, so one broadcast of that
        // action finishes all of them; onDestroy unregisters this same receiver.
        registerReceiver(mReceiver, makeGattUpdateIntentFilter());
        // EventBus rejects registration of a class without @Subscribe methods; messageEventBus
        // satisfies that, and onDestroy unregisters.
        EventBus.getDefault().register(this);
        Utils.init(this);
        /**
         * 状态栏
         */
        setStateBarColor();
        /**
         * 添加Activity到销毁管理器
         */
        ViewManager.getInstance().addActivity(this);
        /**
         * 获取handler 的实例化
         */
        initHandler();
    }

    private void initHandler() {
        // Each case reads strings from the message bundle and re-keys them for the target
        // activity, so senders must use the bundle keys read here, not the extra names.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case MSG_AUCTION_SUCCESS:
                        // Keys map by prefix: "name" becomes "success_name", "uid" becomes
                        // "success_uid", and so on for image, red and bond.
                        Bundle bundle = msg.getData();
                        String name = bundle.getString("name");
                        String image = bundle.getString("image");
                        String uid = bundle.getString("uid");
                        String red = bundle.getString("red");
                        String bond = bundle.getString("bond");
                        Intent intent = new Intent(BaseActivity.this, AuctionSuccessDialogActivity.class);
                        intent.putExtra("success_name",name);
                        intent.putExtra("success_image",image);
                        intent.putExtra("success_uid",uid);
                        intent.putExtra("success_red",red);
                        intent.putExtra("success_bond",bond);
                        startActivity(intent);
                        break;
                    case MSG_PRIZE:
                        // Here the keys change meaning as well as prefix: "price" goes out as
                        // "prize_red" and "bonus" as "prize_bond".
                        Bundle data = msg.getData();
                        String prize_uid = data.getString("uid");
                        String prize_name = data.getString("name");
                        String prize_image = data.getString("image");
                        String prize_price = data.getString("price");
                        String prize_bonus = data.getString("bonus");
                        Intent mIntent = new Intent(BaseActivity.this, PrizeDialogActivity.class);
                        mIntent.putExtra("prize_name",prize_name);
                        mIntent.putExtra("prize_image",prize_image);
                        mIntent.putExtra("prize_uid",prize_uid);
                        mIntent.putExtra("prize_red",prize_price);
                        mIntent.putExtra("prize_bond",prize_bonus);
                        startActivity(mIntent);
                        break;
                    case MSG_REBATE:
                        Bundle data1 = msg.getData();
                        // The single "rebate" string is passed on as "rebate_num".
                        String red_num = data1.getString("rebate");
                        Intent ntent = new Intent(BaseActivity.this, RebateDialogActivity.class);
                        ntent.putExtra("rebate_num",red_num);

                        startActivity(ntent);
                        break;
                    case MSG_ACTIVITE:
                        Bundle data2 = msg.getData();
                        String jumb_url = data2.getString("jumb_url");
                        break;
                }
            }
        };
    }

    //状态栏透明，字体为深色
    private void initStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    //状态栏字体颜色设置成深色
    private void setStateBarColor() {
        //6.0以上设置 flag  ---------字体的 颜色问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up the light-status-bar flag gives dark status-bar icons, and
            // LAYOUT_STABLE keeps the layout insets steady; below API 23 nothing is changed.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            StatusBarUtils.transparencyBar(this);

        }
    }

    /**
     * POSTING delivers on whichever thread posted the EventExit, and every registered BaseActivity
     * receives it, so one post finishes all of them.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventBus(EventExit exit) {
        LogUtils.E("BaseActivity"," messageEventBus  --- BaseActivity 执行 ");
        finish();
    }

    /**
     * 接受broadcast
     *
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_FINISH_ACTIVITY is in the registered filter, so it is the only case
            // handled.
            final String action = intent.getAction();
            switch (action) {
                case ACTION_FINISH_ACTIVITY:
                    finish();
                    break;

            }
        }
    };

    public static final String ACTION_FINISH_ACTIVITY = "com.xwz.action.ACTION_FINISH_ACTIVITY";

    /**
     * Builds the one-action filter that onCreate registers mReceiver with.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FINISH_ACTIVITY);
        return intentFilter;
    }

    private void showAuctionSuccessDialog(String uid, String name, String image, String red, String bond) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Picture_Theme_Dialog_AudioStyle).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_auction_success);

        ImageView iv_user = (ImageView) dialog.findViewById(R.id.iv_user);
        ImageView iv_pay = (ImageView) dialog.findViewById(R.id.iv_pay);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_red = (TextView) dialog.findViewById(R.id.tv_red);
        TextView tv_bond = (TextView) dialog.findViewById(R.id.tv_bond);

        GlideImageLoader.displayImage(this, image, iv_user);
        if (uid.equals((String) SPUtils.get(BaseActivity.this, "user_id", ""))) {
            tv_content.setText("恭喜您拍到");
            iv_pay.setVisibility(View.VISIBLE);
        } else {
            tv_content.setText("恭喜" + name + "拍到");
            iv_pay.setVisibility(View.GONE);
        }
        tv_red.setText("￥" + red);
        tv_bond.setText("￥" + bond);
        dialog.setCanceledOnTouchOutside(false);

        Window mDialogWindow = dialog.getWindow();
        View mPayImg = mDialogWindow.findViewById(R.id.iv_pay);
        mPayImg.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), OrderActivity.class);
            intent.putExtra("id", 1);
            startActivity(intent);
            dialog.dismiss();
        });
        View mCancelImg = mDialogWindow.findViewById(R.id.img_login);
        mCancelImg.setOnClickListener(v -> dialog.dismiss());

    }

    private void showPrizeDialog(String id, String name, String image, String red, String bond) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_prize_anim, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_prize = (TextView) view.findViewById(R.id.tv_prize);
        CircleImageView iv_user = (CircleImageView) view.findViewById(R.id.iv_user);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_red = (TextView) view.findViewById(R.id.tv_red);

        tv_content.setText("恭喜" + name + "获得幸运大奖");
        tv_prize.setText(bond);

        GlideImageLoader.displayHeadImage(this, image, iv_user);
        tv_name.setText(name);
        tv_red.setText("出价红包" + red + "元");

        ViewHolder holder = new ViewHolder(view);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.iv_close:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    private void showRebateDialog(String red) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_auction_rebate, null);
        TextView tv_rebate = (TextView) view.findViewById(R.id.tv_rebate);
        tv_rebate.setText(red + "元");

        ViewHolder holder = new ViewHolder(view);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.iv_close:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Mirrors onCreate: removes the activity from ViewManager and drops the receiver and EventBus
     * registrations before the framework teardown.
     */
    @Override
    public void onDestroy() {
        ViewManager.getInstance().finishActivity(this);
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding the handler here makes the resumed activity the owner of mHandler, so dialogs
        // launched from messages start from the screen now on top.
        MyActivityManager.getInstance().setCurrentActivity(this);
        initHandler();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating with a null parent drops the child root's layout_ attributes; addView then
        // gives it FrameLayout's default MATCH_PARENT by MATCH_PARENT params, so the child fills
        // the content area.
        View view = getLayoutInflater().inflate(R.layout.activity_base, null);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_container);
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.fl_base_content);
        View childView = getLayoutInflater().inflate(layoutResID, null);
        layout.addView(childView);
        mTvDivider = (TextView) view.findViewById(R.id.tv_divider);
        mIvBaseTitleBack = (ImageView) view.findViewById(R.id.iv_base_title_back);
        mTvBaseTitle = (TextView) view.findViewById(R.id.tv_base_title);
        mIvBaseTitleRight = (ImageView) view.findViewById(R.id.iv_base_title_right);
        mIvBaseTitleFilter = (ImageView) view.findViewById(R.id.iv_base_title_filter);
        mRlBaseTitle = (RelativeLayout) view.findViewById(R.id.rl_base_title);
        // This is the same FrameLayout that received the child view above.
        mFlBaseContent = (FrameLayout) view.findViewById(R.id.fl_base_content);
        mTvBaseTitleRight = (TextView) view.findViewById(R.id.tv_base_title_right);
        // Must come after mRlBaseTitle is found, since it pads that view.
        setStateBarHeight();
        mIvBaseTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The wrapper, not the subclass layout, becomes the window content, so subclass views are
        // found inside fl_base_content.
        super.setContentView(view);
    }

    public void setStateBarHeight() {
        // 解决系统状态栏问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //获取状态栏高度
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            // Top padding is the status-bar height plus DisplayUtils.dip2px(2); for example a 63
            // px status bar and a 6 px result give 69 px, pushing the title below the bar.
            mRlBaseTitle.setPadding(0, statusBarHeight + DisplayUtils.dip2px(2), 0, 0);
        }
    }
}
