/*
 * Binds a HistoryFragment's view fields to widgets found by id in a layout, and routes clicks on
 * three of those widgets to the fragment's onClick. The constructor looks each view up in the
 * source view. A missing view or one of the wrong type makes it fail with the quoted field or
 * method name. The three click targets are kept in fields so that unbind can detach their
 * listeners later. Bind first and unbind once, because a second unbind throws.
 */
package com.garrovia.pailide.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;

public class HistoryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment receiving the views until unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  public HistoryFragment target;

  public View view7f0803c3;

  public View view7f080200;

  public View view7f080212;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // Reused for each of the three click targets, and each one is copied into its own field before
    // its listener is attached.
    View view;
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRcvHistory = Utils.findRequiredViewAsType(source, R.id.rcv_history, "field 'mRcvHistory'", RecyclerView.class);
    target.mTvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'mTvToday'", TextView.class);
    target.viewToday = Utils.findRequiredView(source, R.id.view_today, "field 'viewToday'");
    target.mTvYesterday = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'mTvYesterday'", TextView.class);
    target.viewYesterday = Utils.findRequiredView(source, R.id.view_yesterday, "field 'viewYesterday'");
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.tv_time_choose, "field 'tv_time_choose' and method 'onClick'");
    target.tv_time_choose = Utils.castView(view, R.id.tv_time_choose, "field 'tv_time_choose'", RelativeLayout.class);
    view7f0803c3 = view;
    // The debouncing listener filters rapid repeat clicks before calling onClick with the clicked
    // view, so the fragment must tell the three sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.history_time = Utils.findRequiredViewAsType(source, R.id.history_time, "field 'history_time'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mTitle'", LinearLayout.class);
    // This id is bound only for its click and gets no field on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_today, "method 'onClick'");
    view7f080200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yesterday, "method 'onClick'");
    view7f080212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // Guards against unbinding twice, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment's fields so that any later unbind call fails fast.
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
    target.mTitle = null;

    // Detaching each listener drops the anonymous listener that still references the fragment, and
    // then the stored view is released too.
    view7f0803c3.setOnClickListener(null);
    view7f0803c3 = null;
    view7f080200.setOnClickListener(null);
    view7f080200 = null;
    view7f080212.setOnClickListener(null);
    view7f080212 = null;
  }
}
