/*
 * Shares content fetched from the server, as text, as a web link card through the UMeng share SDK,
 * or as an image handed to the system share sheet. share checks the login flag and calls
 * getShareData, which stores the image URL, link, title and text in static fields and dispatches
 * on the server's share_type. Those statics are shared state that showShareDialog and systemShare
 * read, so getShareData must have succeeded first. The image route runs systemShare, then Glide
 * loading, then saveFile writing a fixed JPEG, then shareCode sending it, with mDialog shown as a
 * loading indicator throughout.
 */
package com.garrovia.pailide.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.LoginActivity;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.Result;
import com.garrovia.pailide.bean.ShareDateBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.curzbin.library.BottomDialog;
import me.curzbin.library.Item;
import me.curzbin.library.OnItemClickListener;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActiviteShareUtils {

    /**
     * Last activity passed to share; every later helper that takes no activity uses it, so it must
     * be set before showShareDialog, systemShare or shareCode run.
     */
    public static Activity mActivity;
    /**
     * Share image URL and link from the last 200 response; null until one arrives.
     */
    public static String mImgUrl,mHtml;
    public static String mShareContent,mShareTitle;
    /**
     * Loading dialog created by systemShare and dismissed by shareCode or when loading or saving
     * fails.
     */
    public static Dialog mDialog;
    /**
     * Uri of the saved image from the most recent shareCode call.
     */
    public static Uri U;
    public static String isOverdue;
    /**
     * The stored "is_overdue" flag defaults to "0", and "0" sends the user to LoginActivity
     * instead of fetching share data; any other value goes on to getShareData with sharaId.
     */
    public static void share(Activity activity,String sharaId){
        mActivity=activity;
        isOverdue = (String) SPUtils.get(mActivity,"is_overdue","0");
        if (isOverdue.equals("0")){
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }else {
            getShareData(sharaId);
        }
    }

    /**
     * Reads "user_token" from preferences, defaulting to "", and requests share details for id.
     * The request runs on the IO scheduler and results arrive on the main thread, so the callbacks
     * may touch views. It reads mActivity, so share must have set it.
     */
    public static void getShareData(String id) {
        String token= (String) SPUtils.get(mActivity,"user_token","");
        HttpRequest.getHttpInstance().shareDateil(token,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ShareDateBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and shown as a toast with the exception text; no
                        // statics change.
                        LogUtils.e("getShareData","onError = "+e.getMessage());
                        ToastUtils.show(mActivity,e.toString());
                    }

                    @Override
                    public void onNext(Result<ShareDateBean> result) {
                        // Only code 200 updates the statics and triggers sharing; other codes are
                        // ignored without any message.
                        if (result.getCode()==200){
                            mImgUrl=result.getData().getShare_img();
                            mHtml=result.getData().getUrl();
                            mShareContent=result.getData().getShare_content();
                            mShareTitle=result.getData().getShare_title();
                            // Type 1 calls ShareUtils.shareWeChatText, not the same-named method
                            // in this class. Types other than 1, 2 and 3 store the data but share
                            // nothing.
                            if (result.getData().getShare_type()==1){
                                //分享文字到微信好友
                                ShareUtils.shareWeChatText(mActivity,mShareContent,SHARE_MEDIA.WEIXIN);
                            }else if (result.getData().getShare_type()==2){
                                //分享到其他
                                systemShare();
                            }else if (result.getData().getShare_type()==3){
                                //分享链接到微信
                                shareWechatMoments(mActivity,mImgUrl,mHtml,result.getData().getShare_title(),
                                        result.getData().getShare_content(),SHARE_MEDIA.WEIXIN);
                            }
                        }
                    }
                });
    }

    /**
     * Compresses bm as JPEG at quality 50 into Download/imgurl.jpg under external storage,
     * overwriting the previous file; shareCode reads the same path, so this must run first.
     */
    public static void saveFile(Bitmap bm) throws IOException {
        File sdCardDir = Environment.getExternalStorageDirectory();
        String path = sdCardDir.getPath() + File.separator + Environment.DIRECTORY_DOWNLOADS+File.separator+"imgurl"+".jpg";
        File dirFile = new File(path);
        FileOutputStream fos = new FileOutputStream(dirFile);
        bm.compress(Bitmap.CompressFormat.JPEG, 50, fos);
        fos.flush();
        fos.close();
    }

    public static void shareCode(){
        File sdCardDir = Environment.getExternalStorageDirectory();
        String path = sdCardDir.getPath() + File.separator + Environment.DIRECTORY_DOWNLOADS+File.separator+"imgurl"+".jpg";
        File file = new File(path);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            U = Uri.fromFile(file);
        }else {
            //添加Android7.0适配代码
            U = FileProvider.getUriForFile(mActivity, "com.garrovia.pailide.FileProvider",file);
        }
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.setType("image/*");  //分享图片
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "分享");//添加分享内容标题
        share_intent.putExtra(Intent.EXTRA_STREAM, U);//添加分享内容
        //创建分享的Dialog
        share_intent = Intent.createChooser(share_intent, mActivity.getTitle());
        mActivity.startActivity(share_intent);
        // Dismissed only after the chooser has been started, ending the wait begun in systemShare.
        if (mDialog!=null&&mDialog.isShowing())mDialog.dismiss();
    }

    /**
     * Standalone text share through the system chooser titled with title; it uses no static state.
     */
    public static void shareText(Context context, String content, String title) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");//添加分享内容标题
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    //分享文字到微信
    public static void shareWeChatText(final Activity activity, String content,SHARE_MEDIA media){
        // The callbacks post their toasts with runOnUiThread so the toasts display on the main
        // thread whichever thread the SDK calls from.
        new ShareAction(activity).setPlatform(media)
                .withText(content)
                .setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param share_media 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, " 分享成功 ", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, final Throwable t) {
                        // The error is logged only when present, but the failure toast, prefixed
                        // by the platform name, shows on every error.
                        if (t != null) {
                            Log.e("失败", "throw:" + t.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, platform + " 分享失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, " 分享取消 ", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }).share();
    }

    //分享链接到微信
    public  static void shareWechatMoments(final Activity activity, String imgUrl, String url,
                                            String title, String content, SHARE_MEDIA media) {
        // Builds a link card: url is the target, and title and content are its text.
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(content);
        // TextUtils.isEmpty is true for both null and "", so a missing image URL falls back to the
        // bundled app icon as thumbnail.
        if (TextUtils.isEmpty(imgUrl)){
            umWeb.setThumb(new UMImage(activity, R.mipmap.app_icon));
        }else {
            umWeb.setThumb(new UMImage(activity, imgUrl));
        }

        new ShareAction(activity).setPlatform(media).withMedia(umWeb)
                .setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param share_media 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.e("onStart","onStart开始分享的平台: "+share_media);
                    }
                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, " 分享成功 ", Toast.LENGTH_SHORT).show();
                                Log.e("分享成功","onStart分享成功的平台: "+ platform);
                            }
                        });
                    }
                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, final Throwable t) {
                        if (t != null) {
                            Log.e("失败", "throw:" + t.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, platform + " 分享失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, " 分享取消 ", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).share();
    }

    /**
     * Offers Moments, WeChat friend or other sharing in a horizontal bottom sheet built from
     * R.menu.menu_share, using the statics from the last getShareData.
     */
    public static void showShareDialog() {
        new BottomDialog(mActivity)
                .title(R.string.share_title)
                .orientation(0)
                .inflateMenu(R.menu.menu_share)
                .itemClick(new OnItemClickListener() {
                    @Override
                    public void click(Item item) {
                      // Items are matched by their exact title text, so these literals must stay
                      // identical to the menu titles, and an unmatched item does nothing. Moments
                      // uses WEIXIN_CIRCLE, while the friend item sends the same card with WEIXIN.
                      if (item.getTitle().equals("朋友圈")){
                          //分享网页到微信朋友圈
                          shareWechatMoments(mActivity,mImgUrl,mHtml
                                  ,mShareTitle,mShareContent,
                                  SHARE_MEDIA.WEIXIN_CIRCLE);
                      }else if (item.getTitle().equals("微信好友")){
                          shareWechatMoments(mActivity,mImgUrl,mHtml,mShareTitle,mShareContent,
                                  SHARE_MEDIA.WEIXIN);
                      }else if (item.getTitle().equals("分享到其他")){
                          systemShare();
                      }
                    }
                })
                .show();
    }

    public static void systemShare(){
        // Not cancelable, so the user waits until the image is loaded and shared; it is dismissed
        // in shareCode, or when loading or saving the image fails.
        mDialog=ProgressDialog.createLoadingDialog(mActivity,"请稍等...");
        mDialog.setCancelable(false);
        mDialog.show();
        // Clears Glide's memory cache before loading; Glide requires this call on the main thread.
        Glide.get(mActivity).clearMemory();
        Glide.with(mActivity).asBitmap()
                .load(mImgUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // An IOException while saving skips shareCode, so the dialog is dismissed
                        // here.
                        try {
                            saveFile(resource);
                            shareCode();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (mDialog!=null&&mDialog.isShowing())mDialog.dismiss();
                        }
                    }

                    // The bitmap is used only inside onResourceReady, so nothing is held that
                    // needs releasing here.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed download ends with the dialog dismissed and no share sheet
                        // shown.
                        if (mDialog!=null&&mDialog.isShowing())mDialog.dismiss();
                    }
                });
    }
}
