// Stand-in for WeChat OpenSDK's WXAPIFactory (payment SDK, not rebuilt). WeChat is taken as not installed:
// registerApp succeeds, sendReq sends nothing and answers false, so no payment ever completes.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.e("WXAPI", "WeChat not installed, " + req.getClass().getSimpleName() + " not sent");
                return false;
            }
        };
    }
}
