/*
 * Binds MyBondActivity: eight views go into its fields, and six views get click listeners that
 * forward to clickBtn. ll_bond2 is both a field and a click target, so it is looked up once and
 * then cast. The click-only views are kept in this class's fields for unbind. unbind nulls the
 * fields, detaches every listener and throws if it is run twice.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBondActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call can be detected.
   */
  public MyBondActivity target;

  /**
   * Kept so unbind can detach listeners. llBond2View is the same object as the activity's
   * mLlBond2.
   */
  public View llBond2View;
  public View tvRechargeView;
  public View ivRechargeView;
  public View llApplyBondView;
  public View llBondDetailView;
  public View llBondApplyDetailView;

  @UiThread
  public MyBondActivity_ViewBinding(MyBondActivity target) {
    // Searches the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBondActivity_ViewBinding(final MyBondActivity target, View source) {
    this.target = target;

    View view;
    target.mTvBond1 = Utils.findRequiredViewAsType(source, R.id.tv_bzj1, "field 'mTvBond1'", TextView.class);
    target.mTvBond2 = Utils.findRequiredViewAsType(source, R.id.tv_bzj2, "field 'mTvBond2'", TextView.class);
    target.mTvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'mTvType1'", TextView.class);
    target.mTvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'mTvType2'", TextView.class);
    target.mLlBond1 = Utils.findRequiredViewAsType(source, R.id.ll_bond1, "field 'mLlBond1'", LinearLayout.class);
    // Looked up as a plain View first so the same object can be cast into mLlBond2 and given a
    // listener. castView throws, naming the field, when the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_bond2, "field 'mLlBond2' and method 'clickBtn'");
    target.mLlBond2 = Utils.castView(view, R.id.ll_bond2, "field 'mLlBond2'", LinearLayout.class);
    llBond2View = view;
    // A debounced click is dropped while a runnable posted after an earlier accepted debounced
    // click has not yet run. clickBtn receives the clicked view and switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLlNoBond = Utils.findRequiredViewAsType(source, R.id.ll_no_bond, "field 'mLlNoBond'", LinearLayout.class);
    // tv_recharge and iv_recharge have separate clickBtn branches with the same effect, so either
    // one opens the recharge screen.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'clickBtn'");
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recharge, "method 'clickBtn'");
    ivRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_bond, "method 'clickBtn'");
    llApplyBondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bond_detail, "method 'clickBtn'");
    llBondDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // The last of six click targets. Every one of them calls the same clickBtn, which is why each
    // passes the clicked view through.
    view = Utils.findRequiredView(source, R.id.ll_bond_apply_detail, "method 'clickBtn'");
    llBondApplyDetailView = view;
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
    MyBondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind throws instead of nulling again.
    this.target = null;

    target.mTvBond1 = null;
    target.mTvBond2 = null;
    target.mTvType1 = null;
    target.mTvType2 = null;
    target.mLlBond1 = null;
    target.mLlBond2 = null;
    target.mRefresh = null;
    target.mLlNoBond = null;

    // The listeners hold the final activity reference. Removing them before releasing the views
    // lets the activity be collected even if a view outlives it.
    llBond2View.setOnClickListener(null);
    llBond2View = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    ivRechargeView.setOnClickListener(null);
    ivRechargeView = null;
    llApplyBondView.setOnClickListener(null);
    llApplyBondView = null;
    llBondDetailView.setOnClickListener(null);
    llBondDetailView = null;
    llBondApplyDetailView.setOnClickListener(null);
    llBondApplyDetailView = null;
  }
}
