/*
 * Binds the search activity's eleven view fields to views found by id in its layout: the input and
 * search button, the refresh container and footer, the loading layout, the result and no-data
 * panels, the results grid, the clear icon, and the hot-tag area with its list. unbind sets every
 * one of these fields back to null. The one-argument constructor looks the views up from the
 * window's decor view, so the activity's content must already be set when binding runs, as
 * FindActivity does in onCreate.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;

public class FindActivity_ViewBinding implements Unbinder {
  public FindActivity target;

  @UiThread
  public FindActivity_ViewBinding(FindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindActivity_ViewBinding(FindActivity target, View source) {
    this.target = target;

    // Each lookup checks that the id exists in the layout and that the view has the stated class,
    // and the string names the field if that check fails.
    target.ed_find = Utils.findRequiredViewAsType(source, R.id.ed_find, "field 'ed_find'", EditText.class);
    target.tv_find = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tv_find'", TextView.class);
    target.smtrf_ll = Utils.findRequiredViewAsType(source, R.id.smtrf_ll, "field 'smtrf_ll'", SmartRefreshLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoading'", LoadingLayout.class);
    target.re_find_no_data = Utils.findRequiredViewAsType(source, R.id.re_find_no_data, "field 're_find_no_data'", RelativeLayout.class);
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    target.rcvFind = Utils.findRequiredViewAsType(source, R.id.rcv_find, "field 'rcvFind'", RecyclerView.class);
    target.img_null = Utils.findRequiredViewAsType(source, R.id.img_null, "field 'img_null'", ImageView.class);
    target.ll_hot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'll_hot'", LinearLayout.class);
    target.hot_find = Utils.findRequiredViewAsType(source, R.id.hot_find, "field 'hot_find'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindActivity target = this.target;
    // Unbinding is single-use: the target reference is cleared just below, so a repeated call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once bindings are released.
    target.ed_find = null;
    target.tv_find = null;
    target.smtrf_ll = null;
    target.mFooter = null;
    target.mLoading = null;
    target.re_find_no_data = null;
    target.ll_data = null;
    target.rcvFind = null;
    target.img_null = null;
    target.ll_hot = null;
    target.hot_find = null;
  }
}
