/*
 * Generated ButterKnife binder for UpdateZFBMessageActivity: it fills mTvName and mEtAccount from
 * the layout and routes tv_submit clicks to clickBtn, while unbind clears both fields and detaches
 * the listener.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;

public class UpdateZFBMessageActivity_ViewBinding implements Unbinder {
  public UpdateZFBMessageActivity target;

  public View view7f0803bc;

  @UiThread
  public UpdateZFBMessageActivity_ViewBinding(UpdateZFBMessageActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateZFBMessageActivity_ViewBinding(final UpdateZFBMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvName'", TextView.class);
    // et_account is bound as a TextView, which covers the getText and setHint calls the activity
    // makes on it.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", TextView.class);
    // tv_submit has no field of its own; its view is kept only in view7f0803bc so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'clickBtn'");
    view7f0803bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateZFBMessageActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mEtAccount = null;

    view7f0803bc.setOnClickListener(null);
    view7f0803bc = null;
  }
}
