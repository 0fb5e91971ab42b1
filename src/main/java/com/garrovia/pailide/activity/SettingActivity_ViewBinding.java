/*
 * Wires SettingActivity's layout to its fields and click handler. The constructor finds each
 * required view in the given root, assigns it to the activity's field, and sends taps on ten ids
 * to clickBtn through debounced listeners, keeping the clickable views in its own fields. unbind
 * later reverses this: it nulls the activity's view fields, removes each listener, and may run
 * only once.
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
import com.garrovia.pailide.widget.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Binding object for one SettingActivity instance; it holds the target until unbind clears it.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; a null value here is how unbind detects a second call.
   */
  public SettingActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners; of these, only ll_rz and
   * ll_account also have fields in the activity.
   */
  public View llRzView;

  public View llAccountView;

  public View llSelHeadView;

  public View llModifyNicknameView;

  public View llPayPasswordView;

  public View llExitView;

  public View llCleanCacheView;

  public View llVersionView;

  public View tvFuwuView;

  public View tvYinsiView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be inside this
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view has another type, and
    // the quoted text names the field in that error.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    // ll_rz is both a field and a click source, so the view is found once, cast for the field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_rz, "field 'll_rz' and method 'clickBtn'");
    target.ll_rz = Utils.castView(view, R.id.ll_rz, "field 'll_rz'", LinearLayout.class);
    llRzView = view;
    // ButterKnife's debounced listener ignores further taps until the main thread has handled the
    // first, so a fast double tap runs clickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'mAccount' and method 'clickBtn'");
    target.mAccount = Utils.castView(view, R.id.ll_account, "field 'mAccount'", LinearLayout.class);
    llAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    // Rows bound only for clicks get no activity field; the view is stored here so unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.ll_sel_head, "method 'clickBtn'");
    llSelHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_nickname, "method 'clickBtn'");
    llModifyNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_password, "method 'clickBtn'");
    llPayPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exit, "method 'clickBtn'");
    llExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean_cache, "method 'clickBtn'");
    llCleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    // ll_version is wired to clickBtn like the other rows, and what its tap does depends on the
    // switch there.
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'clickBtn'");
    llVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fuwu, "method 'clickBtn'");
    tvFuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'clickBtn'");
    tvYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree.
    target.mRefresh = null;
    target.mLoading = null;
    target.mFooter = null;
    target.mIvUser = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvRealName = null;
    target.mTvStatus = null;
    target.mTvCacheSize = null;
    target.mTvVersion = null;
    target.ll_rz = null;
    target.mAccount = null;

    // Removing each listener drops the views' references to the target captured by the anonymous
    // listeners.
    llRzView.setOnClickListener(null);
    llRzView = null;
    llAccountView.setOnClickListener(null);
    llAccountView = null;
    llSelHeadView.setOnClickListener(null);
    llSelHeadView = null;
    llModifyNicknameView.setOnClickListener(null);
    llModifyNicknameView = null;
    llPayPasswordView.setOnClickListener(null);
    llPayPasswordView = null;
    llExitView.setOnClickListener(null);
    llExitView = null;
    llCleanCacheView.setOnClickListener(null);
    llCleanCacheView = null;
    llVersionView.setOnClickListener(null);
    llVersionView = null;
    tvFuwuView.setOnClickListener(null);
    tvFuwuView = null;
    tvYinsiView.setOnClickListener(null);
    tvYinsiView = null;
  }
}
