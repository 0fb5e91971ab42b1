/*
 * Routes JPush broadcasts by their action string. For a received notification or a custom message,
 * it parses the extras JSON and, if it has a price, posts the red and bond amounts to
 * BaseActivity's static handler. For an opened notification, it starts either the app's launch
 * activity or SystemMessageActivity, depending on PackageUtils.isAppAlive. Posting requires
 * BaseActivity.mHandler to be set; otherwise the call throws and the catch in onReceive logs it.
 */
package com.garrovia.pailide.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.garrovia.pailide.activity.BaseActivity;
import com.garrovia.pailide.activity.SystemMessageActivity;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.PackageUtils;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private String TAG = "sxx";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, such as a missing or malformed extras JSON, is logged and ends handling
        // of this broadcast.
        try {
            // For broadcasts without extras this is null, so the extras reads below throw and the
            // exception is logged.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // A missing extras string also throws here, so nothing after it in this branch
                // runs.
                JSONObject extrasJson = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                String alert = bundle.getString("cn.jpush.android.ALERT");
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                String key1 = extrasJson.optString("key1", null);
                String key2 = extrasJson.optString("key2", null);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                // optString with a null fallback leaves price null only when the key is absent,
                // which is the case the check below skips.
                String price = extrasJson.optString("price", null);
                String bondPrice = extrasJson.optString("ensure_price", null);
                String redPrice = extrasJson.optString("red_price", null);
                LogUtils.e("yjy", "商品price" + price);
                // For example, extras {"price":"100","red_price":"5"} lead to sendMessage("100",
                // "5", null).
                if (price != null) {
                    sendMessage(price, redPrice, bondPrice);
                }
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                String mMessage = bundle.getString("cn.jpush.android.MESSAGE");
                // Parsed the same way as the notification branch; the message text itself is only
                // logged.
                JSONObject extrasJson = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                String price = extrasJson.optString("price", null);
                String bondPrice = extrasJson.optString("ensure_price", null);
                String redPrice = extrasJson.optString("red_price", null);
                LogUtils.e("yjy", "商品price" + price);
                if (price != null) {
                    sendMessage(price, redPrice, bondPrice);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                int isAlive = PackageUtils.isAppAlive(context, "com.garrovia.pailide");
                // Only a result of 0 takes the launch-intent path; any other value opens
                // SystemMessageActivity.
                if (isAlive == 0) {
                    // If the package has no launch intent, this is null and the next call throws
                    // into the catch.
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.garrovia.pailide");
                    // NEW_TASK is needed because a receiver context is not an Activity.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    launchIntent.putExtra("type", 1);
                    context.startActivity(launchIntent);
                } else {
                    Intent mainIntent = new Intent(context, SystemMessageActivity.class);
                    // CLEAR_TOP finishes activities above an existing SystemMessageActivity in its
                    // task instead of stacking a new one.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainIntent);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "[MyReceiver] failed to handle " + intent.getAction(), e);

        }
    }

    /**
     * Posts MSG_AUCTION_SUCCESS to the shared static handler on BaseActivity, with "red" and
     * "bond" strings in the data bundle.
     */
    private void sendMessage(String price, String red, String bond) {
        Bundle bundle = new Bundle();
        bundle.putString("red", red);
        bundle.putString("bond",bond);
        // obtainMessage sets the handler as target, so sendToTarget delivers on that handler's
        // thread.
        Message msg = BaseActivity.mHandler.obtainMessage();
        msg.what = BaseActivity.MSG_AUCTION_SUCCESS;
        msg.setData(bundle);
        msg.sendToTarget();
    }
}
