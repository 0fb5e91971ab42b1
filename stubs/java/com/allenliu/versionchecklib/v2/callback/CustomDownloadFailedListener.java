// Stand-in for AllenVersionChecker's CustomDownloadFailedListener (library not served): the app builds the
// dialog shown when the download fails (it may return null).
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomDownloadFailedListener {
    Dialog getCustomDownloadFailed(Context context, UIData versionBundle);
}
