/*
 * Connects MyWalletActivity's fields to the views in its layout and sends clicks on the two button
 * rows to clickBtn, which tells them apart by view id. References to the clickable rows are kept
 * so that unbind can detach their listeners, and unbind also nulls every view field. The
 * one-argument constructor searches the window's decor view, and each lookup throws if its view is
 * missing or has a different type.
 */
package com.garrovia.pailide.activity;

import android.view.View;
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

public class MyWalletActivity_ViewBinding implements Unbinder {
  public MyWalletActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  public View llApplyProfitView;

  public View llDetailRecordView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mTvUseableProfit = Utils.findRequiredViewAsType(source, R.id.tv_useable_profit, "field 'mTvUseableProfit'", TextView.class);
    target.mTvSumProfit = Utils.findRequiredViewAsType(source, R.id.tv_sum_profit, "field 'mTvSumProfit'", TextView.class);
    target.mTvTodayProfit = Utils.findRequiredViewAsType(source, R.id.tv_today_profit, "field 'mTvTodayProfit'", TextView.class);
    target.mRcvDetail = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mRcvDetail'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_apply_profit, "method 'clickBtn'");
    llApplyProfitView = view;
    // The debouncing listener drops any click that arrives before the main thread re-enables
    // clicks, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_detail_record, "method 'clickBtn'");
    llDetailRecordView = view;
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
    MyWalletActivity target = this.target;
    // Clearing target first makes a second call throw here, before it reaches the already-cleared
    // listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mLoading = null;
    target.mFooter = null;
    target.mTvUseableProfit = null;
    target.mTvSumProfit = null;
    target.mTvTodayProfit = null;
    target.mRcvDetail = null;

    // Detaching the listeners ends their hold on the activity through target.
    llApplyProfitView.setOnClickListener(null);
    llApplyProfitView = null;
    llDetailRecordView.setOnClickListener(null);
    llDetailRecordView = null;
  }
}
