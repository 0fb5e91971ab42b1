/*
 * Binds a detail screen's views into fields of a HistoryGoodsDetailActivity and sends clicks on
 * three of those views to the activity's onClick. The constructor looks up each view by id under a
 * root view, casts it to the field's type and stores it on the target. The three clickable views
 * are also kept in this object so that unbind can remove their listeners. unbind clears every
 * field it set, and a second call throws.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.garrovia.pailide.widget.GradationScrollView;
import com.garrovia.pailide.widget.LollipopFixedWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.youth.banner.Banner;

public class HistoryGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  public HistoryGoodsDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener; same object as the typed field on the
   * target.
   */
  public View ivBarView;

  public View tvBarRightView;

  public View llLookView;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity has set its
   * content view, or the required lookups throw.
   */
  @UiThread
  public HistoryGoodsDetailActivity_ViewBinding(HistoryGoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryGoodsDetailActivity_ViewBinding(final HistoryGoodsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mRlBar'", RelativeLayout.class);
    // Looked up as a plain View first, because the same object needs both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_bar, "field 'mIvBar' and method 'onClick'");
    target.mIvBar = Utils.castView(view, R.id.iv_bar, "field 'mIvBar'", ImageView.class);
    ivBarView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks and calls doClick for the
    // rest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three clickable views share target.onClick, so that method has to tell them apart by
        // the clicked view.
        target.onClick(clicked);
      }
    });
    target.mTvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'mTvBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'mTvBarRight' and method 'onClick'");
    // The cast requires the view with id tv_bar_right to be an ImageView, whatever its name
    // suggests.
    target.mTvBarRight = Utils.castView(view, R.id.tv_bar_right, "field 'mTvBarRight'", ImageView.class);
    tvBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", GradationScrollView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvJpj = Utils.findRequiredViewAsType(source, R.id.tv_jpj, "field 'mTvJpj'", TextView.class);
    target.mTvQpj = Utils.findRequiredViewAsType(source, R.id.tv_qpj, "field 'mTvQpj'", TextView.class);
    target.mTvJjfd = Utils.findRequiredViewAsType(source, R.id.tv_jjfd, "field 'mTvJjfd'", TextView.class);
    target.mTvJjhb = Utils.findRequiredViewAsType(source, R.id.tv_jjhb, "field 'mTvJjhb'", TextView.class);
    target.mTvJjlx = Utils.findRequiredViewAsType(source, R.id.tv_jjlx, "field 'mTvJjlx'", TextView.class);
    target.mTvPmlx = Utils.findRequiredViewAsType(source, R.id.tv_pmlx, "field 'mTvPmlx'", TextView.class);
    target.mTvHblx = Utils.findRequiredViewAsType(source, R.id.tv_hblx, "field 'mTvHblx'", TextView.class);
    target.mRcvRecord = Utils.findRequiredViewAsType(source, R.id.rcv_record, "field 'mRcvRecord'", RecyclerView.class);
    target.mIvUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'mIvUp'", ImageView.class);
    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'mIvDown'", ImageView.class);
    target.mWebDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'mWebDetail'", LollipopFixedWebView.class);
    // ll_look has no field on the target; it is bound only for its click, so this binding holds
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.ll_look, "method 'onClick'");
    llLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryGoodsDetailActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so the view tree is no
    // longer held through them.
    target.mRlBar = null;
    target.mIvBar = null;
    target.mTvBar = null;
    target.mTvBarRight = null;
    target.mScrollView = null;
    target.mRefresh = null;
    target.mLoading = null;
    target.mFooter = null;
    target.mBanner = null;
    target.mTvTitle = null;
    target.mTvJpj = null;
    target.mTvQpj = null;
    target.mTvJjfd = null;
    target.mTvJjhb = null;
    target.mTvJjlx = null;
    target.mTvPmlx = null;
    target.mTvHblx = null;
    target.mRcvRecord = null;
    target.mIvUp = null;
    target.mIvDown = null;
    target.mWebDetail = null;

    // Each listener captures target; removing it stops the views from keeping the activity
    // reachable.
    ivBarView.setOnClickListener(null);
    ivBarView = null;
    tvBarRightView.setOnClickListener(null);
    tvBarRightView = null;
    llLookView.setOnClickListener(null);
    llLookView = null;
  }
}
