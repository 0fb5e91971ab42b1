/*
 * Shows a login screen with three actions: open the agreement page in a web view, log in with one
 * tap through the JVerification SDK, or switch to number login. A one-tap login shows a loading
 * layout and styles the SDK's auth screen with the portrait and landscape configs. On result code
 * 6000 it sends the SDK token and the invite code read in onStart to the server through OnceLogin.
 * A 200 reply stores the user fields with SPUtils, posts EventMine on EventBus, then opens
 * MainActivity and finishes this screen. An Application lifecycle callback hides the loading
 * layout once either of the SDK's auth activities starts.
 */
package com.garrovia.pailide.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.login.NumLoginActivity;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.LoginBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.event.EventMine;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    public String isExit = "0";
    /*******
     * 一键登录相关
     */


    @BindView(R.id.ll_loading)
    public LinearLayout mLlLoading;
    /**
     * Holds the most recent parsed login reply; it is set only in OnceLogin's onNext, and only
     * when the server code is 200.
     */
    public LoginBean loginBean;
    /**
     * Read again from SPUtils on every onStart, with an empty string as the default, so a code
     * saved on another screen is used when the user comes back here.
     */
    public String mInviteCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_type);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        // The callbacks are registered on the Application and unregistered once this activity is
        // destroyed.
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // The SDK's auth screen is a separate activity, so this screen only learns that it
                // is showing by matching class names as activities start. getLocalClassName
                // returns the full name for classes outside the app package, which is why full
                // names are compared.
                if ("com.cmic.sso.sdk.activity.LoginAuthActivity".equals(activity.getLocalClassName())
                        || "cn.jiguang.verifysdk.CtLoginActivity".equals(activity.getLocalClassName())) {
                    mLlLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // The callback is registered on the Application and would outlive this screen, so
                // it removes itself when this instance is destroyed. The identity check stops the
                // destruction of some other activity from removing it early.
                if (activity == LoginActivity.this) {
                    getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mInviteCode = (String) SPUtils.get(this, Global.INVITECODE, "");


    }

    @OnClick({R.id.tv_agreement, R.id.tv_one_click_login, R.id.tv_other_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                // Opens the agreement page in WebViewActivity with a fixed title and address.
                jumpToWeb("《用户协议及隐私政策》", "http://api.shop.example/pages/yszc.html");

                break;
            case R.id.tv_one_click_login:

                // Stays visible until the SDK's auth activity starts or the result callback runs,
                // whichever comes first.
                mLlLoading.setVisibility(View.VISIBLE);
                //极光，一键登录
                JVerificationInterface.setCustomUIWithConfig(
                        getFullScreenPortraitConfig(),
                        getFullScreenLandscapeConfig());
                // The portrait and landscape configs are applied just before each request, so the
                // auth screen uses them. The result is posted to the UI thread with runOnUiThread
                // before any view is touched.
                JVerificationInterface.loginAuth(this, new VerifyListener() {
                    @Override
                    public void onResult(final int code, final String token, final String operator) {
                        Log.e("yjy", "onResult: code=" + code + ",operator=" + operator);
                        final String msg = "operator=" + operator + ",code=" + code + "\ncontent=" + token;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLlLoading.setVisibility(View.GONE);
                                // Code 6000 goes on to the server login with the token. Code 6002
                                // only hides the spinner and shows nothing. Every other code goes
                                // to toFailedActivity, which shows a toast.
                                if (code == 6000) {
                                    toSuccessActivity(code, token);
                                } else if (code != 6002) {
                                    toFailedActivity(code, token);
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.tv_other_login://这是其它登录方式
                startActivity(new Intent(this, NumLoginActivity.class));
                break;
        }
    }

    /**
     * Exchanges the SDK token and the invite code for a user session. The request runs on the io
     * scheduler and is observed on the main thread, so the subscriber can update the dialog and
     * views directly.
     */
    private void OnceLogin(String token, String inviteCode) {
        Log.e("sxx", "我是邀请码===>" + inviteCode);
        final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        // Not cancelable, so the user can't dismiss it and tap again while the request is pending;
        // every exit path below dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        HttpRequest.getHttpInstance().OnceLogin(token, inviteCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.E("OnceLogin", e.getMessage());
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                ToastUtils.show(LoginActivity.this, e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body once. A read failure throws IOException, which
                    // is handled in the second catch.
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    LogUtils.E("OnceLogin", jsonObject.toString());
                    // Only code 200 counts as success. Any other code skips storage and
                    // navigation, and so does a missing code, which optInt reads as 0. In both
                    // cases the server's msg is still shown as a toast below.
                    if (jsonObject.optInt("code") == 200) {
                        loginBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), LoginBean.class);
                        // The user's token, phone, name and id are stored under fixed keys so
                        // other screens can read the logged-in user. is_real is stored as text by
                        // appending an empty string.
                        SPUtils.put(LoginActivity.this, "user_token", loginBean.getData().getToken());//token
                        SPUtils.put(LoginActivity.this, "user_phone", loginBean.getData().getPhone());//手机号
                        SPUtils.put(LoginActivity.this, "user_name", loginBean.getData().getName());//用户名
                        SPUtils.put(LoginActivity.this, "user_id", loginBean.getData().getId());//id
                        SPUtils.put(LoginActivity.this, "user_real", loginBean.getData().getIs_real() + "");
                        Log.e("sxx", "phone===>" + loginBean.getData().getPhone());
                        Log.e("sxx", "name===>" + loginBean.getData().getName());
                        Log.e("sxx", "id===>" + loginBean.getData().getId());
                        Log.e("sxx", "is_real===>" + loginBean.getData().getIs_real());
                        // Set to "1" on every successful login.
                        SPUtils.put(LoginActivity.this, "is_overdue", "1");
                        // Posted before this screen finishes, so subscribers on the default bus
                        // learn about the login first.
                        EventBus.getDefault().post(new EventMine());

                        // Starts MainActivity and finishes this activity. The dialog dismissal and
                        // the toast below still run afterwards in the same main-thread callback.
                        jumpMain();
                    }
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    // Shown for both success and failure replies; optString gives an empty string
                    // when msg is absent.
                    ToastUtils.show(LoginActivity.this, jsonObject.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    ToastUtils.show(LoginActivity.this, e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    ToastUtils.show(LoginActivity.this, e.getMessage());
                }
            }
        });
    }

    /**
     * 初始化竖屏
     */
    private JVerifyUIConfig getFullScreenPortraitConfig() {

        // Builds the portrait layout of the SDK's auth screen. Offsets are in dp, as the inline
        // comments say, and the image paths are resource names, not file paths.
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        /***
         * Slogan 设置
         */
        // 文字color
        builder.setSloganTextColor(0xffd0d0d9);

        /***
         * logo设置
         */
        // logo 偏移量，单位为dp
        builder.setLogoOffsetY(103);


        /***
         * 手机认证号码设置
         */
        // 号码栏偏移量，单位为dp
        builder.setNumFieldOffsetY(190);

        /***
         * 隐私条款设置
         */
        // 是否勾选
        builder.setPrivacyState(true);

        /***
         * logo图标设置
         */
        // 设置 logo 图片的路径，mipmap目录下的文件名
        builder.setLogoImgPath("ic_icon");


        /***
         * 导航栏设置
         */
        // 导航栏背景 透明
        builder.setNavTransparent(true);
        builder.setNavReturnImgPath("btn_back");


        /***
         * 隐私条款勾选按钮
         */
        // 选中时的图片
        builder.setCheckedImgPath(null);

        // 手机号码字体颜色
        builder.setNumberColor(0xff222328);
        /***
         * 登录按钮设置
         */
        // 设置登录按钮图片
        builder.setLogBtnImgPath("selector_btn_normal");
        //设置登录按钮文字颜色
        builder.setLogBtnTextColor(0xffffffff);
        builder.setLogBtnText("一键登录");

        // 登录按钮偏移量
        builder.setLogBtnOffsetY(255);

        // 登录按钮尺寸
        builder.setLogBtnWidth(300);
        builder.setLogBtnHeight(45);

        builder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);

        // The fixed text before and after the clause names states that logging in means agreeing
        // to the terms and allowing the app to read this phone's number.
        builder.setPrivacyText("登录即同意《", "", "", "》并授权示例商城获取本机号码");
        // The privacy state is preset to checked above and the checkbox is hidden, so the user is
        // never asked to tick it.
        builder.setPrivacyCheckboxHidden(true);
        builder.setPrivacyTextCenterGravity(true);

        builder.setPrivacyTextSize(12);

        return builder.build();
    }

    /**
     * 初始化横屏
     */
    private JVerifyUIConfig getFullScreenLandscapeConfig() {
        // Landscape version of the auth screen. It uses the same button, number and privacy
        // styling as portrait, but hides the status bar, moves elements up, and sets a slogan
        // offset, checkbox images and a privacy offset.
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        //状态栏
        builder.setStatusBarHidden(true);
        /***********
         * slogan
         */

        //设置 slogan 文字颜色
        builder.setSloganTextColor(0xffd0d0d9);
        // slogan 偏移量，单位为dp，放在logo下方
        builder.setSloganOffsetY(145);


        /**********
         * logo
         */

        //设置logo偏移量，单位为dp
        builder.setLogoOffsetY(20);
        // 设置 logo 图片的路径，mipmap目录下的文件名
        builder.setLogoImgPath("ic_icon");


        /****************
         * 手机显示
         */
        builder.setNumFieldOffsetY(110);
        //隐私条款
        builder.setPrivacyState(true);

        // 导航栏返回按钮图标
        builder.setNavTransparent(true);
        builder.setNavReturnImgPath("btn_back");
        /***********
         * 勾选框
         */
        builder.setCheckedImgPath("cb_chosen");
        builder.setUncheckedImgPath("cb_unchosen");

        //设置手机号码字体颜色
        builder.setNumberColor(0xff222328);
        /***
         * 登录按钮
         */

        builder.setLogBtnImgPath("selector_btn_normal");//设置登录按钮图片

        builder.setLogBtnTextColor(0xffffffff);//设置登录按钮文字颜色
        builder.setLogBtnText("一键登录");
        // 登录按钮偏移量
        builder.setLogBtnOffsetY(175);

        // 登录按钮尺寸
        builder.setLogBtnWidth(300);
        builder.setLogBtnHeight(45);



        builder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);
        builder.setPrivacyText("登录即同意《", "", "", "》并授权示例商城获取本机号码");
        builder.setPrivacyCheckboxHidden(true);
        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyTextSize(12);
        builder.setPrivacyOffsetY(18);
        return builder.build();
    }

    /**
     * 验证失败之后的回调
     *
     * @param code    返回码
     * @param content 信息
     */
    private void toFailedActivity(int code, String content) {
        // Starts from the SDK's content string and swaps it for a fixed message for six known
        // codes. For example, code 2005 becomes the request-timeout text. Any other code shows the
        // raw content. Appending an empty string turns a null content into the text "null".
        String finalMsg = content;
        if (code == 2003) {
            finalMsg = "网络连接不通";
        } else if (code == 2005) {
            finalMsg = "请求超时";
        } else if (code == 2016) {
            finalMsg = "当前网络环境不支持认证";
        } else if (code == 2010) {
            finalMsg = "未开启读取手机状态权限";
        } else if (code == 6001) {
            finalMsg = "获取loginToken失败";
        } else if (code == 6006) {
            finalMsg = "预取号结果超时，需要重新预取号";
        }
        ToastUtils.show(this, finalMsg + "");
    }

    /**
     * 验证成功之后的回调
     *
     * @param code    返回码
     * @param content 登录token
     */
    private void toSuccessActivity(int code, String content) {
        // Passes the login token on to OnceLogin along with the invite code read in onStart.
        OnceLogin(content, mInviteCode);
    }

    private void jumpMain() {
        Intent intent = new Intent(this, MainActivity.class);

        // MainActivity receives wasBackgrounds as the string "1". The finish below removes this
        // screen, so pressing back from MainActivity does not return here.
        intent.putExtra("wasBackgrounds", "1");
        startActivity(intent);
        finish();
    }

    //跳转到web
    public void jumpToWeb(String title, String url) {
        // Passes title and url as string extras.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
