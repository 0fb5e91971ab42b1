/*
 * Runs the settings screen for the signed-in user. On each start it reads the cached verification
 * flag from preferences, fetches the profile with the saved token, and fills the avatar, name,
 * masked phone and verification badge from the reply. Pull-to-refresh and the loading view's
 * reload both run that fetch again, while load-more is closed at once. Taps on the bound rows go
 * through clickBtn, which opens other screens, the nickname dialog or the logout dialog. Nickname
 * edits are posted to the server and update preferences and the label only on code 200, while
 * logout wipes stored passwords and login preferences before going back to login.
 */
package com.garrovia.pailide.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.StorePwdBean;
import com.garrovia.pailide.bean.UserInfoBean;
import com.garrovia.pailide.db.UserInfoManager;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.manage.DataCleanManager;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.garrovia.pailide.utils.Utils;
import com.garrovia.pailide.widget.CircleImageView;
import com.garrovia.pailide.widget.GlideImageLoader;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: SettingActivity
 * @Description: 设置
 */
public class SettingActivity extends BaseActivity {

    /**
     * Pull-to-refresh container; its refresh and load-more listeners are set in initRefresh.
     */
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    /**
     * Loading and error wrapper; initRefresh sets it to Loading and getUserInfo's reply moves it
     * to Success or Error.
     */
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.iv_user)
    public CircleImageView mIvUser;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_phone)
    public TextView mTvPhone;
    @BindView(R.id.tv_real_name)
    public TextView mTvRealName;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.tv_cache_size)
    public TextView mTvCacheSize;
    @BindView(R.id.tv_version)
    public TextView mTvVersion;

    @BindView(R.id.ll_rz)
    public LinearLayout ll_rz;

    @BindView(R.id.ll_account)
    public LinearLayout mAccount;

    /**
     * Text taken from the nickname dialog's field on confirm, before it is sent by editNickname.
     */
    public String mNickname;
    public String mCurrentVersion;//当前版本号
    /**
     * "1" means verified. Read from the "user_real" preference in onStart and refreshed from the
     * server reply in initData; clickBtn calls equals on it, which relies on onStart having run.
     */
    public String isReal;

    /**
     * Request code for the avatar screen; onActivityResult acts only on replies that carry this
     * code.
     */
    public static final int REQUEST_HEAD_IMAGE = 1;
    /**
     * Current avatar URL, set from the profile reply or a returned avatar, and handed to the
     * preview screen when the avatar row is tapped.
     */
    public String mImageUrl;
    /**
     * Last layout passed to a refresh or load-more callback; it stays null until the user first
     * pulls, which is why getUserInfo checks it before finishing the refresh.
     */
    public RefreshLayout mRefreshLayout;
    /**
     * Profile parsed from the last reply with code 200; initData reads every shown value from it.
     */
    public UserInfoBean userInfoBean;

    /**
     * 修改昵称
     * @param name
     */
    private void editNickname(String name) {
        // A non-cancelable loading dialog blocks input until the request ends, and each outcome
        // path below dismisses it.
        Dialog mDialog= ProgressDialog.createLoadingDialog(this,"");
        mDialog.setCancelable(false);
        mDialog.show();
        // Sends the name as the "name" field with the token saved at login, or an empty token if
        // none is saved; the call runs on the IO scheduler and the reply comes back on the main
        // thread, so the callbacks may touch views.
        HttpRequest.getHttpInstance().editInfo((String) SPUtils.get(this, "user_token", ""), "name", name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or HTTP failure the label and preferences keep their old
                        // values and the user sees a failure toast.
                        LogUtils.E("editNickname", e.getMessage());
                        ToastUtils.show(SettingActivity.this, "修改失败");
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("editNickname", jsonObject.toString());
                            // Only code 200 commits the change: the name is saved under
                            // "user_name" and shown. Any other code closes the dialog with no
                            // message and keeps the old name.
                            if (jsonObject.optInt("code") == 200) {
                                SPUtils.put(SettingActivity.this, "user_name", name);
                                mTvName.setText(name);
                            }
                            // If the body fails to parse, the finally block below dismisses the
                            // non-cancelable dialog instead.
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Fetches the profile with the saved token. It is called from onStart, from
        // pull-to-refresh and from the loading view's reload, and each reply fills the page again.
        HttpRequest.getHttpInstance().getUserInfo("", (String) SPUtils.get(this, "user_token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getUserInfo", "onError = " + e.getMessage());
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        // mRefreshLayout stays null until a pull sets it; finishRefresh(false)
                        // closes that pull as failed.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getUserInfo", jsonObject.toString());
                            // Code 200 fills the page. Code 500 is treated as an expired token and
                            // closes the screen. Any other code, or a body that cannot be parsed,
                            // shows the error view.
                            if (jsonObject.optInt("code") == 200) {
                                // The whole reply JSON is parsed into UserInfoBean, and initData
                                // then reads getData() and its phone from it.
                                userInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), UserInfoBean.class);
                                initData();
                                if (mLoading != null) {
                                    mLoading.setStatus(LoadingLayout.Success);
                                }

                                if (mRefreshLayout != null) {
                                    mRefreshLayout.finishRefresh();
                                    // Re-enables load-more, which onLoadmore marks finished on
                                    // every attempt.
                                    mRefreshLayout.setLoadmoreFinished(false);
                                }
                            }else if(jsonObject.optInt("code") == 500){
                                ToastUtils.show(SettingActivity.this,"token已过期,请重新登录");
                                // Only this screen is closed; no preferences are removed here,
                                // unlike the logout path.
                                finish();
                            } else if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        }
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Kept so the avatar row can pass the current image to the preview screen.
        mImageUrl = userInfoBean.getData().getImage();
        GlideImageLoader.displayImage(this, userInfoBean.getData().getImage(), mIvUser);
        mTvName.setText(userInfoBean.getData().getName());
        // Masks the middle four of eleven consecutive digits, e.g. 13812345678 becomes
        // 138****5678; a phone with no run of eleven digits is shown unchanged.
        mTvPhone.setText(userInfoBean.getData().getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // The integer is saved as a string so onStart can compare it with "1" on the next visit;
        // isReal and the status badge are also refreshed from this value right away.
        isReal = userInfoBean.getData().getIs_real() + "";
        SPUtils.put(this, "user_real", isReal);
        showRealStatus();
        SPUtils.put(this, "user_real_name", userInfoBean.getData().getFull_name());
    }

    /** Shows the verification badge for isReal. */
    private void showRealStatus() {
        // Any value other than "1", including a missing preference, shows the unverified badge.
        if (isReal.equals("1")) {
            mTvStatus.setText("已认证");
            mTvStatus.setTextColor(getResources().getColor(R.color.colorWhite));
            mTvStatus.setBackgroundResource(R.drawable.border_primary_dark_13);
        } else {
            mTvStatus.setText("未认证");
            mTvStatus.setTextColor(getResources().getColor(R.color.colorTextSecondary));
            mTvStatus.setBackgroundResource(R.drawable.border_grey_13);
        }
    }

    /**
     * 初始化
     */
    private void initRefresh() {
        mFooter.setAccentColorId(R.color.colorAccent);
        mFooter.setTextSizeTitle(12);
        // The page starts in the Loading state until getUserInfo's reply switches it to Success or
        // Error.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reloading from the error view shows the spinner again and repeats the fetch.
                mLoading.setStatus(LoadingLayout.Loading);
                getUserInfo();
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // There is nothing to page on this screen, so load-more is marked finished and
                // closed at once.
                mRefreshLayout = refreshLayout;
                refreshLayout.setLoadmoreFinished(true);
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // The pull indicator closes right away; getUserInfo later calls finishRefresh
                // again on success, or finishRefresh(false) on failure, through the saved layout.
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
                getUserInfo();
            }
        });
    }

    /**
     * 竞拍返利活动弹窗
     */
    private void showAuctionSuccessDialog() {
        final AlertDialog newDialog = new AlertDialog.Builder(this, R.style.Picture_Theme_Dialog_AudioStyle).create();
        newDialog.show();
        // The custom layout is set on the window after show(), and its views are looked up only
        // after that, since before it they are not in the dialog.
        newDialog.getWindow().setContentView(R.layout.dialog_main_active);
        ImageView ivBg = (ImageView) newDialog.findViewById(R.id.iv_bg_jiguang);
        TextView tvTitle = (TextView) newDialog.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) newDialog.findViewById(R.id.tv_content);
        tvTitle.setText("竞拍返利活动");
        tvContent.setText("随时随地四大法法和还是很舒适是实话实说沙哈us胡舒适度收到货速度和速度和速度和萨u是一个打一首歌大一岁的高雅迪阿萨德刚阿达撒个的压缩的gas搭嘎首页十多个撒搭嘎颜色的gay师");
        // Outside taps are ignored, so the tv_look button is the in-dialog way to close it.
        newDialog.setCanceledOnTouchOutside(false);
        newDialog.getWindow().findViewById(R.id.tv_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newDialog.dismiss();
            }
        });
    }


    /**
     * 修改昵称
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_nickname, null);
        TextView etNickname = view.findViewById(R.id.et_nickname);
        ViewHolder holder = new ViewHolder(view);
        // Non-cancelable with side margins of 150, so only the cancel and confirm buttons close
        // the dialog.
        final DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_confirm:
                                mNickname = etNickname.getText().toString();
                                // Only an exactly empty entry is rejected; it keeps the dialog
                                // open and shows a prompt.
                                if (mNickname.equals("")) {
                                    ToastUtils.show(SettingActivity.this, "请输入昵称");
                                } else {
                                    // The request starts before the dialog closes; the label
                                    // changes only when the server replies with code 200.
                                    editNickname(mNickname);
                                    dialog.dismiss();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }


    /**
     * 退出登录
     */
    private void showExitDialog() {
        // Cancelable bottom sheet: back or an outside tap closes it without logging out.
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_exit))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.btn_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.btn_confirm:
                                try {
                                    //退出登录时所有保存的密码都要去除
                                    List<StorePwdBean> list = UserInfoManager.getInstance(SettingActivity.this).getUserDao().queryForAll();
                                    // Deletes every stored-password row that queryForAll returned.
                                    UserInfoManager.getInstance(SettingActivity.this).getUserDao().delete(list);
                                    // Removes the token, phone, name, id, "is_overdue" and
                                    // "user_real" preferences before leaving.
                                    SPUtils.remove(SettingActivity.this, "user_token");
                                    SPUtils.remove(SettingActivity.this, "user_phone");
                                    SPUtils.remove(SettingActivity.this, "user_name");
                                    SPUtils.remove(SettingActivity.this, "user_id");
                                    SPUtils.remove(SettingActivity.this, "is_overdue");
                                    SPUtils.remove(SettingActivity.this, "user_real");
                                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                    intent.putExtra("isExit","1");
                                    // Broadcasts this action so any receiver registered for it is
                                    // told before login starts; this screen then finishes itself.
                                    Intent mIntent=new Intent("com.xwz.action.ACTION_FINISH_ACTIVITY");
                                    sendBroadcast(mIntent);
                                    startActivity(intent);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtils.E("---", e.getMessage());
                                }
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * One handler for every bound row; ll_version is bound but matches no case, so its tap reaches
     * the default branch.
     */
    @OnClick({R.id.ll_modify_nickname, R.id.ll_pay_password, R.id.ll_sel_head, R.id.ll_exit, R.id.ll_clean_cache, R.id.ll_version, R.id.tv_fuwu, R.id.tv_yinsi, R.id.ll_rz,R.id.ll_account})
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.ll_account:
                startActivity(new Intent(SettingActivity.this, AccountActivity.class));
                break;
            case R.id.ll_sel_head:
                // The preview screen gets the current URL and answers through onActivityResult
                // with REQUEST_HEAD_IMAGE.
                startActivityForResult(new Intent(SettingActivity.this, PhotoPreviewActivity.class).putExtra("head_image", mImageUrl), REQUEST_HEAD_IMAGE);
                break;
            case R.id.ll_modify_nickname:
                showDialog();
                break;
            case R.id.ll_pay_password:
                startActivity(new Intent(SettingActivity.this, PayPasswordActivity.class));
                break;
            case R.id.ll_exit:
                showExitDialog();
                break;
            case R.id.ll_clean_cache:
                // The label is set to "0.00M" directly instead of being measured again; onStart
                // recomputes it on the next start.
                DataCleanManager.clearAllCache(this);
                mTvCacheSize.setText("0.00M");
                break;
            case R.id.tv_fuwu:
                jumpToWeb("《星河平台服务协议》", "http://api.platform.example/fwxy.html");
                break;
            case R.id.tv_yinsi:
                jumpToWeb("《星河平台隐私权政策》", "http://api.platform.example/yszc.html");
                break;
            case R.id.ll_rz:
                // Relies on the value from onStart or from the latest profile reply, so a
                // verification done elsewhere shows here only after the next start or refresh.
                if (isReal.equals("1")) {
                    ToastUtils.show(this, "你已实名认证");
                } else {
                    startActivity(new Intent(this, IdentityAuthentication.class));
                }
                break;
            default:
                break;
        }
    }


    /**
     * 转到web页面
     *
     * @param title
     * @param url
     */
    public void jumpToWeb(String title, String url) {
        // WebViewActivity receives the address and title as the "url" and "title" extras.
        Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the avatar request with RESULT_OK; cancelled or other results are ignored.
        if (requestCode == REQUEST_HEAD_IMAGE && resultCode == RESULT_OK) {
            String imageUrl = data.getStringExtra("head_image");
            LogUtils.E("--", "设置页面收到了返回的url = " + imageUrl);
            // An empty or null URL leaves the avatar alone; otherwise the new URL is shown, kept
            // for the next preview, and passed on as this screen's own result under the same key.
            if (!TextUtils.isEmpty(imageUrl)) {
                GlideImageLoader.displayImage(this, imageUrl, mIvUser);
                mImageUrl = imageUrl;
                setResult(RESULT_OK, new Intent().putExtra("head_image", imageUrl));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up every bound view in the
        // content and fails on a missing one; initRefresh then uses those views.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        // mRlBaseTitle and mTvBaseTitle are title bar views inherited from BaseActivity.
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("设置中心");
        mCurrentVersion = Utils.getVersion(this);
        mTvVersion.setText(mCurrentVersion);

        initRefresh();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Read again on every start, including returns from the verification screen, so the badge
        // shows the cached flag before the network reply arrives.
        isReal = (String) SPUtils.get(this, "user_real", "");
        // getUserInfo is asynchronous, so showRealStatus below first shows the cached flag, and
        // initData later redraws the badge from the server value.
        getUserInfo();
        showRealStatus();

        // If the cache size cannot be computed, the exception is printed and the label keeps its
        // previous text.
        try {
            mTvCacheSize.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
