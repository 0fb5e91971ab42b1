/*
 * Deep-link target that reads the launching Intent's data URI and logs its scheme, host, port,
 * path and the type, id, newbiesgid and storegid query parameters. It closes itself when the host
 * is 8888.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.garrovia.pailide.R;

public class PayTestActivity extends AppCompatActivity {
    public String TAG = "sxx";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        Intent intent = getIntent();
        Log.e(TAG, "japyapp:" +intent.getScheme());
        // The activity must be started with a data URI; getData() returns null otherwise, and the
        // next line throws.
        Uri uri = intent.getData();
        String scheme = uri.getScheme();
        Log.e(TAG, "scheme: "+scheme);
        String host = uri.getHost();
        Log.e(TAG, "host: "+host);
        // Uri.getPort() returns -1 when the URI names no port, and absent query parameters come
        // back as null.
        int port = uri.getPort();
        Log.e(TAG, "port: "+port);
        String path = uri.getPath();
        Log.e(TAG, "path: "+path);
        String type = uri.getQueryParameter("type");
        Log.e(TAG, "type: "+type);
        String id = uri.getQueryParameter("id");
        Log.e(TAG, "queryParameter: "+id);
        String newbiesgid = uri.getQueryParameter("newbiesgid");
        Log.e(TAG, "queryParameter+newbiesgid: "+newbiesgid);
        String storegid = uri.getQueryParameter("storegid");
        Log.e(TAG, "queryParamete+storegid: "+storegid);
        // getHost() can be null for some URIs.
        if ("8888".equals(uri.getHost())){
            finish();
        }
    }
}
