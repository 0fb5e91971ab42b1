// Stand-in for AllenVersionChecker's DownloadBuilder (library not served). executeMission shows the app's own
// dialog and wires the views with ids versionchecklib_version_dialog_commit / _cancel (looked up by name, if the
// layout has them). Confirm downloads the APK with OkHttp into the cache dir and opens the installer through
// the app's <package>.FileProvider (its paths must cover the cache dir); a failure shows the app's failure
// dialog; a cancel tells OnCancelListener.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class DownloadBuilder {
    private static final String TAG = "DownloadBuilder";
    private final UIData mUIData;
    private boolean mForceRedownload;
    private CustomVersionDialogListener mDialogListener;
    private NotificationBuilder mNotificationBuilder;
    private OnCancelListener mOnCancelListener;
    private CustomDownloadFailedListener mFailedListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public DownloadBuilder(UIData uiData) {
        mUIData = uiData;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        mForceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        mDialogListener = listener;
        return this;
    }

    /**
     * The notification settings are only stored here and never read, so a download posts no
     * notification, unlike the library, which shows the download's progress in one.
     */
    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        mNotificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener listener) {
        mOnCancelListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadFailedListener(CustomDownloadFailedListener listener) {
        mFailedListener = listener;
        return this;
    }

    public void executeMission(final Context context) {
        final Dialog dialog = mDialogListener == null ? null : mDialogListener.getCustomVersionDialog(context, mUIData);
        // With no custom dialog this stub starts the download at once, unlike the library, which
        // then shows its own default update dialog first.
        if (dialog == null) {
            download(context);
            return;
        }
        dialog.setOnCancelListener(d -> {
            if (mOnCancelListener != null) mOnCancelListener.onCancel();
        });
        View commit = findView(context, dialog, "versionchecklib_version_dialog_commit");
        if (commit != null) {
            commit.setOnClickListener(v -> {
                dialog.dismiss();
                download(context);
            });
        }
        View cancel = findView(context, dialog, "versionchecklib_version_dialog_cancel");
        if (cancel != null) cancel.setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    private static View findView(Context context, Dialog dialog, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private void download(final Context context) {
        final Context app = context.getApplicationContext();
        final File apk = new File(app.getCacheDir(), app.getPackageName() + ".apk");
        if (!mForceRedownload && apk.isFile()) {
            install(context, apk);
            return;
        }
        final String url = mUIData == null ? null : mUIData.getDownloadUrl();
        new Thread(() -> {
            File part = new File(apk.getPath() + ".part");
            try {
                if (url == null || url.isEmpty()) throw new IOException("no download url");
                Request request = new Request.Builder().url(url).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
                    try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                        sink.writeAll(response.body().source());
                    }
                }
                if (!part.renameTo(apk)) throw new IOException("cannot save " + apk);
                mMainHandler.post(() -> install(context, apk));
            } catch (Exception e) {
                Log.e(TAG, "download failed: " + e.getMessage());
                part.delete();
                mMainHandler.post(() -> failed(context));
            }
        }).start();
    }

    private void install(Context context, File apk) {
        Context app = context.getApplicationContext();
        try {
            Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".FileProvider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            app.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "install failed: " + e.getMessage());
            failed(context);
        }
    }

    private void failed(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        Dialog dialog = mFailedListener == null ? null : mFailedListener.getCustomDownloadFailed(context, mUIData);
        if (dialog != null) dialog.show();
    }
}
