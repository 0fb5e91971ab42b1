/*
 * Overlays a web page. start puts the url in the extras and launches this activity. onCreate loads
 * the page into a WebView with JavaScript on and a transparent background, and the close button
 * finishes the activity.
 */
package com.garrovia.pailide.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.garrovia.pailide.R;
import com.garrovia.pailide.widget.LollipopFixedWebView;

/**
 * A translucent page over the current screen showing the given url; the close button ends it.
 */
public class PopLayerActivity extends AppCompatActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PopLayerActivity.class);
        intent.putExtra("url", url);
        // A context that is not an activity, such as the application context, has no task to start
        // into, so NEW_TASK is needed or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_layer);
        LollipopFixedWebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // 0 is fully transparent ARGB, so the WebView paints no backdrop of its own behind the
        // page.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
    }
}
