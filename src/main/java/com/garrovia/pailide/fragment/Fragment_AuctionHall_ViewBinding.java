/*
 * Finds the auction hall fragment's views in an inflated layout, stores them in the fragment's
 * fields, and sends clicks on four rows to the fragment's onClick; unbind later undoes all of it.
 * The constructor must run first, on the UI thread. unbind may run only once.
 */
package com.garrovia.pailide.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class Fragment_AuctionHall_ViewBinding implements Unbinder {
  public Fragment_AuctionHall target;

  /**
   * This and the next three view fields keep the clickable rows, so unbind can still detach their
   * listeners after the fragment's own fields are nulled.
   */
  public View view7f080202;

  public View view7f0801fd;

  public View view7f0801bf;

  public View view7f0801fe;

  @UiThread
  public Fragment_AuctionHall_ViewBinding(final Fragment_AuctionHall target, View source) {
    this.target = target;

    View view;
    target.rcv_auction = Utils.findRequiredViewAsType(source, R.id.rcv_auction, "field 'rcv_auction'", RecyclerView.class);
    // The row is fetched as a plain View first because the same object is both cast into the
    // fragment's field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'll_type' and method 'onClick'");
    target.ll_type = Utils.castView(view, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    view7f080202 = view;
    // The debouncing listener drops a repeated click that arrives before the main thread has
    // finished with the earlier one. The clicked view is passed through, so the fragment's single
    // onClick serves all four rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ten, "field 'll_ten' and method 'onClick'");
    target.ll_ten = Utils.castView(view, R.id.ll_ten, "field 'll_ten'", LinearLayout.class);
    view7f0801fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_ten = Utils.findRequiredViewAsType(source, R.id.tv_ten, "field 'tv_ten'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_century, "field 'll_century' and method 'onClick'");
    target.ll_century = Utils.castView(view, R.id.ll_century, "field 'll_century'", LinearLayout.class);
    view7f0801bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_century = Utils.findRequiredViewAsType(source, R.id.tv_century, "field 'tv_century'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_thousand, "field 'll_thousand' and method 'onClick'");
    target.ll_thousand = Utils.castView(view, R.id.ll_thousand, "field 'll_thousand'", LinearLayout.class);
    view7f0801fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_thousand = Utils.findRequiredViewAsType(source, R.id.tv_thousand, "field 'tv_thousand'", TextView.class);
    target.type_start_img = Utils.findRequiredViewAsType(source, R.id.type_start_img, "field 'type_start_img'", ImageView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoading'", LoadingLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_AuctionHall target = this.target;
    // Checked before anything is cleared, so a second unbind throws with a clear message instead
    // of a NullPointerException on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fifteen assignments mirror the constructor's. A new binding added there needs a
    // matching line here, or the fragment keeps that view.
    target.rcv_auction = null;
    target.ll_type = null;
    target.tv_type_name = null;
    target.ll_ten = null;
    target.tv_ten = null;
    target.ll_century = null;
    target.tv_century = null;
    target.ll_thousand = null;
    target.tv_thousand = null;
    target.type_start_img = null;
    target.ll_title = null;
    target.mFooter = null;
    target.mLoading = null;
    target.refresh = null;
    target.mTitle = null;

    view7f080202.setOnClickListener(null);
    view7f080202 = null;
    view7f0801fd.setOnClickListener(null);
    view7f0801fd = null;
    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
    view7f0801fe.setOnClickListener(null);
    view7f0801fe = null;
  }
}
