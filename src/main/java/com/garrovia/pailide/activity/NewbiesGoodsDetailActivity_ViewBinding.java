/*
 * Connects the views of a detail screen's layout to fields of NewbiesGoodsDetailActivity and sends
 * clicks on seven views to its onClick method. The two-argument constructor finds each view by id
 * under a source root, casts it to the field's type and assigns it. The one-argument constructor
 * uses the activity window's decor view as that root. Views that carry a click handler are also
 * kept in this object's own fields so that unbind can detach their listeners. unbind is meant to
 * run exactly once after construction; it clears every assigned field and listener.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.garrovia.pailide.R;
import com.garrovia.pailide.widget.GradationScrollView;
import com.garrovia.pailide.widget.LollipopFixedWebView;
import com.weavey.loading.lib.LoadingLayout;
import com.youth.banner.Banner;

import pl.droidsonroids.gif.GifImageView;

public class NewbiesGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that null is how a
   * second unbind call is detected.
   */
  public NewbiesGoodsDetailActivity target;

  /**
   * Each of these seven View fields holds a view that was given a click listener. They exist only
   * so unbind can remove those listeners. The ll_look view has no matching activity field, so
   * mLlLookView is its only reference here.
   */
  public View mIvBarView;

  public View mTvBarRightView;

  public View mTvRuleView;

  public View mTvFollowView;

  public View mTvGotoView;

  public View mTvStatusView;

  public View mLlLookView;

  @UiThread
  public NewbiesGoodsDetailActivity_ViewBinding(NewbiesGoodsDetailActivity target) {
    // The decor view as root lets lookups reach any view in the activity's window, so the content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewbiesGoodsDetailActivity_ViewBinding(final NewbiesGoodsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when no view with the id exists under
    // source, or when the found view is not of the given class. The quoted string names the field
    // in that error message.
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mRlBar'", RelativeLayout.class);
    // A view that needs both a field and a click handler is found once as a plain View and then
    // cast. This way the same instance gets the listener and is recorded for unbind.
    view = Utils.findRequiredView(source, R.id.iv_bar, "field 'mIvBar' and method 'onClick'");
    target.mIvBar = Utils.castView(view, R.id.iv_bar, "field 'mIvBar'", ImageView.class);
    mIvBarView = view;
    // DebouncingOnClickListener filters out a rapid repeat click before calling doClick. Every
    // handler in this constructor passes the clicked view to the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'mTvBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'mTvBarRight' and method 'onClick'");
    // The view with id tv_bar_right must be an ImageView, because castView checks the type and
    // throws otherwise.
    target.mTvBarRight = Utils.castView(view, R.id.tv_bar_right, "field 'mTvBarRight'", ImageView.class);
    mTvBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", GradationScrollView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.countdownView1 = Utils.findRequiredViewAsType(source, R.id.count_down_view1, "field 'countdownView1'", CountdownView.class);
    target.countdownView2 = Utils.findRequiredViewAsType(source, R.id.count_down_view2, "field 'countdownView2'", CountdownView.class);
    target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'mLlCountDown'", LinearLayout.class);
    target.mIvClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'mIvClock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_auction_rule, "field 'mTvRule' and method 'onClick'");
    target.mTvRule = Utils.castView(view, R.id.tv_auction_rule, "field 'mTvRule'", TextView.class);
    mTvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvQpj = Utils.findRequiredViewAsType(source, R.id.tv_qpj, "field 'mTvQpj'", TextView.class);
    target.mTvFdj = Utils.findRequiredViewAsType(source, R.id.tv_fdj, "field 'mTvFdj'", TextView.class);
    target.mTvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'mTvBzj'", TextView.class);
    target.mTvJjfd = Utils.findRequiredViewAsType(source, R.id.tv_jjfd, "field 'mTvJjfd'", TextView.class);
    target.mTvJjlx = Utils.findRequiredViewAsType(source, R.id.tv_jjlx, "field 'mTvJjlx'", TextView.class);
    target.mTvJjhb = Utils.findRequiredViewAsType(source, R.id.tv_jjhb, "field 'mTvJjhb'", TextView.class);
    target.mTvHblx = Utils.findRequiredViewAsType(source, R.id.tv_hblx, "field 'mTvHblx'", TextView.class);
    target.mLlDqj = Utils.findRequiredViewAsType(source, R.id.ll_dqj, "field 'mLlDqj'", LinearLayout.class);
    target.mTvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'mTvBg'", TextView.class);
    target.mTvDqj = Utils.findRequiredViewAsType(source, R.id.tv_dqj, "field 'mTvDqj'", TextView.class);
    target.mTvScj = Utils.findRequiredViewAsType(source, R.id.tv_scj, "field 'mTvScj'", TextView.class);
    target.mWebDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'mWebDetail'", LollipopFixedWebView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    mTvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto, "field 'mTvGoto' and method 'onClick'");
    target.mTvGoto = Utils.castView(view, R.id.tv_goto, "field 'mTvGoto'", TextView.class);
    mTvGotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'onClick'");
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    mTvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPmlx = Utils.findRequiredViewAsType(source, R.id.tv_pmlx, "field 'mTvPmlx'", TextView.class);
    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'mIvDown'", ImageView.class);
    target.mIvUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'mIvUp'", ImageView.class);
    target.mRcvRecord = Utils.findRequiredViewAsType(source, R.id.rcv_record, "field 'mRcvRecord'", RecyclerView.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gif_img, "field 'mGifImageView'", GifImageView.class);
    // ll_look only gets a click handler: no activity field receives it, so the lookup is kept as a
    // plain View.
    view = Utils.findRequiredView(source, R.id.ll_look, "method 'onClick'");
    mLlLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copy to a local before nulling this.target, so the activity's fields can still be cleared
    // through it.
    NewbiesGoodsDetailActivity target = this.target;
    // A second unbind fails here, before reaching the listener fields below. Those fields would
    // already be null and would otherwise throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from holding these views after unbind. Activity code
    // that reads them afterwards sees null.
    target.mRlBar = null;
    target.mIvBar = null;
    target.mTvBar = null;
    target.mTvBarRight = null;
    target.mLoading = null;
    target.mScrollView = null;
    target.mBanner = null;
    target.countdownView1 = null;
    target.countdownView2 = null;
    target.mLlCountDown = null;
    target.mIvClock = null;
    target.mTvRule = null;
    target.mTvSubscribe = null;
    target.mTvTitle = null;
    target.mTvQpj = null;
    target.mTvFdj = null;
    target.mTvBzj = null;
    target.mTvJjfd = null;
    target.mTvJjlx = null;
    target.mTvJjhb = null;
    target.mTvHblx = null;
    target.mLlDqj = null;
    target.mTvBg = null;
    target.mTvDqj = null;
    target.mTvScj = null;
    target.mWebDetail = null;
    target.mLlBottom = null;
    target.mTvFollow = null;
    target.mTvGoto = null;
    target.mTvStatus = null;
    target.mTvPmlx = null;
    target.mIvDown = null;
    target.mIvUp = null;
    target.mRcvRecord = null;
    target.mGifImageView = null;

    // Removing the listeners drops the anonymous handlers, each of which refers back to the
    // activity through the captured target.
    mIvBarView.setOnClickListener(null);
    mIvBarView = null;
    mTvBarRightView.setOnClickListener(null);
    mTvBarRightView = null;
    mTvRuleView.setOnClickListener(null);
    mTvRuleView = null;
    mTvFollowView.setOnClickListener(null);
    mTvFollowView = null;
    mTvGotoView.setOnClickListener(null);
    mTvGotoView = null;
    mTvStatusView.setOnClickListener(null);
    mTvStatusView = null;
    mLlLookView.setOnClickListener(null);
    mLlLookView = null;
  }
}
