/*
 * Wires ProfitRechargeActivity's view fields and click handler to a layout. The constructor looks
 * up each required view by id, and the quoted field or method name is used to report a missing
 * one. It then sets the four view fields on the target and attaches listeners that send clicks on
 * the recharge, Alipay and WeChat rows to clickBtn. The clickable views are kept in fields so
 * unbind can remove their listeners. unbind clears everything and may only run once.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;

public class ProfitRechargeActivity_ViewBinding implements Unbinder {
  public ProfitRechargeActivity target;

  public View viewRecharge;

  public View viewZfb;

  public View viewWx;

  @UiThread
  public ProfitRechargeActivity_ViewBinding(ProfitRechargeActivity target) {
    // Searches from the window's decor view, so the content view must already be set. onCreate
    // calls setContentView before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitRechargeActivity_ViewBinding(final ProfitRechargeActivity target, View source) {
    this.target = target;

    target.mTvBond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field 'mTvBond'", TextView.class);
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mEtPrice'", EditText.class);
    target.mIvZfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'mIvZfb'", ImageView.class);
    target.mIvWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'mIvWx'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_recharge, "method 'clickBtn'");
    viewRecharge = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on recharge does not start
    // gotoPay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zfb, "method 'clickBtn'");
    viewZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'clickBtn'");
    viewWx = view;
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
    ProfitRechargeActivity target = this.target;
    // The first call sets target to null, so a second call throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBond = null;
    target.mEtPrice = null;
    target.mIvZfb = null;
    target.mIvWx = null;

    // Removing the listeners keeps the views from holding a reference to the finished activity.
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewZfb.setOnClickListener(null);
    viewZfb = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
  }
}
