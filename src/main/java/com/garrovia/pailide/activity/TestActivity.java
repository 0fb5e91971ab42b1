/*
 * Handles an incoming link Intent. It logs the URI's parts, then uses the host, the path and the
 * query parameters to open a goods detail, store or main screen, and it finishes itself on every
 * path. Only the host main can launch anything; a link with any other host, or an Intent with no
 * URI, just closes the activity.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.garrovia.pailide.R;

public class TestActivity extends AppCompatActivity {
    public String TAG="sxx";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        Intent intent=getIntent();
        Log.e(TAG,"scheme:"+intent.getScheme());
        Uri uri=intent.getData();
        // getData() may be null when there is no URI; there is nothing to open then.
        if (uri == null) {
            finish();
            return;
        }
        Log.e(TAG,"scheme: "+uri.getScheme());
        Log.e(TAG,"host: "+uri.getHost());
        Log.e(TAG,"port: "+uri.getPort());
        Log.e(TAG,"path: "+uri.getPath());
        Log.e(TAG,"type: "+uri.getQueryParameter("type"));
        Log.e(TAG,"queryParameter: "+uri.getQueryParameter("id"));
        Log.e(TAG,"queryParameter+newbiesgid: "+uri.getQueryParameter("newbiesgid"));
        Log.e(TAG,"queryParamete+storegid: "+uri.getQueryParameter("storegid"));
        // Any query parameter missing from the link comes back as null.
        String host = uri.getHost();
        String path = uri.getPath();
        String type=uri.getQueryParameter("type");
        String id=uri.getQueryParameter("id");
        String newbiesgid=uri.getQueryParameter("newbiesgid");
        String storegid=uri.getQueryParameter("storegid");
        if ("main".equals(host)){
//            判断拍卖详情，判断新人首拍商品，判断商家商品详情
            if ("/share".equals(path)){
                // The keys are checked in the order id, newbiesgid, storegid, and the first
                // non-empty one wins: main/share?newbiesgid=7&storegid=9 opens
                // NewbiesGoodsDetailActivity with shopId 7.
                if (id!=null&&!TextUtils.isEmpty(id)){
                    Intent intent1 = new Intent(this, AuctionGoodsDetailActivity.class);
                    intent1.putExtra("shopId", id);
                    startActivity(intent1);
                    finish();
                    return;
                }
                if (newbiesgid!=null&&!TextUtils.isEmpty(newbiesgid)){
                    Intent intent1 = new Intent(this, NewbiesGoodsDetailActivity.class);
                    intent1.putExtra("shopId", newbiesgid);
                    startActivity(intent1);
                    finish();
                    return;
                }
                if (storegid!=null&&!TextUtils.isEmpty(storegid)){
                    Intent intent1 = new Intent(this, StoreGoodsDetailActivity.class);
                    intent1.putExtra("shopId", storegid);
                    startActivity(intent1);
                    finish();
                    return;
                }
            }

            // Reached when host is main and no share target applied. type "2" opens the store page
            // using storegid as its id; any other non-empty type launches nothing and this activity
            // finishes.
            if (type!=null&&!TextUtils.isEmpty(type)){
                if (type.equals("2")) {
                    // The store page takes its id from storegid, not from id.
                    Intent intent1 = new Intent(this, StoreDetailActivity.class);
                    intent1.putExtra("storeId", storegid);
                    startActivity(intent1);
                    finish();
                }
            }else {
                // A link under main with no type parameter opens MainActivity.
                startActivity(new Intent(this,MainActivity.class));
                finish();
            }


        }
        // Reached on every path that did not return, including a host other than main; branches
        // that already finished call it a second time.
        finish();
    }
}
