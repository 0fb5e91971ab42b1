/*
 * Collects a real name, an ID number and two ID-card photos. Each photo is uploaded as soon as it
 * is picked, and the name, the number and the two returned photo URLs are then submitted for
 * real-name verification. Tapping a photo view records the side in mTyp and opens a bottom sheet.
 * Its gallery option launches PictureSelector, whose result arrives in onActivityResult, where the
 * image is previewed with Glide and sent by upLoadImage. The URL from each upload lands in
 * positiveUrl or negativeUrl according to mTyp. identityInfo must pass before submitIdentity runs,
 * and both network calls deliver their results on the main thread.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.InfoCheck;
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

public class IdentityAuthentication extends BaseActivity {

    /**
     * Local path of the cropped image from the latest pick. upLoadImage builds its File from this
     * path, so onActivityResult sets it before starting the upload.
     */
    public String selImage;
    /**
     * Handed to PictureSelector as the preselected media. Nothing in this class adds to it, so
     * every picker session starts from the same list.
     */
    public List<LocalMedia> selectIdImg = new ArrayList<>();
    public static final int REQUEST_ID_CARD_IMAGE = 200;
    @BindView(R.id.iv_positive)
    public ImageView mIvPositive;
    @BindView(R.id.iv_negative)
    public ImageView mIvNegative;
    @BindView(R.id.et_name)
    public EditText mEtName;
    @BindView(R.id.et_idcard)
    public EditText mEtNum;
    public DialogPlus dialogPlus;
    /**
     * Read both when the picker result arrives and again when the upload response comes back, so
     * its value at response time decides which URL field is filled.
     */
    public int mTyp;//0默认 1正面 2反面
    /**
     * Server URL of the front photo, filled by a successful upload. identityInfo refuses to submit
     * while this or negativeUrl is empty.
     */
    public String positiveUrl;
    public String negativeUrl;
    /**
     * Kept as a field so the upload callbacks, which run later on the main thread, can dismiss the
     * same dialog that upLoadImage showed.
     */
    public Dialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        setContentView(R.layout.activity_identity_authentication);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(IdentityAuthentication.this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("实名认证");
        mTvDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing a toast for it: both text
     * fields are non-blank after trimming, InfoCheck accepts the name and the ID, then the front
     * URL and the back URL are present. For example, a valid name and ID with only the front photo
     * uploaded fails the fourth check and asks for the back photo.
     */
    private boolean identityInfo() {
        if (TextUtils.isEmpty(mEtName.getText().toString().trim()) ||
                TextUtils.isEmpty(mEtNum.getText().toString().trim())) {
            ToastUtils.show(IdentityAuthentication.this, "请填写完整地身份证信息!");
            return false;
        }
        if (!InfoCheck.isLegalName(mEtName.getText().toString().trim())
                || !InfoCheck.isLegalId(mEtNum.getText().toString().trim())) {
            ToastUtils.show(IdentityAuthentication.this, "身份证信息填写不正确!!");
            return false;
        }
        if (TextUtils.isEmpty(positiveUrl)) {
            ToastUtils.show(IdentityAuthentication.this, "请上传身份证正面照片");
            return false;
        }
        if (TextUtils.isEmpty(negativeUrl)) {
            ToastUtils.show(IdentityAuthentication.this, "请上传身份证反面照片");
            return false;
        }
        return true;
    }

    /**
     * The photo views only set mTyp and open the chooser. The submit view sends the trimmed text
     * and the stored URLs only when identityInfo returns true.
     */
    @OnClick({R.id.iv_positive, R.id.iv_negative, R.id.iv_identity})
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.iv_positive:
                mTyp = 1;
                showDialog();
                break;
            case R.id.iv_negative:
                mTyp = 2;
                showDialog();
                break;
            case R.id.iv_identity:
                if (identityInfo()) {
                    submitIdentity(mEtName.getText().toString().trim(), mEtNum.getText().toString().trim(), positiveUrl, negativeUrl);
                }
                break;

        }

    }

    /**
     * Builds a new non-cancelable bottom sheet on each call and stores it in dialogPlus. Any tap
     * on a clickable view closes the sheet, and only tv_file goes on to open the picker. The
     * picker is set up for single selection with a camera entry, cropping and compression, and
     * returns its result under REQUEST_ID_CARD_IMAGE.
     */
    private void showDialog() {
        dialogPlus = DialogPlus.newDialog(IdentityAuthentication.this)
                .setContentHolder(new ViewHolder(R.layout.dialog_picker_pictrue))
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                        if (view.getId() == R.id.tv_file) {
                            PictureSelector.create(IdentityAuthentication.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageSpanCount(4)// 每行显示个数 int
                                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                                    .cameraFileName("")
                                    .selectionMode(PictureConfig.SINGLE)
                                    .isSingleDirectReturn(false)
                                    .previewImage(true)// 是否可预览图片 true or false
                                    .previewVideo(false)// 是否可预览视频 true or false
                                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                                    .isCamera(true)
                                    .isZoomAnim(true)
                                    .enableCrop(true)
                                    .compress(true)
                                    .compressQuality(10)
                                    .synOrAsy(true)
                                    .withAspectRatio(16, 13)
                                    .isGif(true)
                                    .freeStyleCropEnabled(true)
                                    .circleDimmedLayer(false)
                                    .selectionMedia(selectIdImg)
                                    .isDragFrame(true)
                                    .cutOutQuality(10)
                                    .minimumCompressSize(100)
                                    .rotateEnabled(true)
                                    .scaleEnabled(true)
                                    .forResult(REQUEST_ID_CARD_IMAGE);
                            dialog.dismiss();
                        }
                    }
                }).create();
        dialogPlus.show();
    }

    /**
     * Shows a blocking loading dialog and reads the saved token, which is empty when none is
     * stored. It then posts the five values on a new thread and handles the reply on the main
     * thread.
     */
    private void submitIdentity(String name, String idCard, String positiveUrl, String negativeUrl) {
        LogUtils.e("yjy", "positive:" + positiveUrl);
        LogUtils.e("yjy", "negative" + negativeUrl);
        // This dialog is a local captured by the callbacks, so it is separate from mDialog, which
        // the uploads use.
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
        dialog.setCancelable(false);
        dialog.show();
        String token = (String) SPUtils.get(this, "user_token", "");
        HttpRequest.getHttpInstance().submitIdentity(token, name, idCard, positiveUrl, negativeUrl)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.E("submitIdentity", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("submitIdentity", "onError" + e.getMessage());
                        ToastUtils.show(IdentityAuthentication.this, "认证失败");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body once. A JSON or read failure closes
                            // the dialog and reports the failure.
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("submitIdentity", object.toString());
                            // optInt returns 0 when "code" is missing, so such a reply takes the
                            // failure branch and shows the server msg.
                            int code = object.optInt("code");
                            if (code == 200) {
                                // On success the verified flag and the name are saved to
                                // preferences before the activity closes.
                                SPUtils.put(IdentityAuthentication.this, "user_real", "1");
                                SPUtils.put(IdentityAuthentication.this, "user_real_name", name);
                                IdentityAuthentication.this.finish();
                                ToastUtils.show(IdentityAuthentication.this, "认证成功");
                            } else {
                                ToastUtils.show(IdentityAuthentication.this, "认证失败:" + object.optString("msg"));
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            ToastUtils.show(IdentityAuthentication.this, "认证失败");
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            ToastUtils.show(IdentityAuthentication.this, "认证失败");
                        }
                    }
                });
    }

    /**
     * Acts only on a successful return for REQUEST_ID_CARD_IMAGE. It takes the crop output path of
     * the first selected item, since selection is single and cropping is on. A null path means
     * nothing is previewed or uploaded. An mTyp of 1 previews into the front view and any other
     * value into the back view, and both branches then start an upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_ID_CARD_IMAGE) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            selImage = selectList.get(0).getCutPath();
            if (selImage != null) {
                if (mTyp == 1) {
                    Glide.with(IdentityAuthentication.this).load(selImage).into(mIvPositive);
                    upLoadImage();
                } else {
                    Glide.with(IdentityAuthentication.this).load(selImage).into(mIvNegative);
                    upLoadImage();
                }
            }
        }
    }


    /**
     * Sends the file at selImage as the multipart part "file", under the file's own name. A reply
     * with code 200 stores its "data" string by mTyp, any other code only reports. Either way the
     * dialog is dismissed and the server msg is shown. A transport error shows an upload-failure
     * toast instead.
     */
    private void upLoadImage() {
        mDialog = ProgressDialog.createLoadingDialog(this, "上传中");
        mDialog.setCancelable(false);
        mDialog.show();
        File file = new File(selImage);
        // The part body is declared as multipart/form-data and is read from the file on disk.
        RequestBody imgFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part mFile = MultipartBody.Part.createFormData("file", file.getName(), imgFile);

        HttpRequest.getHttpInstance().uploadImage(mFile)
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
                        ToastUtils.show(IdentityAuthentication.this, "上传失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("upLoadImage--", jsonObject.toString());
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                String image = jsonObject.optString("data");
                                // org.json's optString never returns null, so this check always
                                // passes. A reply without "data" stores an empty string, which
                                // identityInfo then treats as not uploaded.
                                if (image != null) {
                                    // An mTyp of 0 matches neither branch, so nothing is stored.
                                    if (mTyp == 1) {
                                        positiveUrl = image;
                                    } else if (mTyp == 2) {
                                        negativeUrl = image;
                                    }
                                }
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                ToastUtils.show(IdentityAuthentication.this, jsonObject.optString("msg"));
                            } else {
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                ToastUtils.show(IdentityAuthentication.this, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mDialog.dismiss();
                            ToastUtils.show(IdentityAuthentication.this, "上传失败");
                        } catch (IOException e) {
                            e.printStackTrace();
                            mDialog.dismiss();
                            ToastUtils.show(IdentityAuthentication.this, "上传失败");
                        }
                    }
                });
    }
}
