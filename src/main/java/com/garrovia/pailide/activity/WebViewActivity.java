/*
 * Shows a web page under the base title bar. onCreate turns on JavaScript and DOM storage and sets
 * a plain WebViewClient, so links open in this view. It then loads the "url" extra when there is
 * one. Back steps through the page history before leaving.
 */
package com.garrovia.pailide.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.garrovia.pailide.R;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.widget.LollipopFixedWebView;

/**
 * Shows the page at the "url" extra under the base title bar, titled with the "title" extra.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Assigned in onCreate; onBackPressed and subclasses read it afterwards.
     */
    public LollipopFixedWebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText(getIntent().getStringExtra("title"));
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra, nothing is loaded and the view stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back pops one page of WebView history at a time, and the activity closes only when that
        // history is empty.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
