/*
 * Binds UserVipActivity's annotated fields to views in a view tree and wires the five clickable
 * views to its vipBtn handler. The constructor looks each view up by id, checks its type and
 * stores it on the activity, failing for any missing required view. Views that carry a click
 * listener are also kept in fields here, so unbind can remove their listeners and clear every
 * reference in one call.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.garrovia.pailide.widget.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserVipActivity_ViewBinding implements Unbinder {
  public UserVipActivity target;

  public View btnSignView;
  public View isAgreeView;
  public View tvHyzcView;
  public View tvVipZcView;
  public View llUpVipView;

  /**
   * Uses the activity window's decor view as the root, so all ids are searched in the whole window
   * content.
   */
  @UiThread
  public UserVipActivity_ViewBinding(UserVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserVipActivity_ViewBinding(final UserVipActivity target, View source) {
    this.target = target;

    View view;
    target.mRcvVipKind = Utils.findRequiredViewAsType(source, R.id.rcv_vip_kind, "field 'mRcvVipKind'", RecyclerView.class);
    target.mRvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'mRvTask'", RecyclerView.class);
    // The description string names both the field and the method, so a lookup failure reports both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign' and method 'vipBtn'");
    target.mBtnSign = Utils.castView(view, R.id.btn_sign, "field 'mBtnSign'", ImageView.class);
    btnSignView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap on the sign
    // button reaches vipBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipBtn(p0);
      }
    });
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mUserIcon'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mVip'", ImageView.class);
    target.mGrowthValue = Utils.findRequiredViewAsType(source, R.id.tv_czz, "field 'mGrowthValue'", TextView.class);
    target.mDifferenceValue = Utils.findRequiredViewAsType(source, R.id.tv_difference_value, "field 'mDifferenceValue'", TextView.class);
    target.mProgressBarVip = Utils.findRequiredViewAsType(source, R.id.progress_vip, "field 'mProgressBarVip'", ProgressBar.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.is_agree, "field 'mIsAgee' and method 'vipBtn'");
    target.mIsAgee = Utils.castView(view, R.id.is_agree, "field 'mIsAgee'", ImageView.class);
    isAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hyzc, "field 'mTvHyzc' and method 'vipBtn'");
    target.mTvHyzc = Utils.castView(view, R.id.tv_hyzc, "field 'mTvHyzc'", TextView.class);
    tvHyzcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_zc, "field 'mTvVzc' and method 'vipBtn'");
    target.mTvVzc = Utils.castView(view, R.id.tv_vip_zc, "field 'mTvVzc'", TextView.class);
    tvVipZcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipBtn(p0);
      }
    });
    // This view has no field on the activity, so it is kept only here, for its listener to be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.ll_up_vip, "method 'vipBtn'");
    llUpVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipBtn(p0);
      }
    });
  }

  /**
   * May run once per binding: the target is cleared first, so a second call throws
   * IllegalStateException instead of touching cleared fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserVipActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRcvVipKind = null;
    target.mRvTask = null;
    target.mBtnSign = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mVip = null;
    target.mGrowthValue = null;
    target.mDifferenceValue = null;
    target.mProgressBarVip = null;
    target.mRefresh = null;
    target.mIsAgee = null;
    target.mTvHyzc = null;
    target.mTvVzc = null;

    // Listeners are detached before the view references are dropped, so the views no longer hold
    // callbacks into the activity.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    isAgreeView.setOnClickListener(null);
    isAgreeView = null;
    tvHyzcView.setOnClickListener(null);
    tvHyzcView = null;
    tvVipZcView.setOnClickListener(null);
    tvVipZcView = null;
    llUpVipView.setOnClickListener(null);
    llUpVipView = null;
  }
}
