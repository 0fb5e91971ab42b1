/*
 * Lets the user replace a head image: it shows the URL passed in the head_image extra and opens a
 * bottom dialog. The dialog's file option starts PictureSelector for a single cropped, compressed
 * image, which is then previewed. Saving uploads the cropped file as a multipart part, reads the
 * returned URL from data, and sends that URL through editInfo as the user's image. selectHeadImg
 * links the picker, the preview and the upload, and mDialog spans both network steps. On success
 * the URL is saved locally and returned to the caller under head_image, and the screen closes.
 */
package com.garrovia.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.garrovia.pailide.widget.GlideEngine;
import com.garrovia.pailide.widget.GlideImageLoader;
import com.garrovia.pailide.widget.ScaleView;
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

public class PhotoPreviewActivity extends BaseActivity {


    /**
     * Request code passed to forResult and matched in onActivityResult to recognise the picker's
     * result.
     */
    public static final int REQUEST_HEAD_IMAGE = 100;

    @BindView(R.id.photo_head_view)
    public ScaleView mPhotoHeadView;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.iv_filter)
    public TextView mIvFilter;
    @BindView(R.id.tv_save_photo)
    public TextView mTvSavePhoto;

    /**
     * URL taken from the head_image extra and shown until a new image is picked.
     */
    public String mImageUrl;
    public PictureParameterStyle mPictureParameterStyle;
    /**
     * Passed to the picker as the current selection, replaced by its result, and read at index 0
     * for the cut path to upload; it is empty until a pick returns.
     */
    public List<LocalMedia> selectHeadImg = new ArrayList<>();
    /**
     * Loading dialog opened by upLoadImage and dismissed by whichever callback ends the chain,
     * which may be in upLoadHeadImage.
     */
    public Dialog mDialog;
    public DialogPlus dialogPlus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorPrimaryDark));
        getDefaultStyle();
        initViews();
    }

    /**
     * Fills mPictureParameterStyle with colours and drawables from resources for the picture
     * library's screens; the nav bar colour is parsed from a hex literal.
     */
    private void getDefaultStyle() {
        mPictureParameterStyle = new PictureParameterStyle();
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        mPictureParameterStyle.pictureStatusBarColor = getResources().getColor(R.color.colorPrimary);
        mPictureParameterStyle.pictureTitleBarBackgroundColor = getResources().getColor(R.color.colorPrimary);
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_fa);
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey_3e);
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
    }

    private void initViews() {
        // This is the same extra key that a successful save writes back in the result Intent.
        mImageUrl = getIntent().getStringExtra("head_image");
        GlideImageLoader.displayImage(this, mImageUrl, mPhotoHeadView);
    }

    private void showDialog() {
        // Not cancelable, so it closes only through a click handled below; every handled click
        // dismisses it, and only the tv_file view opens the picker.
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_picker_pictrue))
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                        if (view.getId() == R.id.tv_file) {
                            // Picks a single image from the gallery, with a camera entry and four
                            // images per row. The image is cropped to a 1:1 square, with
                            // free-style crop allowed, and compressed. The result arrives in
                            // onActivityResult under REQUEST_HEAD_IMAGE.
                            PictureSelector.create(PhotoPreviewActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .imageSpanCount(4)
                                    .cameraFileName("")
                                    .selectionMode(PictureConfig.SINGLE)
                                    .isSingleDirectReturn(false)
                                    .previewImage(true)
                                    .previewVideo(false)
                                    .enablePreviewAudio(false)
                                    .isCamera(true)
                                    .isZoomAnim(true)
                                    .enableCrop(true)
                                    .compress(true)
                                    .compressQuality(10)
                                    .synOrAsy(true)
                                    .withAspectRatio(1, 1)
                                    .isGif(true)
                                    .freeStyleCropEnabled(true)
                                    .circleDimmedLayer(true)
                                    .selectionMedia(selectHeadImg)
                                    .isDragFrame(true)
                                    .cutOutQuality(10)
                                    .minimumCompressSize(100)
                                    .rotateEnabled(true)
                                    .scaleEnabled(true)
                                    .forResult(REQUEST_HEAD_IMAGE);

                            dialog.dismiss();
                        }
                    }
                })
                .create();

        dialogPlus.show();
    }


    /**
     * Second step: records the uploaded image URL as the user's image through editInfo, using the
     * stored token.
     */
    private void upLoadHeadImage(String url) {
        // Defaults to an empty string when no token is stored.
        String userToken = (String) SPUtils.get(this, "user_token", "");
        HttpRequest.getHttpInstance()
                .editInfo(userToken, "image", url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and HTTP errors land here; the dialog is dismissed only if it
                        // exists and is still showing.
                        LogUtils.E("upLoadHeadImage", e.getMessage());
                        ToastUtils.show(PhotoPreviewActivity.this, "上传失败");
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject resultJSON = new JSONObject(responseBody.string());
                            LogUtils.E("upLoadHeadImage", resultJSON.toString());
                            // optInt gives 0 when code is missing, so such a reply counts as a
                            // failure.
                            int code = resultJSON.optInt("code");
                            if (code == 200) {
                                // Keeps the new URL locally under user_photo and hands it to the
                                // caller under head_image, the key that initViews reads.
                                SPUtils.put(PhotoPreviewActivity.this, "user_photo", url);
                                Intent resultIntent = new Intent().putExtra("head_image", url);
                                setResult(RESULT_OK, resultIntent);
                                // finish only schedules the teardown, so the dialog dismissal
                                // below still runs.
                                finish();
                            }
                            // Runs for every parsed reply, so a non-200 code closes the dialog
                            // without a message and leaves the screen open.
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            ToastUtils.show(PhotoPreviewActivity.this, "上传失败");
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            ToastUtils.show(PhotoPreviewActivity.this, "上传失败");
                        }
                    }
                });

    }

    /**
     * First step: sends the cropped image file and, on success, passes the returned URL to
     * upLoadHeadImage.
     */
    private void upLoadImage() {

        // Not cancelable, so the user cannot dismiss it while the two requests run.
        mDialog = ProgressDialog.createLoadingDialog(this, "上传中");
        mDialog.setCancelable(false);
        mDialog.show();
        // Needs onActivityResult to have filled selectHeadImg with at least one item.
        File file = new File(selectHeadImg.get(0).getCutPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Form field named file, carrying the file's own name and its raw bytes.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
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
                        // Reached when the upload request itself fails.
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        ToastUtils.show(PhotoPreviewActivity.this, "上传失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject resultJSON = new JSONObject(responseBody.string());
                            LogUtils.E("upLoadImage--", resultJSON.toString());
                            int code = resultJSON.optInt("code");
                            // A non-200 code or a parse failure dismisses the loading dialog and
                            // shows a failure message.
                            if (code == 200) {
                                String url = resultJSON.optString("data");
                                // The dialog stays open here; upLoadHeadImage dismisses it when
                                // its own request ends.
                                upLoadHeadImage(url);
                                LogUtils.E("xwz", "url" + url);
                            } else {
                                mDialog.dismiss();
                                ToastUtils.show(PhotoPreviewActivity.this, "上传失败");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mDialog.dismiss();
                            ToastUtils.show(PhotoPreviewActivity.this, "上传失败");
                        } catch (IOException e) {
                            e.printStackTrace();
                            mDialog.dismiss();
                            ToastUtils.show(PhotoPreviewActivity.this, "上传失败");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result with code 100 is handled; a cancelled pick leaves the
        // current state unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_HEAD_IMAGE:
                    // Replaces the list, so the next picker launch receives this selection.
                    selectHeadImg = PictureSelector.obtainMultipleResult(data);
                    // Logs each path variant the picker reports for the selection.
                    for (LocalMedia media : selectHeadImg) {
                        Log.i("xwz", "压缩---->" + media.getCompressPath());
                        Log.i("xwz", "原图---->" + media.getPath());
                        Log.i("xwz", "裁剪---->" + media.getCutPath());
                        Log.i("xwz", "Android Q 特有Path---->" + media.getAndroidQToPath());
                    }
                    // Shows the cropped file, then swaps the labels so that save is visible and
                    // the picker trigger is hidden.
                    Glide.with(this).load(selectHeadImg.get(0).getCutPath()).into(mPhotoHeadView);
                    mTvSavePhoto.setVisibility(View.VISIBLE);
                    mIvFilter.setVisibility(View.GONE);
                    break;
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_filter, R.id.tv_save_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_filter:
                showDialog();
                break;
            case R.id.tv_save_photo:
                // Relies on an earlier pick having filled selectHeadImg; a null cut path means no
                // cropped file exists, so nothing is sent.
                if (selectHeadImg.get(0).getCutPath() != null) {
                    upLoadImage();
                }
                break;
            default:
                break;
        }
    }
}
