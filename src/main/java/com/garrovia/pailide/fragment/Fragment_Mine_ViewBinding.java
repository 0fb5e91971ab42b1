/*
 * Connects a Fragment_Mine instance to the views of an already inflated layout using ButterKnife.
 * The constructor looks up each view by resource id, stores the ones the fragment keeps in its
 * fields, and attaches a debouncing click listener to every clickable one. Every listener forwards
 * to the single target.clickBtn method with the clicked view, so that method has to tell the
 * buttons apart from the view it receives. The binding keeps the clickable views in its own fields
 * so that unbind can later detach their listeners and null out the fragment's view fields. The
 * constructor runs once the layout exists, and unbind may be called at most once afterwards.
 */
package com.garrovia.pailide.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.garrovia.pailide.widget.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Holds the link between one fragment and one view tree; both sides are released only through
 * unbind.
 */
public class Fragment_Mine_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a null value marks a binding that is
   * already released.
   */
  private Fragment_Mine target;

  /**
   * Each view field keeps a clickable view reachable after construction, solely so unbind can
   * remove its listener; there are 21, one per listener set below.
   */
  private View view7f0802b7;

  private View view7f08012a;

  private View view7f080141;

  private View view7f080122;

  private View view7f080289;

  private View view7f080175;

  private View view7f080188;

  private View view7f08015c;

  private View view7f080159;

  private View view7f08013e;

  private View view7f080152;

  private View view7f080151;

  private View view7f080154;

  private View view7f080191;

  private View view7f08018c;

  private View view7f080176;

  private View view7f08016c;

  private View view7f08013d;

  private View view7f080173;

  private View view7f08014d;

  private View view7f080163;

  /**
   * The source must be the root that contains every id looked up here; if any one is missing, the
   * lookup throws and binding stops partway.
   */
  public Fragment_Mine_ViewBinding(final Fragment_Mine target, View source) {
    this.target = target;

    // Reused for each view that is both stored in a field and given a listener, or given a
    // listener only.
    View view;
    // findRequiredViewAsType finds the view and casts it in one step; the quoted text only labels
    // the error when the id is absent or the type does not match.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    // tv_name is looked up once and used twice, as the mTvName field and as a click source, which
    // is why its error label names both.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'clickBtn'");
    // castView checks the type separately here because the untyped view is still needed below for
    // the listener.
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    // Keeps this view so unbind can clear its listener even after target.mTvName is nulled.
    view7f0802b7 = view;
    // DebouncingOnClickListener is the ButterKnife listener that drops a further click arriving
    // before its re-enable has run, and its guard is shared by all such listeners, so a quick tap
    // on a second button can be ignored too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves every button; p0 is the clicked view, passed on unchanged.
        target.clickBtn(p0);
      }
    });
    // Views bound only as fields get no listener and no entry in the binding's own view fields.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'mIvUser' and method 'clickBtn'");
    target.mIvUser = Utils.castView(view, R.id.iv_user, "field 'mIvUser'", CircleImageView.class);
    view7f08012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_store, "field 'll_apply_store' and method 'clickBtn'");
    target.ll_apply_store = Utils.castView(view, R.id.ll_apply_store, "field 'll_apply_store'", LinearLayout.class);
    view7f080141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // These labels show figures the fragment fills in later; binding only stores them.
    target.mTvProfit = Utils.findRequiredViewAsType(source, R.id.tv_my_profit, "field 'mTvProfit'", TextView.class);
    target.mTvKybzj = Utils.findRequiredViewAsType(source, R.id.tv_my_kybzj, "field 'mTvKybzj'", TextView.class);
    target.mTvDjbzj = Utils.findRequiredViewAsType(source, R.id.tv_my_djbzj, "field 'mTvDjbzj'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_my_fans, "field 'mTvFans'", TextView.class);
    target.mTvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'mTvNum1'", TextView.class);
    target.mTvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'mTvNum2'", TextView.class);
    target.mTvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'mTvNum3'", TextView.class);
    target.mTvNum4 = Utils.findRequiredViewAsType(source, R.id.tv_num4, "field 'mTvNum4'", TextView.class);
    // lv_agent and lv_shop are stored as LinearLayout, so a different widget type under those ids
    // fails the cast.
    target.lv_agent = Utils.findRequiredViewAsType(source, R.id.lv_agent, "field 'lv_agent'", LinearLayout.class);
    target.lv_shop = Utils.findRequiredViewAsType(source, R.id.lv_shop, "field 'lv_shop'", LinearLayout.class);
    // Views bound only for clicks are not stored on the fragment; the binding's field is their
    // only kept reference.
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'clickBtn'");
    view7f080122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'clickBtn'");
    view7f080289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_profit, "method 'clickBtn'");
    view7f080175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_usable_bond, "method 'clickBtn'");
    view7f080188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_frozen_bond, "method 'clickBtn'");
    view7f08015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'clickBtn'");
    view7f080159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // ll_all, ll_dfk, ll_dfh, ll_dsh and ll_ywc are separate click targets with the same handler,
    // told apart in clickBtn only by the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'clickBtn'");
    view7f08013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dfk, "method 'clickBtn'");
    view7f080152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dfh, "method 'clickBtn'");
    view7f080151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dsh, "method 'clickBtn'");
    view7f080154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ywc, "method 'clickBtn'");
    view7f080191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'clickBtn'");
    view7f08018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'clickBtn'");
    view7f080176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_auction, "method 'clickBtn'");
    view7f08016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'clickBtn'");
    view7f08013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_guide, "method 'clickBtn'");
    view7f080173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_custom_service, "method 'clickBtn'");
    view7f08014d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // Last binding: if every earlier lookup succeeded, all 21 listener fields are now non-null,
    // which unbind relies on.
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'clickBtn'");
    view7f080163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local so the field can be cleared before the fragment's fields are
    // reset.
    Fragment_Mine target = this.target;
    // A second call finds target already null and throws, so unbind is not idempotent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as released even if a later step were to fail.
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be released while the fragment object
    // lives on; fragment code must not touch these fields after unbind.
    target.mRefresh = null;
    target.mLoading = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mIvUser = null;
    target.ll_apply_store = null;
    target.mTvProfit = null;
    target.mTvKybzj = null;
    target.mTvDjbzj = null;
    target.mTvFans = null;
    target.mTvNum1 = null;
    target.mTvNum2 = null;
    target.mTvNum3 = null;
    target.mTvNum4 = null;
    target.lv_agent = null;
    target.lv_shop = null;

    // Removing the listener drops the anonymous class, which holds a reference to the fragment,
    // from the view; the binding's own field is then cleared as well.
    view7f0802b7.setOnClickListener(null);
    view7f0802b7 = null;
    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
    view7f080141.setOnClickListener(null);
    view7f080141 = null;
    view7f080122.setOnClickListener(null);
    view7f080122 = null;
    view7f080289.setOnClickListener(null);
    view7f080289 = null;
    view7f080175.setOnClickListener(null);
    view7f080175 = null;
    view7f080188.setOnClickListener(null);
    view7f080188 = null;
    view7f08015c.setOnClickListener(null);
    view7f08015c = null;
    view7f080159.setOnClickListener(null);
    view7f080159 = null;
    view7f08013e.setOnClickListener(null);
    view7f08013e = null;
    view7f080152.setOnClickListener(null);
    view7f080152 = null;
    view7f080151.setOnClickListener(null);
    view7f080151 = null;
    view7f080154.setOnClickListener(null);
    view7f080154 = null;
    view7f080191.setOnClickListener(null);
    view7f080191 = null;
    view7f08018c.setOnClickListener(null);
    view7f08018c = null;
    view7f080176.setOnClickListener(null);
    view7f080176 = null;
    view7f08016c.setOnClickListener(null);
    view7f08016c = null;
    view7f08013d.setOnClickListener(null);
    view7f08013d = null;
    view7f080173.setOnClickListener(null);
    view7f080173 = null;
    view7f08014d.setOnClickListener(null);
    view7f08014d = null;
    // After this the binding holds no views and no target, and any further use of it throws
    // through the check above.
    view7f080163.setOnClickListener(null);
    view7f080163 = null;
  }
}
