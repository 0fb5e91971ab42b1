/*
 * Connects HomeSendActivity's view fields to its layout. The constructor looks up each id under a
 * root view, checks its class and assigns it to the matching field, and unbind clears the same
 * fields. ButterKnife.bind(this) in the activity creates it with the window's decor view as root,
 * so setContentView must have run first. The fields must not be private, because this class writes
 * them directly.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class HomeSendActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as cleared.
   */
  public HomeSendActivity target;

  @UiThread
  public HomeSendActivity_ViewBinding(HomeSendActivity target) {
    // The decor view is the root of the whole window, so every id in the layout set by
    // setContentView can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSendActivity_ViewBinding(HomeSendActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw; the quoted text names the
    // field in that error.
    target.rcv_auction = Utils.findRequiredViewAsType(source, R.id.rcv_auction, "field 'rcv_auction'", RecyclerView.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    target.ll_ten = Utils.findRequiredViewAsType(source, R.id.ll_ten, "field 'll_ten'", LinearLayout.class);
    target.tv_ten = Utils.findRequiredViewAsType(source, R.id.tv_ten, "field 'tv_ten'", TextView.class);
    target.ll_century = Utils.findRequiredViewAsType(source, R.id.ll_century, "field 'll_century'", LinearLayout.class);
    target.tv_century = Utils.findRequiredViewAsType(source, R.id.tv_century, "field 'tv_century'", TextView.class);
    target.ll_thousand = Utils.findRequiredViewAsType(source, R.id.ll_thousand, "field 'll_thousand'", LinearLayout.class);
    target.tv_thousand = Utils.findRequiredViewAsType(source, R.id.tv_thousand, "field 'tv_thousand'", TextView.class);
    target.type_start_img = Utils.findRequiredViewAsType(source, R.id.type_start_img, "field 'type_start_img'", ImageView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSendActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Only the bound view fields are set to null; every other activity field is left as it is.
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
    target.refresh = null;
    target.mFooter = null;
    target.mLoading = null;
  }
}
