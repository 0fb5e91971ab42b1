/*
 * Collects a store application made of a store name, a password, the location held in Global, and
 * an image that must be uploaded first. Tapping the image opens a bottom dialog that launches
 * PictureSelector for one cropped square image. onActivityResult previews that image with Glide
 * and calls upLoadImage, which stores the returned URL in SPUtils under "Store_Heard". Tapping
 * tv_apply runs submit, which validates the fields and reads the stored URL before ReStore sends
 * the application. upLoadImage and ReStore share the mDialog field for their loading dialogs, and
 * a code of 200 from ReStore closes the screen.
 */
package com.garrovia.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garrovia.pailide.R;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.garrovia.pailide.widget.GlideEngine;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyForStoreActivity extends BaseActivity {

    @BindView(R.id.et_store_name)
    public EditText et_store_name;
    @BindView(R.id.et_store_pwd)
    public EditText et_store_pwd;
    @BindView(R.id.tv_city)
    public TextView tv_city;
    @BindView(R.id.store_img_icon)
    public ImageView store_img_icon;

    @BindView(R.id.tv_apply)
    public TextView tv_apply;
    /**
     * Request code that ties the picker launched in showDialog to its handling in
     * onActivityResult.
     */
    public static final int REQUEST_HEAD_IMAGE = 100;
    /**
     * Loading dialog shared by upLoadImage and ReStore; each of those calls replaces it with a new
     * non-cancelable dialog.
     */
    public Dialog mDialog;
    public String token;
    /**
     * Passed to the picker as the list of already selected media.
     */
    public List<LocalMedia> selectHeadImg = new ArrayList<>();
    /**
     * Local path of the cropped image; onActivityResult sets it and upLoadImage reads it.
     */
    public String Image;
    /**
     * Uploaded image URL that submit reads back from preferences.
     */
    public String ImageUL;
    /**
     * Picker dialog, rebuilt on each tap of the image.
     */
    public DialogPlus dialogPlus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_store);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("申请拍店");
        token = (String) SPUtils.get(ApplyForStoreActivity.this, "user_token", "");
        // The location text is built from the Global fields once, at creation; submit checks those
        // same fields again before sending.
        tv_city.setText("你当前定位的城市是:" + Global.PROVINCE_NAME + "," + Global.CITY_NAME + "市," + Global.DISTRICT_NAME);
        store_img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Posts the application with the uploaded image URL, the name, the three location parts and
     * the password. A code of 200 finishes the activity, and the server's msg is toasted either
     * way.
     */
    private void ReStore(String ImageUrl, String StoreName, String Province_Name,
                         String CITY_NAME, String DISTRICT_NAME, String StorePWD) {
        mDialog = ProgressDialog.createLoadingDialog(ApplyForStoreActivity.this, "提交中");
        mDialog.setCancelable(false);
        mDialog.show();
        HttpRequest.getHttpInstance().realStore(token, ImageUrl, StoreName,
                Province_Name, CITY_NAME, DISTRICT_NAME, StorePWD)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.E("upLoadImage--", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("realStore--", "onError" + e.getMessage());
                        ToastUtils.show(ApplyForStoreActivity.this, "申请失败");
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("realStore--", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                finish();
                            }
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            // getString, unlike optString, throws when msg is missing, which sends
                            // control to the JSONException branch and its failure toast.
                            ToastUtils.show(ApplyForStoreActivity.this, jsonObject.getString("msg"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            ToastUtils.show(ApplyForStoreActivity.this, "申请失败");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a new bottom, non-cancelable DialogPlus on each call. Any tap inside it dismisses it
     * first, and only tv_file goes on to open the picker.
     */
    private void showDialog() {
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_picker_pictrue))
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)

                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.tv_file:
                                // Single selection with a 1:1 crop. The result arrives in
                                // onActivityResult under REQUEST_HEAD_IMAGE, and its crop path is
                                // the file that gets uploaded.
                                PictureSelector.create(ApplyForStoreActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .imageSpanCount(4)// 每行显示个数
                                        .cameraFileName("")
                                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                        .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                                        .previewImage(true)// 是否可预览图片
                                        .previewVideo(false)// 是否可预览视频
                                        .enablePreviewAudio(false) // 是否可播放音频
                                        .isCamera(true)// 是否显示拍照按钮
                                        .isZoomAnim(true)// 图片列表点击 缩放效果
                                        .enableCrop(true)// 是否裁剪
                                        .compress(true)// 是否压缩
                                        .compressQuality(10)// 图片压缩后输出质量 0~ 100
                                        .synOrAsy(true)//同步true或异步false 压缩
                                        .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                        .isGif(true)// 是否显示gif图片
                                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                        .circleDimmedLayer(false)// 是否圆形裁剪
                                        .selectionMedia(selectHeadImg)// 是否传入已选图片
                                        .isDragFrame(true)// 是否可拖动裁剪框(固定)
                                        .cutOutQuality(10)// 裁剪输出质量
                                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                                        .rotateEnabled(true)
                                        .scaleEnabled(true)
                                        .forResult(REQUEST_HEAD_IMAGE);
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * Checks run in order: name and password, then location, then the stored image URL. ReStore is
     * called only when all of them pass, and each failure shows its own toast.
     */
    private void submit() {
        String StoreName = et_store_name.getText().toString().trim();
        String StorePWD = et_store_pwd.getText().toString().trim();
        // Both inputs are trimmed, so a name made only of spaces counts as empty. The
        // non-short-circuit | evaluates every isEmpty call, which gives the same result as ||
        // here.
        if (TextUtils.isEmpty(StoreName) | TextUtils.isEmpty(StorePWD)) {
            ToastUtils.show(ApplyForStoreActivity.this, "请完善信息。");
        } else if (TextUtils.isEmpty(Global.PROVINCE_NAME) | TextUtils.isEmpty(Global.CITY_NAME) | TextUtils.isEmpty(Global.DISTRICT_NAME)) {
            ToastUtils.show(ApplyForStoreActivity.this, "定位位置为空");
        } else {
            // The URL comes from preferences, not from this screen's state, so any value stored
            // under "Store_Heard" by an earlier upload also passes this check.
            ImageUL = (String) SPUtils.get(ApplyForStoreActivity.this, "Store_Heard", "");
            if (!TextUtils.isEmpty(ImageUL)) {
                ReStore(ImageUL, StoreName, Global.PROVINCE_NAME, Global.CITY_NAME, Global.DISTRICT_NAME, StorePWD);
            } else {
                ToastUtils.show(ApplyForStoreActivity.this, "头像没有上传");
            }
        }
    }

    /**
     * Uploads the file at Image as a multipart part named "file" with the file's own name, under a
     * non-cancelable loading dialog.
     */
    private void upLoadImage() {
        mDialog = ProgressDialog.createLoadingDialog(ApplyForStoreActivity.this, "上传中");
        mDialog.setCancelable(false);
        mDialog.show();
        File file = new File(Image);

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        HttpRequest.getHttpInstance().uploadImage(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.E("upLoadImage--", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("upLoadImage--", "onError" + e.getMessage());
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        ToastUtils.show(ApplyForStoreActivity.this, "上传失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("upLoadImage--", jsonObject.toString());
                            // For any code other than 200 the loading dialog is dismissed and the
                            // server's message is shown.
                            if (jsonObject.optInt("code") == 200) {
                                // data holds the uploaded image's URL, which is saved here for
                                // submit to read.
                                String url = jsonObject.optString("data");
                                SPUtils.put(ApplyForStoreActivity.this, "Store_Heard", url);
                                if (mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                ToastUtils.show(ApplyForStoreActivity.this, jsonObject.optString("msg"));
                                LogUtils.E("xwz", "url" + url);
                            } else {
                                if (mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                ToastUtils.show(ApplyForStoreActivity.this, jsonObject.optString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            ToastUtils.show(ApplyForStoreActivity.this, "上传失败");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code, so nothing changes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_HEAD_IMAGE:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // Only the first item's crop path is used; when that path is null, no preview
                    // is shown and no upload starts.
                    Image = images.get(0).getCutPath();
                    if (Image != null) {
                        Glide.with(ApplyForStoreActivity.this).load(Image).into(store_img_icon);
                        // The upload starts at once, and submit can only see the new URL after
                        // this request succeeds.
                        upLoadImage();
                    }
                    break;
            }
        }
    }
}
