package com.garrovia.pailide.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * Binds each annotated field of Fragment_Store to its view in the inflated layout; any missing id
 * throws when binding.
 */
public class Fragment_Store_ViewBinding implements Unbinder {
  private Fragment_Store target;

  public Fragment_Store_ViewBinding(Fragment_Store target, View source) {
    this.target = target;

    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.rel_city = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'rel_city'", LinearLayout.class);
    target.ll_find = Utils.findRequiredViewAsType(source, R.id.ll_find, "field 'll_find'", LinearLayout.class);
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    target.smr_store = Utils.findRequiredViewAsType(source, R.id.smr_store, "field 'smr_store'", SmartRefreshLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
    target.rcv_store = Utils.findRequiredViewAsType(source, R.id.rcv_store, "field 'rcv_store'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Fragment_Store target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the fragment after unbind, and the views are
    // released too.
    this.target = null;

    target.tv_city = null;
    target.rel_city = null;
    target.ll_find = null;
    target.llImg = null;
    target.smr_store = null;
    target.mFooter = null;
    target.banner = null;
    target.rcv_store = null;
  }
}
