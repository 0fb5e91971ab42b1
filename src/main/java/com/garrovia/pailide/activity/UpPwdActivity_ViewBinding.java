/*
 * Generated ButterKnife binder that fills UpPwdActivity's three view fields from the layout and
 * forwards confirm button clicks to its onClick; unbind reverses this and may run only once.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;

public class UpPwdActivity_ViewBinding implements Unbinder {
  public UpPwdActivity target;

  public View view7f080130;

  @UiThread
  public UpPwdActivity_ViewBinding(UpPwdActivity target) {
    // The one-argument form searches the whole window's decor view, so it must run after the
    // activity has set its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpPwdActivity_ViewBinding(final UpPwdActivity target, View source) {
    this.target = target;

    View view;
    target.id_new_et = Utils.findRequiredViewAsType(source, R.id.id_new_et, "field 'id_new_et'", EditText.class);
    target.id_confirm_et = Utils.findRequiredViewAsType(source, R.id.id_confirm_et, "field 'id_confirm_et'", EditText.class);
    // A missing id fails here with a message naming the field and method; the raw view is kept in
    // view7f080130 so unbind can later clear its listener.
    view = Utils.findRequiredView(source, R.id.id_confirm_bt, "field 'id_confirm_bt' and method 'onClick'");
    target.id_confirm_bt = Utils.castView(view, R.id.id_confirm_bt, "field 'id_confirm_bt'", Button.class);
    view7f080130 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so one burst of taps leads to a
    // single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpPwdActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_new_et = null;
    target.id_confirm_et = null;
    target.id_confirm_bt = null;

    view7f080130.setOnClickListener(null);
    view7f080130 = null;
  }
}
