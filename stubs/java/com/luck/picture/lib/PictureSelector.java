// Stand-in for PictureSelector (the served versions have another API). The picking is handed to Android's own
// picker; obtainMultipleResult turns what it returns into LocalMedia, copying each file into the app's cache
// (that copy is the cut/compress path when cropping/compressing was asked for; nothing is cropped or
// re-encoded). External preview shows the pictures in a full-screen dialog; video and audio go to ACTION_VIEW.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    /** Set by the last forResult, read by obtainMultipleResult. */
    static Context sAppContext;
    static boolean sCrop;
    static boolean sCompress;

    final Activity mActivity;
    private ImageEngine mEngine;
    private PictureParameterStyle mStyle;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    public PictureSelector setPictureStyle(PictureParameterStyle style) {
        mStyle = style;
        return this;
    }

    /**
     * Nothing is stored. The preview here has no save option at all, while in PictureSelector this
     * flag governs saving from its preview.
     */
    public PictureSelector isNotPreviewDownload(boolean notPreviewDownload) {
        return this;
    }

    public PictureSelector loadImageEngine(ImageEngine engine) {
        mEngine = engine;
        return this;
    }

    /** Shows the pictures from position on; a tap shows the next one, the last tap closes. */
    public void openExternalPreview(final int position, final List<LocalMedia> medias) {
        // Only forward taps move between pictures: there is no swiping and no way back, unlike
        // PictureSelector's paged preview. An empty list or an out-of-range position opens no
        // dialog.
        if (medias == null || position < 0 || position >= medias.size()) return;
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ImageView image = new ImageView(mActivity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final int[] current = {position};
        show(image, medias.get(position));
        image.setOnClickListener(v -> {
            if (++current[0] < medias.size()) {
                show(image, medias.get(current[0]));
            } else {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void show(ImageView image, LocalMedia media) {
        String path = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
        if (mEngine != null) {
            mEngine.loadImage(mActivity, path, image);
        } else {
            Glide.with(mActivity).load(path).into(image);
        }
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        if (path == null) return;
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mActivity.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "no player: " + e.getMessage());
        }
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            // Duration, originalPath and isOriginal are never set here, so a picked video or audio
            // item reports a duration of 0 ms. PictureSelector fills in the duration of the media
            // it returns.
            LocalMedia media = new LocalMedia();
            media.setPath("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
            String mime = sAppContext == null ? null : sAppContext.getContentResolver().getType(uri);
            if (mime == null) {
                String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            }
            media.setMimeType(mime);
            media.setChooseModel(PictureMimeType.getMimeType(mime));
            String copy = sAppContext == null ? null : copy(sAppContext, uri, mime, i);
            if (copy != null) {
                if (SdkVersionUtils.checkedAndroid_Q()) media.setAndroidQToPath(copy);
                if (sCrop) {
                    media.setCut(true);
                    media.setCutPath(copy);
                }
                if (sCompress) {
                    media.setCompressed(true);
                    media.setCompressPath(copy);
                }
            }
            result.add(media);
        }
        return result;
    }

    private static String copy(Context context, Uri uri, String mime, int index) {
        String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File dir = new File(context.getCacheDir(), "picture");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + (ext == null ? "" : "." + ext));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new java.io.IOException("cannot open " + uri);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "copy failed: " + e.getMessage());
            file.delete();
            return null;
        }
    }
}
