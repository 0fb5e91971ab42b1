// Stand-in for AllenVersionChecker's OnCancelListener (library not served): told when the update dialog is cancelled.
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
