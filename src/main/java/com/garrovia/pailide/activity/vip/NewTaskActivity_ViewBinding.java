/*
 * Binds NewTaskActivity's six view fields to their layout views by id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. findRequiredViewAsType
 * fails with a message naming the field when a view is missing or has the wrong type.
 * mRefreshLayout is not bound here; the activity sets it itself.
 */
package com.garrovia.pailide.activity.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.garrovia.pailide.widget.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewTaskActivity_ViewBinding implements Unbinder {
  public NewTaskActivity target;

  @UiThread
  public NewTaskActivity_ViewBinding(NewTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTaskActivity_ViewBinding(NewTaskActivity target, View source) {
    this.target = target;

    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mUserIcon'", CircleImageView.class);
    target.mUseName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUseName'", TextView.class);
    target.mUserVip = Utils.findRequiredViewAsType(source, R.id.img_user_vip, "field 'mUserVip'", ImageView.class);
    target.mRcvNew = Utils.findRequiredViewAsType(source, R.id.new_rcv, "field 'mRcvNew'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTvZl = Utils.findRequiredViewAsType(source, R.id.iv_zl, "field 'mTvZl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTaskActivity target = this.target;
    // Because the first unbind clears target, a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserIcon = null;
    target.mUseName = null;
    target.mUserVip = null;
    target.mRcvNew = null;
    target.mRefresh = null;
    target.mTvZl = null;
  }
}
