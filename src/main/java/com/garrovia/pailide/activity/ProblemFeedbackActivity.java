/*
 * Shows a list of reported problems loaded from the server and lets the user send new feedback
 * with optional pictures. onCreate binds the views and starts the list request, and
 * pull-to-refresh and the error view's reload both repeat it; each good reply puts a new adapter
 * on the RecyclerView. The feedback button opens a bottom sheet whose image grid shares
 * selectProblemImg with the picker, and picks come back through onActivityResult. Submitting
 * uploads the compressed pictures one after another, gathering the returned URLs, and then posts
 * the text with those URLs; a text-only submit skips straight to the post.
 */
package com.garrovia.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.GridImageAdapter;
import com.garrovia.pailide.adapter.ProblemAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.ProblemBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.garrovia.pailide.utils.Utils;
import com.garrovia.pailide.widget.FullyGridLayoutManager;
import com.garrovia.pailide.widget.GlideEngine;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;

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

public class ProblemFeedbackActivity extends BaseActivity {


    /**
     * These three are set by ButterKnife.bind in onCreate, and the binding's unbind sets them back
     * to null.
     */
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.rcv_problem)
    public RecyclerView mRcvProblem;
    /**
     * Set only inside the pull-to-refresh callback, so it is still null during the first load;
     * getProblemData's callbacks check it before ending the spinner.
     */
    public RefreshLayout mRefreshLayout;

    /**
     * A new progress dialog is made on every feedbackProblem call and closed by that call's own
     * callbacks.
     */
    public Dialog mDialog;
    /**
     * Inflated again on every showFeedbackDialog call, so each sheet has its own text box and
     * grid.
     */
    public View         dialogView;
    /**
     * Server URLs from one upload chain, in selection order. Cleared before each image submit,
     * then turned into mImgUrls once the last picture is uploaded.
     */
    public List<String> imgUrlList = new ArrayList<>();

    /**
     * The current picks. The grid adapter shows this list, and the picker is opened with it, so
     * earlier picks stay checked. onActivityResult replaces it with a new list, and nothing clears
     * it when the sheet closes.
     */
    public List<LocalMedia> selectProblemImg = new ArrayList<>();

    /**
     * onActivityResult takes picker results only under this request code.
     */
    public static final int                                     REQUEST_PROBLEM_IMAGE = 101;
    public              GridImageAdapter                        adapter;
    /**
     * Opens the picker with selectProblemImg already selected; the full new selection comes back
     * in onActivityResult. Compression is turned on, and upLoadImages relies on it because it
     * reads each pick's getCompressPath.
     */
    public              GridImageAdapter.onAddPicClickListener onAddPicClickListener  = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            //第一种方式，弹出选择和拍照的dialog
            PictureSelector.create(ProblemFeedbackActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .imageSpanCount(4)// 每行显示个数 int
                    .cameraFileName("")
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .isSingleDirectReturn(false)//PictureConfig.SINGLE模式下是否直接返回
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(false)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 ture or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .compress(true)// 是否压缩 true or false
                    .compressQuality(10)// 图片压缩后输出质量 0~ 100
                    .synOrAsy(true)//开启同步true或异步false压缩
                    .selectionMedia(selectProblemImg)
                    .minimumCompressSize(100)
                    .forResult(REQUEST_PROBLEM_IMAGE);
        }
    };
    /**
     * Index of the picture now being uploaded. A submit resets it to 0, and each successful upload
     * moves it on by one.
     */
    public int          imgPosition;
    /**
     * The sheet from the latest showFeedbackDialog; feedbackProblem closes it only on a 200 reply.
     */
    public DialogPlus   dialogPlus;
    /**
     * Text read from the sheet when commit is pressed; feedbackProblem sends it.
     */
    public String       mContent;
    /**
     * Set to "" for a text-only submit, so URLs from an earlier image submit are not sent again.
     */
    public String mImgUrls = "";
    /**
     * Built in getDefaultStyle and used only when an image picked in the sheet's grid is
     * previewed.
     */
    public PictureParameterStyle mPictureParameterStyle;


    /**
     * Back ends the activity; the feedback icon builds and shows a new sheet on every press.
     */
    @OnClick({R.id.iv_back, R.id.iv_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_feedback:
                showFeedbackDialog();
                break;
        }
    }


    /**
     * Binding has to run first because getProblemData and initLoading use the bound views. The
     * reply arrives later on the main thread, so the Loading status set by initLoading is already
     * in place when Success or Error replaces it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_feedback);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorPrimaryDark));
        getProblemData();
        initLoading();
        getDefaultStyle();
    }

    /**
     * Fills the picker's visual style once in onCreate; the grid's image preview applies it.
     */
    private void getDefaultStyle() {
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = getResources().getColor(R.color.colorPrimaryDark);
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = getResources().getColor(R.color.colorPrimaryDark);
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        // 相册文件夹列表选中圆点
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 相册右侧按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 相册列表勾选图片样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_fa);
        // 已选数量圆点背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 相册列表底下预览文字色值(预览按钮可点击时的色值)
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        // 相册列表底下不可预览文字色值(预览按钮不可点击时的色值)
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        // 相册列表已完成色值(已完成 可点击色值)
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        // 相册列表未完成色值(请选择 不可点击色值)
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey_3e);
        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        // 外部预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        // 设置NavBar Color
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
    }

    /**
     * Loads the problem list with the stored user token, or "" when none is saved. A non-200 code
     * still shows Success with the old list, and a JSON or read failure shows Error and ends the
     * refresh spinner.
     */
    private void getProblemData() {
        // The network call runs on an io thread, and its callbacks run on the main thread so they
        // may touch views.
        HttpRequest.getHttpInstance().getProblemData((String) SPUtils.get(this, "user_token", ""))
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Subscriber<ResponseBody>() {
                       @Override
                       public void onCompleted() {

                       }

                       @Override
                       public void onError(Throwable e) {
                           LogUtils.e("getProblemData", "onError = " + e.getMessage());
                           if (mLoading != null) {
                               mLoading.setStatus(LoadingLayout.Error);
                           }
                           if (mRefreshLayout != null) {
                               // Passing false tells the refresh layout that the refresh and
                               // load-more ended in failure.
                               mRefreshLayout.finishLoadmore(false);
                               mRefreshLayout.finishRefresh(false);
                           }
                       }

                       @Override
                       public void onNext(ResponseBody requestBody) {
                           try {
                               // string() reads the whole body, so the reply is parsed once and
                               // then logged from the JSONObject.
                               JSONObject jsonObject = new JSONObject(requestBody.string());
                               LogUtils.E("getProblemData", jsonObject.toString());
                               if (jsonObject.optInt("code") == 200) {
                                   ProblemBean problemBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), ProblemBean.class);
                                   // Each good reply builds a new adapter over the new data
                                   // instead of updating the old one.
                                   initRcv(problemBean.getData());
                               }
                               if (mLoading != null) {
                                   mLoading.setStatus(LoadingLayout.Success);
                               }
                               if (mRefreshLayout != null) {
                                   mRefreshLayout.finishRefresh();
                               }
                           } catch (JSONException | IOException e) {
                               // Sends parse and read failures down the same path as network
                               // errors, so the user sees the same Error view.
                               onError(e);
                           }
                       }
                   });
    }

    /**
     * Sets up the two ways to retry the list request: pulling down and the reload action on the
     * error view.
     */
    private void initLoading() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Kept so the async callbacks in getProblemData can end this spinner.
                mRefreshLayout = refreshLayout;
                // Resets load-more on each pull, so a finished load-more does not carry over.
                refreshLayout.setLoadmoreFinished(false);
                getProblemData();
            }
        });
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂无数据~");
        // Called from the Error view. It goes back to Loading before asking again, so the spinner
        // shows while the request runs.
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                getProblemData();
            }
        });
    }

    /**
     * Gives the list a new layout manager and adapter each time, filling the list with one
     * R.layout.item_problem row per entry.
     */
    private void initRcv(List<ProblemBean.DataBean> data) {
        ProblemAdapter adapter = new ProblemAdapter(this, R.layout.item_problem, data);
        mRcvProblem.setLayoutManager(new LinearLayoutManager(this));
        mRcvProblem.setAdapter(adapter);
    }


    /**
     * Builds a new sheet each time but reuses selectProblemImg, so pictures picked before the
     * sheet was closed are still shown and will be uploaded. The grid allows at most 9 pictures.
     */
    private void showFeedbackDialog() {
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_problem_feedback, null);
        EditText mEtContent = dialogView.findViewById(R.id.feedback_content);
        RecyclerView rcvImg = dialogView.findViewById(R.id.rcv_img);
        //图片
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rcvImg.setLayoutManager(manager);
        adapter = new GridImageAdapter(ProblemFeedbackActivity.this, onAddPicClickListener);
        adapter.setList(selectProblemImg);
        adapter.setSelectMax(9);
        rcvImg.setAdapter(adapter);
        // Opens a preview for the tapped pick, chosen by its MIME type: video and audio use the
        // external players, and anything else opens the image preview at that position over the
        // whole selection.
        adapter.setOnItemClickListener((position, v) -> {
            if (selectProblemImg.size() > 0) {
                LocalMedia media = selectProblemImg.get(position);
                String pictureType = media.getMimeType();
                int mediaType = PictureMimeType.getMimeType(pictureType);
                switch (mediaType) {
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(this).externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(this).externalPictureAudio(media.getPath());
                        break;
                    default:
                        // 预览图片
                        PictureSelector.create(this).setPictureStyle(mPictureParameterStyle).isNotPreviewDownload(true).loadImageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, selectProblemImg);
                        break;
                }
            }
        });

        ViewHolder   holder      = new ViewHolder(dialogView);
        // Close only dismisses the sheet and keeps the picks; commit refuses empty text before
        // starting any network work.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.feedback_close:
                        dialog.dismiss();
                        break;
                    case R.id.feedback_commit:
                        mContent = mEtContent.getText().toString();
                        if (TextUtils.isEmpty(mContent)) {
                            ToastUtils.show(ProblemFeedbackActivity.this, "请输入反馈内容");
                            return;
                        }
                        // With pictures selected, the post waits until the upload chain finishes;
                        // without any, it goes out at once.
                        if (selectProblemImg != null && selectProblemImg.size() > 0) {
                            // 每次提交都从第一张图片重新上传
                            imgPosition = 0;
                            imgUrlList.clear();
                            upLoadImages(0);
                        } else {
                            mImgUrls = "";
                            feedbackProblem();
                        }
                        break;
                }
            }
        };
        // Because the sheet cannot be cancelled, only the close button or a 200 reply from
        // feedbackProblem dismisses it.
        dialogPlus = DialogPlus.newDialog(this)
                               .setContentHolder(holder)
                               .setCancelable(false)
                               .setGravity(Gravity.BOTTOM)
                               .setContentBackgroundResource(R.color.color_transparent)
                               .setOnClickListener(listener)
                               .create();
        dialogPlus.show();
    }

    /**
     * Uploads one picture, and each success starts the next, so uploads run one at a time and the
     * URLs stay in selection order. With 3 picks: index 0 succeeds and imgPosition becomes 1, then
     * 1 becomes 2, then 2 becomes 3, which equals the size, so the URLs are joined and
     * feedbackProblem runs.
     */
    private void upLoadImages(int position) {
        File file = new File(selectProblemImg.get(position).getCompressPath());
        RequestBody requestFile = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                file
        );
        // The server gets the file in a multipart form field named "file", under its local file
        // name.
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "file", file.getName(), requestFile);
        HttpRequest.getHttpInstance()
                .uploadImage(body)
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
                        // The progress dialog has not been shown yet during uploads, so this only
                        // shows a toast. The sheet stays open, and pressing commit again restarts
                        // from the first picture.
                        ToastUtils.show(ProblemFeedbackActivity.this, "上传失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("upLoadImages", jsonObject.toString());
                            // A non-200 reply or a parse failure ends the chain through onError,
                            // which shows "上传失败".
                            if (jsonObject.optInt("code") == 200) {
                                String       imgUrl = jsonObject.optString("data");
                                imgUrlList.add(imgUrl);
                                imgPosition++;
                                if (imgPosition < selectProblemImg.size()) {
                                    upLoadImages(imgPosition);
                                } else {
                                    // Runs only after every picture has a URL; mImgUrls is built
                                    // from imgUrlList by Utils.listToString.
                                    mImgUrls = Utils.listToString(imgUrlList);
                                    LogUtils.e("yjy", mImgUrls);
                                    feedbackProblem();
                                }
                            } else {
                                onError(new IllegalStateException("code = " + jsonObject.optInt("code")));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }


    /**
     * Shows a progress dialog that cannot be cancelled, then posts the token, the text and
     * mImgUrls. mImgUrls holds either the URLs just uploaded or "" for a text-only submit.
     */
    private void feedbackProblem() {
        mDialog = ProgressDialog.createLoadingDialog(ProblemFeedbackActivity.this, "上传中");
        mDialog.setCancelable(false);
        mDialog.show();
        HttpRequest.getHttpInstance()
                .feedbackProblem((String) SPUtils.get(this, "user_token", ""), mContent, mImgUrls)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {

                    @Override
                    public void onCompleted() {
                        LogUtils.E("upLoadImage--", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("feedbackProblem--", "onError" + e.getMessage());
                        // The dialog is closed on every outcome. Only a 200 reply also shows the
                        // thank-you and closes the sheet; any other code leaves the sheet open
                        // with its text and picks so the user can try again.
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        ToastUtils.show(ProblemFeedbackActivity.this, "上传失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("upLoadImages", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                ToastUtils.show(ProblemFeedbackActivity.this, "感谢您的反馈");
                                dialogPlus.dismiss();
                            }
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            ToastUtils.show(ProblemFeedbackActivity.this, "上传失败");
                        }
                    }
                });
    }

    /**
     * Replaces the selection with the picker's result. Since the picker was opened with the old
     * picks, this result holds the whole new selection. setList is needed because the list object
     * is new.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PROBLEM_IMAGE) {
                selectProblemImg = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectProblemImg) {
                    Log.i("yjy", "压缩---->" + media.getCompressPath());
                }
                // adapter is the grid of the latest sheet, and the picker is only opened from that
                // grid.
                adapter.setList(selectProblemImg);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
