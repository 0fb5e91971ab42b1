/*
 * Connects the preview activity to its layout. The constructor looks up every required view by id,
 * checks its type, and stores it in the activity's public fields. It also routes the back and
 * share buttons to the activity's onClick. unbind reverses this: it nulls each field and detaches
 * both listeners. A second unbind throws, because the target reference is cleared on the first
 * call.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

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

public class PreviewTomorrowActivity_ViewBinding implements Unbinder {
  public PreviewTomorrowActivity target;

  public View ivBarView;

  public View tvBarRightView;

  @UiThread
  public PreviewTomorrowActivity_ViewBinding(PreviewTomorrowActivity target) {
    // Searches the whole window, starting from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewTomorrowActivity_ViewBinding(final PreviewTomorrowActivity target, View source) {
    this.target = target;

    View view;
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mRlBar'", RelativeLayout.class);
    // A missing view fails here with a message naming both the field and the onClick method that
    // need it.
    view = Utils.findRequiredView(source, R.id.iv_bar, "field 'mIvBar' and method 'onClick'");
    target.mIvBar = Utils.castView(view, R.id.iv_bar, "field 'mIvBar'", ImageView.class);
    // The view is kept separately from the activity field so unbind can detach its listener even
    // after the field is nulled.
    ivBarView = view;
    // The debouncing listener filters rapid repeated taps before forwarding the view to the
    // activity's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'mTvBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'mTvBarRight' and method 'onClick'");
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
    target.mTvQpj = Utils.findRequiredViewAsType(source, R.id.tv_qpj, "field 'mTvQpj'", TextView.class);
    target.mTvFdj = Utils.findRequiredViewAsType(source, R.id.tv_fdj, "field 'mTvFdj'", TextView.class);
    target.mTvPmlx = Utils.findRequiredViewAsType(source, R.id.tv_pmlx, "field 'mTvPmlx'", TextView.class);
    target.mTvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'mTvBzj'", TextView.class);
    target.mTvJjfd = Utils.findRequiredViewAsType(source, R.id.tv_jjfd, "field 'mTvJjfd'", TextView.class);
    target.mTvJjhb = Utils.findRequiredViewAsType(source, R.id.tv_jjhb, "field 'mTvJjhb'", TextView.class);
    target.mTvJjlx = Utils.findRequiredViewAsType(source, R.id.tv_jjlx, "field 'mTvJjlx'", TextView.class);
    target.mTvHblx = Utils.findRequiredViewAsType(source, R.id.tv_hblx, "field 'mTvHblx'", TextView.class);
    target.mWebDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'mWebDetail'", LollipopFixedWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewTomorrowActivity target = this.target;
    // The target is the marker for a live binding; clearing it first makes any later unbind call
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mTvQpj = null;
    target.mTvFdj = null;
    target.mTvPmlx = null;
    target.mTvBzj = null;
    target.mTvJjfd = null;
    target.mTvJjhb = null;
    target.mTvJjlx = null;
    target.mTvHblx = null;
    target.mWebDetail = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, and through
    // them to the activity.
    ivBarView.setOnClickListener(null);
    ivBarView = null;
    tvBarRightView.setOnClickListener(null);
    tvBarRightView = null;
  }
}
