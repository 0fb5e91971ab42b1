// Stand-in for JVerification's VerifyListener (carrier one-tap sign-in, not rebuilt).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
