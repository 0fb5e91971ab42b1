/*
 * Connects HomeHistoryActivity's bound fields to the views with matching ids and routes clicks on
 * tv_time_choose, ll_today and ll_yesterday to the activity's onClick. Each lookup throws an
 * exception naming the field or method if its id is absent from the layout. Every click passes
 * through a DebouncingOnClickListener before it reaches onClick. unbind may run once: it nulls
 * each field it set, detaches the three listeners, and throws on a second call.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;

public class HomeHistoryActivity_ViewBinding implements Unbinder {
  private HomeHistoryActivity target;

  /**
   * view7f0802eb, view7f080182 and view7f080190 keep the tv_time_choose, ll_today and ll_yesterday
   * views, in that order, so unbind can remove their listeners.
   */
  private View view7f0802eb;

  private View view7f080182;

  private View view7f080190;

  public HomeHistoryActivity_ViewBinding(HomeHistoryActivity target) {
    // With only an activity, its window's decor view is the root searched for the ids, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeHistoryActivity_ViewBinding(final HomeHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRcvHistory = Utils.findRequiredViewAsType(source, R.id.rcv_history, "field 'mRcvHistory'", RecyclerView.class);
    target.mTvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'mTvToday'", TextView.class);
    target.viewToday = Utils.findRequiredView(source, R.id.view_today, "field 'viewToday'");
    target.mTvYesterday = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'mTvYesterday'", TextView.class);
    target.viewYesterday = Utils.findRequiredView(source, R.id.view_yesterday, "field 'viewYesterday'");
    // tv_time_choose is both a bound field and a click source, so it is found once as a plain
    // View, cast for the field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_time_choose, "field 'tv_time_choose' and method 'onClick'");
    target.tv_time_choose = Utils.castView(view, R.id.tv_time_choose, "field 'tv_time_choose'", RelativeLayout.class);
    view7f0802eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.history_time = Utils.findRequiredViewAsType(source, R.id.history_time, "field 'history_time'", TextView.class);
    // ll_today and ll_yesterday have no field; they are looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_today, "method 'onClick'");
    view7f080182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yesterday, "method 'onClick'");
    view7f080190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.mFooter = null;
    target.mLoading = null;
    target.mRefresh = null;
    target.mRcvHistory = null;
    target.mTvToday = null;
    target.viewToday = null;
    target.mTvYesterday = null;
    target.viewYesterday = null;
    target.tv_time_choose = null;
    target.history_time = null;

    view7f0802eb.setOnClickListener(null);
    view7f0802eb = null;
    view7f080182.setOnClickListener(null);
    view7f080182 = null;
    view7f080190.setOnClickListener(null);
    view7f080190 = null;
  }
}
