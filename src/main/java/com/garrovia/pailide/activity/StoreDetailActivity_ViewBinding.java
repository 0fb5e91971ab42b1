/*
 * Fills the store detail activity's view fields from a root view: a list, a type row with its
 * label, three more row and label pairs, an image, a title row, a pull-to-refresh container with
 * its footer, and a loading layout. It registers no listeners, so binding is only lookups and
 * unbind only nulls those same fields. Create it after the content view is set, and call unbind
 * once, because a second call throws.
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

public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on that to reject a repeated call.
   */
  public StoreDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be in place.
   */
  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws IllegalStateException naming the field.
    // Layout edits must therefore keep these ids and classes matched to the fields.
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
    // The id here does not match the field name, so a rename on either side must keep this
    // pairing.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the null check above rejects any later call.
    this.target = null;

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
