/*
 * Binds four views of a follow-list screen onto the activity's fields, and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each id and casts it to the field's type, and it fails if a view is missing or has the wrong
 * type. unbind may run only once; after it the fields are null and the binding holds no activity.
 */
package com.garrovia.pailide.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;

public class MyFollowActivity_ViewBinding implements Unbinder {
  private MyFollowActivity target;

  public MyFollowActivity_ViewBinding(MyFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFollowActivity_ViewBinding(MyFollowActivity target, View source) {
    this.target = target;

    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRcvFollow = Utils.findRequiredViewAsType(source, R.id.rcv_my_attention, "field 'mRcvFollow'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyFollowActivity target = this.target;
    // The target field doubles as the "still bound" flag, so a second unbind throws instead of
    // silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooter = null;
    target.mLoading = null;
    target.mRefresh = null;
    target.mRcvFollow = null;
  }
}
