/*
 * Binds VipPayActivity's views by id and routes clicks on both method icons and the pay button to
 * its single onClick, which switches on the view id. The three clickable views are kept in fields
 * so unbind can detach their listeners. DebouncingOnClickListener filters rapid repeat taps before
 * calling onClick. The one-argument constructor searches the activity's decor view, and a missing
 * or wrongly typed view fails with a message naming the field or method.
 */
package com.garrovia.pailide.activity.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;

public class VipPayActivity_ViewBinding implements Unbinder {
  public VipPayActivity target;

  public View ivType1View;
  public View ivType2View;
  public View ivPayView;

  @UiThread
  public VipPayActivity_ViewBinding(VipPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPayActivity_ViewBinding(final VipPayActivity target, View source) {
    this.target = target;

    View view;
    // Each icon is looked up once, cast into its field and also given the click listener, so the
    // same view serves both bindings.
    view = Utils.findRequiredView(source, R.id.iv_type1, "field 'mIvType1' and method 'onClick'");
    target.mIvType1 = Utils.castView(view, R.id.iv_type1, "field 'mIvType1'", ImageView.class);
    ivType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type2, "field 'mIvType2' and method 'onClick'");
    target.mIvType2 = Utils.castView(view, R.id.iv_type2, "field 'mIvType2'", ImageView.class);
    ivType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTvPayPrice'", TextView.class);
    // The pay button has no field in the activity; only its click is bound, so ivPayView holds the
    // one reference unbind needs.
    view = Utils.findRequiredView(source, R.id.iv_pay, "method 'onClick'");
    ivPayView = view;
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
    VipPayActivity target = this.target;
    // unbind may run only once. Removing the listeners stops the views from calling onClick on an
    // activity whose fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvType1 = null;
    target.mIvType2 = null;
    target.mTvPayPrice = null;

    ivType1View.setOnClickListener(null);
    ivType1View = null;
    ivType2View.setOnClickListener(null);
    ivType2View = null;
    ivPayView.setOnClickListener(null);
    ivPayView = null;
  }
}
