// Stand-in for AllenVersionChecker's UIData (library not served): title, content and download URL of an update.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    private String mTitle;
    private String mContent;
    private String mDownloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        mTitle = title;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public UIData setContent(String content) {
        mContent = content;
        return this;
    }

    public String getContent() {
        return mContent;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }
}
