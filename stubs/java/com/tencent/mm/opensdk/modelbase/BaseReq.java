// Stand-in for WeChat OpenSDK's BaseReq (payment/sign-in SDK, not rebuilt): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
