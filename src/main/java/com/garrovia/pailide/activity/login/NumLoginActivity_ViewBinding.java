/*
 * Connects NumLoginActivity to its layout in one pass. Fifteen views are assigned to activity
 * fields, and six of those are also click targets. Six more views are wired for clicks only, so
 * twelve views in all route taps to the single onClick method. Each clickable view is remembered
 * in a field here so unbind can detach its listener. Types are checked as views are cast, so a
 * layout element of another type fails at construction.
 */
package com.garrovia.pailide.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;

/**
 * Binds the @BindView fields and @OnClick methods of NumLoginActivity (written by hand in the form of
 * the checked-in bindings).
 */
public class NumLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  public NumLoginActivity target;
  /**
   * The twelve View fields from here down match the twelve listeners attached, one each, and exist
   * only so unbind can clear them.
   */
  public View mIvRegintView;
  public View mIvLogin1View;
  public View mIvLogin2View;
  public View mTvGetCodeView;
  public View mIvHideView;
  public View mIvShowView;
  public View mTvLoginCodeView;
  public View mTvLoginPasswordView;
  public View mTvRegisterView;
  public View mTvForgetView;
  public View mTvAgreementView;
  public View mIvLogin3View;

  @UiThread
  public NumLoginActivity_ViewBinding(NumLoginActivity target) {
    // Uses the decor view as the search root, so setContentView must have run first, or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NumLoginActivity_ViewBinding(final NumLoginActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view while it is found, cast, remembered and given a
    // listener.
    View view;
    // For a view that is both a field and a click target, it is found once and then cast. The
    // description names both uses, so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.iv_regint, "field 'mIvRegint' and method 'onClick'");
    // castView checks that the found view is a TextView and throws, naming mIvRegint, if it is
    // not.
    target.mIvRegint = Utils.castView(view, R.id.iv_regint, "field 'mIvRegint'", TextView.class);
    mIvRegintView = view;
    // All twelve listeners call the same onClick with the tapped view, which lets it branch on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_login1 and iv_login2 follow the same find, cast, remember and listen sequence as
    // iv_regint.
    view = Utils.findRequiredView(source, R.id.iv_login1, "field 'mIvLogin1' and method 'onClick'");
    target.mIvLogin1 = Utils.castView(view, R.id.iv_login1, "field 'mIvLogin1'", TextView.class);
    mIvLogin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login2, "field 'mIvLogin2' and method 'onClick'");
    target.mIvLogin2 = Utils.castView(view, R.id.iv_login2, "field 'mIvLogin2'", TextView.class);
    mIvLogin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text fields with no click handler use findRequiredViewAsType and get no entry among the
    // stored views.
    target.mEtPhone1 = Utils.findRequiredViewAsType(source, R.id.et_phone1, "field 'mEtPhone1'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // tv_get_code is kept both as the mTvGetCode field and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    mTvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPhone2 = Utils.findRequiredViewAsType(source, R.id.et_phone2, "field 'mEtPhone2'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // mIvHide and mIvShow are bound as two separate views, each with its own listener and stored
    // view.
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'mIvHide' and method 'onClick'");
    target.mIvHide = Utils.castView(view, R.id.iv_hide, "field 'mIvHide'", ImageView.class);
    mIvHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show, "field 'mIvShow' and method 'onClick'");
    target.mIvShow = Utils.castView(view, R.id.iv_show, "field 'mIvShow'", ImageView.class);
    mIvShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Four containers and mProgressbar are looked up as LinearLayout with no listeners. The
    // element at the progressbar id must be a LinearLayout or a subclass, or the cast throws.
    target.mLlLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_layout1, "field 'mLlLayout1'", LinearLayout.class);
    target.mLlLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_layout2, "field 'mLlLayout2'", LinearLayout.class);
    target.mLlLogin1 = Utils.findRequiredViewAsType(source, R.id.ll_login1, "field 'mLlLogin1'", LinearLayout.class);
    target.mLlLogin2 = Utils.findRequiredViewAsType(source, R.id.ll_login2, "field 'mLlLogin2'", LinearLayout.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", LinearLayout.class);
    // From here on the views are click-only: their descriptions name just the method, and no
    // activity field receives them.
    view = Utils.findRequiredView(source, R.id.tv_login_code, "method 'onClick'");
    mTvLoginCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_password, "method 'onClick'");
    mTvLoginPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    mTvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
    mTvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    mTvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_login3 is click-only, unlike iv_login1 and iv_login2, so it has no activity field and is
    // not among the fields nulled in unbind.
    view = Utils.findRequiredView(source, R.id.iv_login3, "method 'onClick'");
    mIvLogin3View = view;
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
    // The local copy is taken and the field nulled before any clearing, so a second call sees null
    // and throws instead of clearing twice.
    NumLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled in binding order, so any read of them after unbind yields null.
    target.mIvRegint = null;
    target.mIvLogin1 = null;
    target.mIvLogin2 = null;
    target.mEtPhone1 = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mEtPhone2 = null;
    target.mEtPassword = null;
    target.mIvHide = null;
    target.mIvShow = null;
    target.mLlLayout1 = null;
    target.mLlLayout2 = null;
    target.mLlLogin1 = null;
    target.mLlLogin2 = null;
    target.mProgressbar = null;

    // Each stored view loses its listener before its reference is dropped, so a later tap can no
    // longer reach the old activity.
    mIvRegintView.setOnClickListener(null);
    mIvRegintView = null;
    mIvLogin1View.setOnClickListener(null);
    mIvLogin1View = null;
    mIvLogin2View.setOnClickListener(null);
    mIvLogin2View = null;
    mTvGetCodeView.setOnClickListener(null);
    mTvGetCodeView = null;
    mIvHideView.setOnClickListener(null);
    mIvHideView = null;
    mIvShowView.setOnClickListener(null);
    mIvShowView = null;
    mTvLoginCodeView.setOnClickListener(null);
    mTvLoginCodeView = null;
    mTvLoginPasswordView.setOnClickListener(null);
    mTvLoginPasswordView = null;
    mTvRegisterView.setOnClickListener(null);
    mTvRegisterView = null;
    mTvForgetView.setOnClickListener(null);
    mTvForgetView = null;
    mTvAgreementView.setOnClickListener(null);
    mTvAgreementView = null;
    mIvLogin3View.setOnClickListener(null);
    mIvLogin3View = null;
  }
}
