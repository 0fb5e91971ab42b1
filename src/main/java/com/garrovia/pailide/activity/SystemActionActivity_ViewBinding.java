/*
 * Binds the system action screen's single web view into the activity's field, and clears that
 * field again on unbind. No click listeners are involved.
 */
package com.garrovia.pailide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.garrovia.pailide.widget.LollipopFixedWebView;

public class SystemActionActivity_ViewBinding implements Unbinder {
  public SystemActionActivity target;

  @UiThread
  public SystemActionActivity_ViewBinding(SystemActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemActionActivity_ViewBinding(SystemActionActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not that web view class.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", LollipopFixedWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemActionActivity target = this.target;
    // A repeated unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
