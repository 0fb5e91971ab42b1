// Stand-in for PictureSelector's PictureSelectionModel (the served versions have another API). forResult opens
// Android's own picker for the chosen media type (several items for MULTIPLE). Options of the library's own
// picker screen that the system picker does not have are accepted and ignored.
package com.luck.picture.lib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector mSelector;
    private final int mChooseMode;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private boolean mCrop;
    private boolean mCompress;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        mSelector = selector;
        mChooseMode = chooseMode;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        mSelector.loadImageEngine(engine);
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        mCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel cameraFileName(String name) {
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean b) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean b) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean b) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean b) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean b) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean b) {
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean b) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel isGif(boolean b) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean b) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean b) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean b) {
        return this;
    }

    public PictureSelectionModel cutOutQuality(int quality) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean b) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean b) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mChooseMode == PictureConfig.TYPE_IMAGE ? "image/*"
                : mChooseMode == PictureConfig.TYPE_VIDEO ? "video/*"
                : mChooseMode == PictureConfig.TYPE_AUDIO ? "audio/*" : "*/*");
        if (mSelectionMode == PictureConfig.MULTIPLE) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        PictureSelector.sAppContext = mSelector.mActivity.getApplicationContext();
        PictureSelector.sCrop = mCrop;
        PictureSelector.sCompress = mCompress;
        try {
            // If no app can handle the Intent, the error is only logged and no onActivityResult
            // arrives for this requestCode. PictureSelector starts its own picker screen instead.
            mSelector.mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("PictureSelector", "no picker: " + e.getMessage());
        }
    }
}
