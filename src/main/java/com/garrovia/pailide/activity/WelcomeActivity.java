/*
 * Shows the launch screen: on first run it blocks on an agreement dialog, and on later runs it
 * fetches a splash banner, shows it as an image or video with a skip countdown, then opens
 * MainActivity. Deep-link parameters are read on every launch, and a "u_id" value is stored as the
 * invite code. The static welcomeHandler drives the screen through message 1 (show the remote
 * image), 2 (show the cached local image) and 3 (one-second tick), so initHandler must run before
 * any of them is sent. The last downloaded image is cached on disk and its URL kept in
 * preferences, so an unchanged banner is not downloaded again.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.JMLinkResponse;
import cn.jiguang.jmlinksdk.api.JMLinkResponseObj;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrovia.pailide.R;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.HomeBannerBean;
import com.garrovia.pailide.utils.FormatUtil;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.widget.FullVideoView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动页
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; taps on this image and on the skip text both go to
     * clickBtn.
     */
    @BindView(R.id.iv_splash)
    public ImageView mIvSplash;
    @BindView(R.id.tv_skip)
    public TextView mTvSkip;

    @BindView(R.id.player)
    public FullVideoView mPlayer;

    /**
     * URL of the first banner item from the server, null until getSplashData succeeds; used for
     * display and, once saved, as the cache key written to splash_url.
     */
    public String mImgUrl;
    /**
     * Name of the single cached splash file in the app's external Pictures directory; saveSplash
     * writes it and loadLocalImage reads it.
     */
    public String localFileName="welcome.png";
    /**
     * Seconds left on the skip countdown; each message 3 lowers it by one, and reaching 0 opens
     * MainActivity.
     */
    public int time = 3;

    public String mInviteCode;

    /**
     * Page opened when the splash image is tapped; while it is empty the tap does nothing.
     */
    public String mHtmlUrl;

    /**
     * Static so the network callbacks and click handlers reach the same instance; it is created
     * only on the non-first-run path and set to null once the user skips, taps through or the
     * activity is destroyed.
     */
    public static Handler welcomeHandler;

    /**
     * URL of the image already cached on disk, read from preferences with an empty default;
     * compared with mImgUrl to avoid downloading it again.
     */
    public String splashUrl;

    private Subscription mSplashSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Defaults to true when the key was never written, so a fresh install shows the agreement
        // dialog; only the agree button clears it.
        boolean isFirst = (boolean) SPUtils.get(this, "is_first_run",true);
        splashUrl = (String) SPUtils.get(this,"splash_url","");
        // Deep-link handling runs before the branch, so the invite code is captured on the first
        // run too.
        init();
        if(isFirst){
            showProxyDialog();
        }else{
            // The request starts before the handler exists; its results are observed on the main
            // thread, so they arrive after onCreate returns, by which time initHandler has set
            // welcomeHandler.
            getSplashData();
            initHandler();
        }
    }

    private void init() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // The callback is registered before routerV2 so the parsed link reaches it.
        JMLinkAPI.getInstance().register(new JMLinkResponse() {
            @Override
            public void response(JMLinkResponseObj jmLinkResponseObj) {
                Log.e("sxx","replay = "+jmLinkResponseObj.paramMap+" "+jmLinkResponseObj.uri+" "+jmLinkResponseObj.source+" "+jmLinkResponseObj.type);
                Log.e("sxx","获取的参数===》"+jmLinkResponseObj.paramMap);
                // Only a parameter named u_id is kept; other keys are ignored, and a null value
                // leaves the stored invite code unchanged.
                if(jmLinkResponseObj.paramMap.size()>0){
                    for (Map.Entry<String,String> param:jmLinkResponseObj.paramMap.entrySet()){
                        if("u_id".equals(param.getKey())){
                            if(param.getValue()!=null){
                                LogUtils.e("sxx","parentId===>"+param.getValue());
                                SPUtils.put(WelcomeActivity.this, Global.INVITECODE,param.getValue());
                            }
                        }
                    }
                }
            }
        });
        // Hands the launching intent's data URI to the link SDK, which answers through the
        // callback above.
        JMLinkAPI.getInstance().routerV2(uri);
    }

    private void initHandler() {
        welcomeHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    // Remote image ready: Glide loads mImgUrl and the countdown starts. With time
                    // at 3 the label reads 3, then 2, 1 and 0 at one-second steps, and
                    // MainActivity opens about three seconds after the image appears.
                    case 1:
                        Glide.with(WelcomeActivity.this)
                                .load(mImgUrl)
                                .into(mIvSplash);
                        mIvSplash.setVisibility(View.VISIBLE);
                        mTvSkip.setVisibility(View.VISIBLE);
                        mTvSkip.setText("跳过 "+time);
                        welcomeHandler.sendEmptyMessageDelayed(3,1000);
                        break;
                    // Fallback after a failed request: the previously cached file is shown
                    // instead, with the same countdown.
                    case 2:
                        loadLocalImage();
                        mIvSplash.setVisibility(View.VISIBLE);
                        mTvSkip.setVisibility(View.VISIBLE);
                        mTvSkip.setText("跳过 "+time);
                        welcomeHandler.sendEmptyMessageDelayed(3,1000);
                        break;
                    // The label is updated before the zero check, so 0 is shown briefly as the
                    // screen closes.
                    case 3:
                        time--;
                        mTvSkip.setText("跳过 "+time);
                        if(time==0){
                            jumpToMain();
                        }else{
                            welcomeHandler.sendEmptyMessageDelayed(3,1000);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Decodes the cached splash and fits it to the screen with big; if no file exists yet, the
     * image view stays empty but the countdown still runs.
     */
    private void loadLocalImage() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir,localFileName);
        if(file.exists()){
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            Bitmap bitmapChange = big(bitmap);
            mIvSplash.setImageBitmap(bitmapChange);
        }else{
            LogUtils.e("sxx","没有找到图片");
        }
    }

    private void getSplashData() {
        // Requests the banner list with argument 4. Network work runs off the main thread and
        // results are observed on it, so views and the handler can be touched directly.
        mSplashSubscription = HttpRequest.getHttpInstance().getHomeBanner(4)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getSplashData", "onError = " + e.getMessage());
                        // A failed request still shows something: after the same 3-second delay as
                        // the success path, message 2 displays the cached local image.
                        welcomeHandler.sendEmptyMessageDelayed(2,3000);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getSplashData",jsonObject.toString());
                            // Any code other than 200, or an empty list, goes straight to
                            // MainActivity with no splash.
                            if(jsonObject.optInt("code")==200){
                                List<HomeBannerBean.DataBean> list = GsonUtils.parseJsonWithGson(jsonObject.toString(),HomeBannerBean.class).getData();
                                if(list.size()>0){
                                    // Only the first item is used, for both the media URL and the
                                    // tap target.
                                    mImgUrl = list.get(0).getImage();
                                    mHtmlUrl = list.get(0).getUrl();
                                    // Videos play at once in the full-screen player. This branch
                                    // sends no countdown message, so from here only the skip
                                    // button leaves the screen.
                                    if(FormatUtil.isVideo(mImgUrl)){
                                        mPlayer.setVisibility(View.VISIBLE);
                                        mTvSkip.setVisibility(View.VISIBLE);
                                        mPlayer.setVideoURI(Uri.parse(mImgUrl));
                                        mPlayer.start();
                                    }else{
                                        // Images appear after 3 seconds through message 1, which
                                        // loads mImgUrl through Glide directly rather than from
                                        // the cached file.
                                        welcomeHandler.sendEmptyMessageDelayed(1,3000);
                                        // The bitmap is downloaded and cached only when the URL
                                        // differs from the one saved last time; saveSplash then
                                        // records the new URL.
                                        if(!splashUrl.equals(mImgUrl)) {
                                            Glide.with(WelcomeActivity.this)
                                                    .asBitmap()
                                                    .load(mImgUrl)
                                                    .into(new CustomTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                            saveSplash(resource);
                                                        }

                                                        @Override
                                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                                        }
                                                    });
                                        }
                                    }
                                }else{
                                    jumpToMain();
                                }
                            }else{
                                jumpToMain();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            welcomeHandler.sendEmptyMessageDelayed(2,3000);
                        }
                    }
                });
    }

    /**
     * Overwrites the single cached file with the new bitmap, publishes it to the media store, asks
     * the scanner to index it, and then stores mImgUrl so later launches can compare against it.
     */
    private void saveSplash(Bitmap bitmap) {

        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File newFile = new File(dir,localFileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(newFile);
            // Written as JPEG at quality 100 despite the .png name; BitmapFactory decodes by
            // content, so loadLocalImage is not affected by the extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //将其添加到图库
        try {
            // Failures here are logged and do not stop the scan broadcast or the preference update
            // below.
            MediaStore.Images.Media.insertImage(getContentResolver(), newFile.getAbsolutePath(), localFileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(newFile);
        intent.setData(uri);
        sendBroadcast(intent);

        // Runs even if the file write above failed, so a later launch with the same URL does not
        // try to save again.
        SPUtils.put(this,"splash_url",mImgUrl);
    }

    @OnClick({R.id.iv_splash, R.id.tv_skip})
    public void clickBtn(View view){
        switch (view.getId()){
            case R.id.iv_splash:
                // The image leaves the screen only when a link is known. The web page opens
                // instead of MainActivity, and pending messages are removed so no later tick also
                // opens MainActivity.
                if(!TextUtils.isEmpty(mHtmlUrl)){
                    Intent intent = new Intent(this,WebViewActivity.class);
                    intent.putExtra("title","示例商城");
                    intent.putExtra("url",mHtmlUrl);
                    startActivity(intent);
                    if(welcomeHandler!=null){
                        welcomeHandler.removeMessages(1);
                        welcomeHandler.removeMessages(2);
                        welcomeHandler.removeMessages(3);
                        welcomeHandler=null;
                    }
                    finish();
                }
                break;
            case R.id.tv_skip:
                // Pending messages are cancelled before navigating so the countdown cannot call
                // jumpToMain a second time.
                if(welcomeHandler!=null){
                    welcomeHandler.removeMessages(1);
                    welcomeHandler.removeMessages(2);
                    welcomeHandler.removeMessages(3);
                    welcomeHandler=null;
                }
                jumpToMain();
                break;
            default:
                break;
        }
    }

    /**
     * Common exit to MainActivity with a fade transition; finish removes the splash from the back
     * stack.
     */
    public void jumpToMain() {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }

    /**
     * Unlike jumpToMain, this leaves the activity open, so going back returns to the agreement
     * dialog.
     */
    public void jumpToWeb(String title,String url){
        Intent intent = new Intent(this,WebViewActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    /**
     * Agreement dialog for the first run; back presses and outside touches cannot dismiss it, and
     * the links inside it open web pages.
     */
    private void showProxyDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_proxy,null);
        TextView tvProxy = view.findViewById(R.id.tv_proxy);
        tvProxy.setText(getClickableSpan());
        tvProxy.setMovementMethod(LinkMovementMethod.getInstance());//不指定就不能响应点击事件
        DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(R.color.colorTransparent)
                .setCancelable(false)
                .setMargin(100,0,100,0)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()){
                            // Agree stores the flag so later launches skip the dialog, and goes
                            // straight to MainActivity without fetching the splash.
                            case R.id.tv_agree:
                                SPUtils.put(WelcomeActivity.this,"is_first_run",false);
                                Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            // Exit closes the activity without writing the flag, so the dialog
                            // appears again on the next launch.
                            case R.id.tv_exit:
                                dialog.dismiss();
                                finish();
                                break;
                        }
                    }
                }).create().show();
    }

    private SpannableString getClickableSpan() {
        // Colours two fixed character ranges of the proxy string resource and makes them
        // clickable. The offsets are indices into that text and must change with it; if the text
        // becomes shorter than 88 characters, setSpan throws.
        SpannableString spanStr = new SpannableString(getResources().getString(R.string.proxy));
        //设置显示颜色
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)),62,73,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                jumpToWeb("《示例商城平台服务协议》","http://api.shop.example/docs/fwxy.html");
            }
        },62,73,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)),73,88,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                jumpToWeb("《示例商城平台隐私政策》","http://api.shop.example/docs/yszc.html");
            }
        },73,88,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    /**
     * 放大缩小图片
     *
     */
    public Bitmap big(Bitmap bitmap)
    {
        // Scales uniformly by the smaller of the width and height ratios, so the whole image fits
        // the screen. Example: a 1080x1920 screen and a 540x1200 image give ratios 2.0 and 1.6;
        // 1.6 is chosen and the result is 864x1920.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //得到屏幕的宽度和高度
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        //得到图片的宽度、高度；
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float zoomScale = 0f;
        float zoomScale1 = (float) screenWidth / width;
        float zoomScale2 = (float) screenHeight /height;
        //求最小的缩放比例
        zoomScale = zoomScale1-zoomScale2>=0?zoomScale2:zoomScale1;
        //取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(zoomScale, zoomScale);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onDestroy() {
        // Clears the pending show messages, the countdown tick and the static handler reference,
        // because the handler's anonymous class refers to this activity.
        super.onDestroy();
        if(mSplashSubscription!=null){
            mSplashSubscription.unsubscribe();
        }
        if(welcomeHandler!=null){
            welcomeHandler.removeMessages(1);
            welcomeHandler.removeMessages(2);
            welcomeHandler.removeMessages(3);
            welcomeHandler=null;
        }
    }
}
