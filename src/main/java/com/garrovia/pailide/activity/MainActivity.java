/*
 * Runs the app's main screen, which is a pager of five fragments switched by bottom navigation
 * buttons; the store, follow and mine tabs open LoginActivity instead while the stored expiry flag
 * is "0". Each onStart reloads the token and that flag from preferences and asks the server for a
 * newer APK. When no update is offered, the server is then asked whether the token has expired,
 * and the answer is saved and announced through EventBus. onCreate also requests permissions,
 * starts a location lookup, asks the user to enable notifications if they are off, reads the
 * clipboard once for a store share link, and uploads the push registration ID. The back key must
 * be pressed twice within two seconds to finish the activity.
 */
package com.garrovia.pailide.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.dialog.PopLayerActivity;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bdmap.BDLocation;
import com.garrovia.pailide.bean.CouponBean;
import com.garrovia.pailide.bean.HomeNoticeBean;
import com.garrovia.pailide.bean.VersionBean;
import com.garrovia.pailide.dialog.BaseDialog;
import com.garrovia.pailide.event.EventMine;
import com.garrovia.pailide.fragment.FollowFragment;
import com.garrovia.pailide.fragment.Fragment_AuctionHall;
import com.garrovia.pailide.fragment.Fragment_First;
import com.garrovia.pailide.fragment.Fragment_Mine_Two;
import com.garrovia.pailide.fragment.StoreFragment;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.MarketUtils;
import com.garrovia.pailide.utils.NotificationUtil;
import com.garrovia.pailide.utils.PermissionUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.garrovia.pailide.utils.Utils;
import com.garrovia.pailide.widget.NoScrollViewPager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {
    /**
     * Pager page indices 0 to 4 follow the order of mList, and clickBtn and onStart pass those
     * same indices to setCurrentItem.
     */
    @BindView(R.id.love_vp)
    public NoScrollViewPager love_vp;
    /**
     * Built in onCreate in the order home, store, auction hall, follow, mine; the adapter returns
     * these same instances, so this order fixes each tab's index.
     */
    public List<Fragment> mList;
    @BindView(R.id.img_store)
    public ImageView mStoreImge;
    @BindView(R.id.img_home)
    public ImageView mHomeImge;
    @BindView(R.id.img_history)
    public ImageView mHistoryImge;
    @BindView(R.id.img_paimai)
    public ImageView mPaiMaiImge;
    @BindView(R.id.img_my)
    public ImageView mMyImge;
    /**
     * The auction tab has no icon that grows when selected; its icon mPaiMaiImge spins instead,
     * and this label is the only part recolored.
     */
    @BindView(R.id.tv_paiting)
    public TextView mTvPaiTing;
    @BindView(R.id.tv_store)
    public TextView mTvStore;
    @BindView(R.id.tv_home)
    public TextView mTvHome;
    @BindView(R.id.tv_my)
    public TextView mTvMy;
    @BindView(R.id.tv_follow)
    public TextView mTvFollow;
    public AlertDialog dialogPlus;
    public AlertDialog newDialog;
    public Animation animation;
    public HomeNoticeBean mNoticetBean;
    public List<HomeNoticeBean.DataBean> mNoticeList;
    public List<CouponBean.DataBean> couponListBean;
    /**
     * Starts true and is set false once getApkVersion offers an update. Nothing sets it back, so
     * after one offer in this activity instance the expiry check is skipped on every later
     * onStart.
     */
    public boolean isShowOver = true;
    /**
     * True only for server status 2. It hides the dialog's cancel icon and makes a cancel finish
     * the activity.
     */
    public boolean isForceUpdate = false;
    public boolean isOpen;
    public String mApkVersion;
    public String mApkDescribe;
    public String mApkUrl;
    public BDLocation bdLocation;
    public String mToken;
    /**
     * Holds the raw "data" string from the expiry check. onStart reloads it from preferences with
     * "" as the default, so it is non-null before any tab click; the value "0" sends the store,
     * follow and mine tabs to LoginActivity.
     */
    public String isOverdue;
    /**
     * Requested as one batch in initRequest when the activity is created.
     */
    public String [] permissions={
            Manifest.permission.ACCESS_FINE_LOCATION
            ,Manifest.permission.READ_PHONE_STATE
            ,Manifest.permission.WRITE_EXTERNAL_STORAGE
            ,Manifest.permission.VIBRATE
            ,Manifest.permission.WRITE_SETTINGS
            ,Manifest.permission.WRITE_SECURE_SETTINGS
    };
    @SuppressLint("HandlerLeak")
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    };
    /**
     * Bound to the main looper, so the delayed clipboard read runs on the UI thread and can start
     * an activity.
     */
    public Handler clipBoardHandler = new Handler(Looper.getMainLooper());
    public String mCurrentVersion;
    public DownloadBuilder builder;

    /**
     * Every branch except auction stops the icon spin, and only auction starts it. Each branch
     * then restyles the navigation bar and moves the pager. For example, with isOverdue "0",
     * tapping "my" only opens LoginActivity and leaves the current page and highlight unchanged.
     */
    @OnClick({R.id.ll_store, R.id.ll_home, R.id.ll_paimai, R.id.ll_follow, R.id.ll_my})
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                stopAnimation();
                setSelectNavigation(mHomeImge, mTvHome);
                love_vp.setCurrentItem(0);
                break;
            case R.id.ll_store:
                // This check is repeated for the follow and mine tabs; home and auction never
                // require login.
                if (isOverdue.equals("0")) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    break;
                }else {
                    stopAnimation();
                    setSelectNavigation(mStoreImge, mTvStore);
                    love_vp.setCurrentItem(1);
                    break;
                }
            case R.id.ll_paimai:
                starAnimation();
                // Passing null means no icon is enlarged, so only the auction label turns to the
                // selected color.
                setSelectNavigation(null,mTvPaiTing);
                love_vp.setCurrentItem(2);
                break;
            case R.id.ll_follow:
                if (isOverdue.equals("0")) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    break;
                }else {
                    stopAnimation();
                    setSelectNavigation(mHistoryImge, mTvFollow);
                    love_vp.setCurrentItem(3);
                    break;
                }
            case R.id.ll_my:
                if (isOverdue.equals("0")) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    break;
                }else {
                    stopAnimation();
                    setSelectNavigation(mMyImge, mTvMy);
                    love_vp.setCurrentItem(4);
                    break;
                }

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtils.transparencyBar(this);
        ButterKnife.bind(this);
        Log.e("sxx","token是否去过期===>"+isOverdue);
        love_vp.setNoScroll(true);
        setSelectNavigation(mHomeImge, mTvHome);
        love_vp.setCurrentItem(0);
        mList = new ArrayList<>();
        mList.add(new Fragment_First());
        mList.add(new StoreFragment());
        mList.add(new Fragment_AuctionHall());
        mList.add(new FollowFragment());
        mList.add(new Fragment_Mine_Two());
        // The adapter returns the prebuilt fragments from mList rather than creating them, so its
        // count stays at 5 and getItem(i) is valid for indices 0 to 4.
        love_vp.setAdapter(
                new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public int getCount() {

                        return mList.size();
                    }

                    @Override
                    public Fragment getItem(int i) {

                        return mList.get(i);
                    }
                });
        // Sent with every version check so the server can compare it against the latest APK.
        mCurrentVersion = Utils.getVersion(this);
        // A false result shows rootDialog just below, which offers the system notification
        // settings.
        isOpen=NotificationUtil.isNotifyEnabled(this);
        isFirstRun = (boolean) SPUtils.get(this,"is_first_run",true);
        initRequest();
        initLocation();
        //通知权限未开启时提示
        if (!isOpen){
            rootDialog();
        }
        //延迟500毫秒读取一次剪切板
        clipBoardHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listenClipBoard(MainActivity.this);
            }
        },500);
        sendPushId();//上传推送Id
       // This rotation is started by starAnimation and cleared by stopAnimation. The linear
       // interpolator keeps the spin at a constant speed with no easing at each turn.
       animation = AnimationUtils.loadAnimation(this,R.anim.anim_rotate);
        LinearInterpolator intterpolator = new LinearInterpolator();//设置为线性
        animation.setInterpolator(intterpolator);
    }

    //当点击back键的时候会调用 onKeyDown 这个方法  她的参数一个是点击事件的id，二个是输入事件的具体动作，此处我们只需判断KEYCODE_BACK
    public static boolean isExit=false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode==KeyEvent.KEYCODE_BACK){
            exit();
            return false;// 返回键由 exit() 处理
        }else {
            return super.onKeyDown(keyCode,event);
        }
    }

    /**
     * The first press sets the flag, shows a toast and schedules a reset after 2000 ms, and a
     * press while the flag is set finishes the activity. Example: presses at 0 s and 1.5 s finish
     * the activity, while presses at 0 s and 2.5 s show the toast twice.
     */
    private void exit() {
        if (!isExit) {//首次点击
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }
    /**
     * Any message clears the exit flag. Only the delayed empty message from exit is sent here.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Resets the four icons to 80x80-pixel layout params and all five labels to the unselected
     * color, then enlarges the chosen icon to 120x120. Fresh LinearLayout.LayoutParams replace
     * each icon's previous params entirely. tv must not be null, though selected may be.
     */
    private void setSelectNavigation(ImageView selected, TextView tv) {
        mHomeImge.setLayoutParams(new LinearLayout.LayoutParams(80, 80));
        mStoreImge.setLayoutParams(new LinearLayout.LayoutParams(80, 80));
        mHistoryImge.setLayoutParams(new LinearLayout.LayoutParams(80, 80));
        mMyImge.setLayoutParams(new LinearLayout.LayoutParams(80, 80));
        mTvHome.setTextColor(getResources().getColor(R.color.color_selelt_no));
        mTvStore.setTextColor(getResources().getColor(R.color.color_selelt_no));
        mTvPaiTing.setTextColor(getResources().getColor(R.color.color_selelt_no));
        mTvFollow.setTextColor(getResources().getColor(R.color.color_selelt_no));
        mTvMy.setTextColor(getResources().getColor(R.color.color_selelt_no));
        if (selected != null) {        //当前选中的按钮放大显示
            selected.setLayoutParams(new LinearLayout.LayoutParams(120, 120));
        }

        tv.setTextColor(getResources().getColor(R.color.color_selelt_yes));
    }

    /**
     * 显示通知对话框
     */
    private void showDialog() {
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_notice, null);
        ViewHolder holder = new ViewHolder(view);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.img_close:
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
     * 检查版本更新
     */
    private void getApkVersion() {
        HttpRequest.getHttpInstance().getApkVersion("Android", mCurrentVersion).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResponseBody>() {
                    //retrofit返回成功或者失败
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.E("getApkVersion", "onError = " + throwable.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject root = null;
                        try {
                            root = new JSONObject(responseBody.string());
                            LogUtils.E("getApkVersion", root.toString());
                            if (root.optInt("code") == 200) {
                                VersionBean versionBean = GsonUtils.parseJsonWithGson(root.toString(), VersionBean.class);
                                mApkVersion = versionBean.getData().getVersion();
                                mApkDescribe = versionBean.getData().getContent();
                                mApkUrl = versionBean.getData().getUrl();
                                // Example: status 2 sets isForceUpdate true and isShowOver false,
                                // so the dialog has no cancel icon and isOverdue() is not called.
                                // Any status other than 1 or 2 leaves both flags as they were.
                                int status = versionBean.getData().getStatus();
                                if(status == 1){//建议升级
                                    isForceUpdate = false;
                                    isShowOver = false;
                                    uploadForce();
                                }else if(status == 2){//强制升级
                                    isForceUpdate = true;
                                    isShowOver = false;
                                    uploadForce();
                                }
                            } else if (root.optInt("code") == 505) {
                                showDialog();
                            }
                            // This is also reached after code 505 or any other code, since only an
                            // offered update clears isShowOver.
                            if (isShowOver){
                                isOverdue();//获取是否过期
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    public String TAG = "MainActivity";
    /**
     * Sends the token in two argument positions along with TAG. On a response, the server's "data"
     * string replaces the field and is saved under "is_overdue" so the next onStart reads it. An
     * EventMine is then posted to EventBus subscribers.
     */
    private void isOverdue(){
        HttpRequest.getHttpInstance().isOverdue(TAG,mToken,mToken).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResponseBody>() {
                    //retrofit返回成功或者失败
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.E("isOverdue", "onError = " + throwable.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject root = null;
                        try {
                            root = new JSONObject(responseBody.string());
                            LogUtils.E("isOverdue", root.toString());
                            // optString yields "" when "data" is absent, which is treated as
                            // logged in, since only "0" redirects to login.
                            isOverdue = root.optString("data");
                            SPUtils.put(MainActivity.this,"is_overdue",isOverdue);
                            EventBus.getDefault().post(new EventMine());
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Builds a download-only task from mApkVersion, mApkUrl and mApkDescribe, so getApkVersion
     * must fill those fields first. A cancel finishes the activity only for a forced update. A
     * failed download opens the market detail page for this package, and the listener returns no
     * dialog.
     */
    private void uploadForce(){
        UIData uiData = crateUIData();
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        uiData);
        builder.setForceRedownload(true);
        builder.setCustomVersionDialogListener(createCustomDialogTwo());
        builder.setNotificationBuilder(createCustomNotification());
        builder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                if (isForceUpdate) {
                    finish();
                }
            }
        });
        builder.setCustomDownloadFailedListener(new CustomDownloadFailedListener() {
            @Override
            public Dialog getCustomDownloadFailed(Context context, UIData uiData) {
                MarketUtils.launchAppDetail(MainActivity.this, getPackageName(), "");
                return null;
            }
        });

        builder.executeMission(MainActivity.this);
    }
    private UIData crateUIData() {
        UIData uiData = UIData.create();
        // The title is a fixed prefix followed by the server version string.
        uiData.setTitle("发现新版本"+mApkVersion);
        uiData.setDownloadUrl(mApkUrl);
        uiData.setContent(mApkDescribe);
        return uiData;
    }
    /**
     * Sets the ringtone, app icon, app name and a "downloading" text for the notification shown
     * while the APK downloads.
     */
    private NotificationBuilder createCustomNotification() {
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.app_icon)
                .setTicker(getResources().getString(R.string.app_name))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("下载中...");
    }
    /**
     * Inflates dialog_update as a non-cancelable BaseDialog, filled from the title and content
     * that the version checker passes in. isForceUpdate is read when the dialog is built, so it
     * reflects the status from the latest response.
     */
    private CustomVersionDialogListener createCustomDialogTwo() {
        CustomVersionDialogListener customVersionDialogListener = (context, versionBundle) ->  {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.dialog_update);
            baseDialog.setCancelable(false);
            TextView tvMsg= (TextView) baseDialog.findViewById(R.id.tv_msg);
            TextView tvTitle = baseDialog.findViewById(R.id.tv_title);
            tvTitle.setText(versionBundle.getTitle());

            ImageView iv_cancel= baseDialog.findViewById(R.id.iv_cancel);
            if (isForceUpdate){
                iv_cancel.setVisibility(View.GONE);
            }else {
                iv_cancel.setVisibility(View.VISIBLE);
            }

            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() rather than dismiss() is used for the cancel icon, which is hidden
                    // for forced updates.
                    baseDialog.cancel();
                }
            });
            tvMsg.setText(versionBundle.getContent());
            return baseDialog;
        };
        return customVersionDialogListener;
    }

    /**
     * Returns early unless the primary clip exists, is plain text and has non-null text in its
     * first item. Text containing the store marker and a '#' opens StoreDetailActivity with
     * everything before the first '#' as storeId. For example, a marker text "8842#…" gives
     * storeId "8842".
     */
    private void listenClipBoard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!clipboard.hasPrimaryClip()) {
            return;
        }

        ClipDescription description = clipboard.getPrimaryClipDescription();
        if (!description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            return;
        }

        ClipData data = clipboard.getPrimaryClip();
        ClipData.Item item = data.getItemAt(0);//获取到剪贴板文字
        if(item.getText() == null) {
            return;
        }
        if (item.getText().toString().contains("jiapinyoupai/store")){
            String msg = item.getText().toString();
            // Without a '#', nothing is opened and the clipboard is left as it is.
            if (msg.indexOf("#") < 0) {
                return;
            }
            String content = msg.substring(0, msg.indexOf("#"));
            Intent intent = new Intent(this, StoreDetailActivity.class);
            intent.putExtra("storeId",content);
            startActivity(intent);
            // Once the store page is opened, the clip is rewritten and its text set to null, so a
            // later read does not find the same link again. Any failure here is only logged.
            try {
                clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                clipboard.setText(null);
            } catch (Exception ex) {
                LogUtils.e("clearClipBoard", ex.getMessage());
            }
            return;
        }
        return;
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String content = bundle.getString("dialogUrl");
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String message = bundle.getString(JPushInterface.EXTRA_ALERT);
            if (content != null && !TextUtils.isEmpty(content)) {
                PopLayerActivity.start(this,content);
            }
        }
    }


    /**
     * Asks ActivityManager for the single top running task and reports true when that task's top
     * activity belongs to another package. With no task returned, it reports false.
     */
    private boolean isApplicationBroughtToBackground() {
        final ActivityManager am = (ActivityManager) MainActivity.this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(MainActivity.this.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public boolean wasBackground = false;

    @Override
    public void onPause() {
        super.onPause();
        // wasBackground is set true here and cleared in onResume, or in onStart when the
        // "wasBackgrounds" extra is "1".
        if (isApplicationBroughtToBackground()) {
            wasBackground = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        wasBackground = false;
    }

    public boolean isFirstRun;
    @Override
    public void onStart() {
        super.onStart();
        isOverdue = (String) SPUtils.get(this,"is_overdue","");
        mToken = (String) SPUtils.get(this,"user_token","");
        String wasBackgrounds = getIntent().getStringExtra("wasBackgrounds");
        String id= getIntent().getStringExtra("id");
        if (wasBackgrounds != null ){
            if (wasBackgrounds.equals("1")){
                wasBackground = false;
            }
        }
        if (id != null){
            love_vp.setCurrentItem(Integer.parseInt(id));
        }

        // The version check, and the expiry check that can follow it, repeat on every onStart.
        getApkVersion();
    }

    @SuppressLint("CheckResult")
    private void initRequest() {
        PermissionUtils.requestPermission(this, permissions, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionSuccess(String permisson) {
                ToastUtils.show(MainActivity.this,""+permisson);
            }
        });
    }

    public int noticePosition = 0; //通知初始位置
    private void mNotice() {
        HttpRequest.getHttpInstance().homeDf().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResponseBody>() {
                    //retrofit返回成功或者失败
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("mHomeNotice", "onError = " + throwable.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject root = null;
                        try {
                            root = new JSONObject(responseBody.string());
                            LogUtils.E("mHomeNotice", root.toString());
                            if (root.optInt("code") == 200) {
                                mNoticetBean = GsonUtils.parseJsonWithGson(root.toString(), HomeNoticeBean.class);
                                mNoticeList = mNoticetBean.getData();
                                showNoticeDialog(mNoticeList.get(noticePosition).getId(),mNoticeList.get(noticePosition).getModule_id(),mNoticeList.get(noticePosition).getImage(),mNoticeList.get(noticePosition).getUrl(),mNoticeList.get(noticePosition).getTitle());

                            }


                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reuses the BDLocation singleton and keeps receiving results until one arrives with a
     * non-empty province. Its values are then copied into the Global name fields and location
     * updates are stopped.
     */
    private void initLocation() {
        if (bdLocation == null){
            bdLocation = BDLocation.getInstance();
        }
        LogUtils.e("sxx","initLocation");
        bdLocation.requestLocation(new BDLocation.CityLocationListener() {
            @Override
            public void cityName(String province, String city, String dist) {
                if (!TextUtils.isEmpty(province)){
                    LogUtils.e("sxx","城市==>"+province);
                    Global.PROVINCE_NAME = city;
                    Global.CITY_NAME = province;
                    Global.DISTRICT_NAME = dist;
                    bdLocation.stopLocation();
                }
            }
        });

    }




    /**
     * 显示通知对话框
     * @param url
     * @param title
     */
    private void showNoticeDialog(String id,String mid, String url, String url1,String title) {
        dialogPlus = new AlertDialog.Builder(MainActivity.this, R.style.Picture_Theme_Dialog_AudioStyle).create();
        dialogPlus.show();
        dialogPlus.getWindow().setContentView(R.layout.dialog_special_zone);
        dialogPlus.setCanceledOnTouchOutside(false);
        ImageView img = dialogPlus.findViewById(R.id.iv_zone);
            Glide.with(this).load(url).transform(new CenterCrop(),new RoundedCorners(40)).into(img);
            dialogPlus.getWindow().findViewById(R.id.iv_zone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("aid",id);
                    intent.putExtra("title",title);
                    intent.putExtra("url",url1);
                    intent.putExtra("moduleid",mid);
                    MainActivity.this.startActivity(intent);
                }
            });
            dialogPlus.getWindow().findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPlus.dismiss();
                    noticePosition++;
                    if (noticePosition < mNoticetBean.getData().size()){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showNoticeDialog(mNoticeList.get(noticePosition).getId(),mNoticeList.get(noticePosition).getModule_id(),mNoticeList.get(noticePosition).getImage(),mNoticeList.get(noticePosition).getUrl(),mNoticeList.get(noticePosition).getTitle());

                            }
                        },1000);

                    }

                }
            });
    }


    /**
     * 提交极光推送id给服务器
     */
    private void sendPushId() {
        // The token is read from preferences here because this runs in onCreate, before onStart
        // has loaded mToken. The response is only logged, and no retry happens on failure.
        String s = JPushInterface.getRegistrationID(getBaseContext());
        LogUtils.e("xwz","pushId"+s);
        HttpRequest.getHttpInstance().sendPushId((String) SPUtils.get(this,"user_token",""), s).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("sendPushId", "onError = " + throwable.getMessage());

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        JSONObject root = null;
                        try {
                            root = new JSONObject(responseBody.string());
                            LogUtils.E("sendPushId", root.toString());
                            if (root.optInt("code") == 200) {
                                LogUtils.e("yjy","sendPushId success");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    /**
     * The null checks allow a call before onCreate has loaded the animation or bound the icon. The
     * same guard applies in stopAnimation.
     */
    private void starAnimation(){
        if (animation != null && mPaiMaiImge != null) {
            mPaiMaiImge.startAnimation(animation);
        }
    }


    private void stopAnimation(){
        if (animation != null && mPaiMaiImge != null) {
            mPaiMaiImge.clearAnimation();
        }

    }


    /**
     * Shown when notifications are disabled; the dialog cannot be cancelled, so the user must tap
     * a button. Cancel only dismisses it, and the other button opens the notification settings
     * through NotificationUtil before dismissing.
     */
    private void rootDialog() {

        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_root_layout, null);
        ViewHolder holder = new ViewHolder(view);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(30, 0, 30, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_getup:
                                NotificationUtil.IntentSetting(MainActivity.this);
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();
        dialog.show();

    }
}
