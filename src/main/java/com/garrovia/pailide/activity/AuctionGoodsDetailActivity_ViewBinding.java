/*
 * Connects the auction goods detail screen's views to AuctionGoodsDetailActivity. The constructor
 * finds each view by id and stores it in the matching target field. For seven clickable views it
 * installs a debouncing listener that forwards to target.onClick with the clicked view. Those
 * seven views are also kept in this object's own fields so that unbind can detach their listeners.
 * unbind nulls every target field and listener view and can run only once. Each view must exist in
 * the layout under these ids and types, or construction fails.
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

import com.garrovia.pailide.R;
import cn.iwgang.countdownview.CountdownView;
import com.garrovia.pailide.widget.GradationScrollView;
import com.garrovia.pailide.widget.LollipopFixedWebView;
import com.weavey.loading.lib.LoadingLayout;
import com.youth.banner.Banner;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the @BindView fields and @OnClick methods of AuctionGoodsDetailActivity (written by hand in the form of
 * the checked-in bindings).
 */
public class AuctionGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second call.
   */
  public AuctionGoodsDetailActivity target;
  /**
   * Kept only so unbind can remove the click listener from tv_status; the other View fields below
   * serve the same role for their own ids.
   */
  public View mTvStatusView;
  public View mIvBarView;
  public View mTvFollowView;
  public View mTvBarRightView;
  public View mTvGotoView;
  public View mTvAuctionRuleView;
  public View mLlLookView;

  @UiThread
  public AuctionGoodsDetailActivity_ViewBinding(AuctionGoodsDetailActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run on
    // the target.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionGoodsDetailActivity_ViewBinding(final AuctionGoodsDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and takes a click listener.
    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvScj = Utils.findRequiredViewAsType(source, R.id.tv_scj, "field 'mTvScj'", TextView.class);
    target.mTvQpj = Utils.findRequiredViewAsType(source, R.id.tv_qpj, "field 'mTvQpj'", TextView.class);
    target.mTvFdj = Utils.findRequiredViewAsType(source, R.id.tv_fdj, "field 'mTvFdj'", TextView.class);
    target.mTvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'mTvBzj'", TextView.class);
    target.mTvJjfd = Utils.findRequiredViewAsType(source, R.id.tv_jjfd, "field 'mTvJjfd'", TextView.class);
    target.mTvJjhb = Utils.findRequiredViewAsType(source, R.id.tv_jjhb, "field 'mTvJjhb'", TextView.class);
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
    target.mLlDqj = Utils.findRequiredViewAsType(source, R.id.ll_dqj, "field 'mLlDqj'", LinearLayout.class);
    target.mTvDqj = Utils.findRequiredViewAsType(source, R.id.tv_dqj, "field 'mTvDqj'", TextView.class);
    target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'mLlCountDown'", LinearLayout.class);
    // The plain View is fetched first because the same object is needed for castView, for the
    // listener and for mTvStatusView; the message string names the field and the method in the
    // error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'onClick'");
    // castView throws if tv_status is not a TextView.
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    mTvStatusView = view;
    // DebouncingOnClickListener drops further clicks on debounced views until the main thread has
    // handled the current one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, so target.onClick receives tv_status itself; all seven
        // listeners call this one method.
        target.onClick(p0);
      }
    });
    // The layout must declare LollipopFixedWebView, or a subclass, at web_detail, because the
    // lookup checks against that class.
    target.mWebDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'mWebDetail'", LollipopFixedWebView.class);
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mRlBar'", RelativeLayout.class);
    target.mTvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'mTvBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bar, "field 'mIvBar' and method 'onClick'");
    target.mIvBar = Utils.castView(view, R.id.iv_bar, "field 'mIvBar'", ImageView.class);
    mIvBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRcvRecord = Utils.findRequiredViewAsType(source, R.id.rcv_record, "field 'mRcvRecord'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    mTvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'mTvBarRight' and method 'onClick'");
    // tv_bar_right must be an ImageView in the layout, since castView checks against that class.
    target.mTvBarRight = Utils.castView(view, R.id.tv_bar_right, "field 'mTvBarRight'", ImageView.class);
    mTvBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", GradationScrollView.class);
    target.countdownView1 = Utils.findRequiredViewAsType(source, R.id.count_down_view1, "field 'countdownView1'", CountdownView.class);
    target.countdownView2 = Utils.findRequiredViewAsType(source, R.id.count_down_view2, "field 'countdownView2'", CountdownView.class);
    target.mTvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'mTvBg'", TextView.class);
    target.mIvClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'mIvClock'", ImageView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goto, "field 'mTvGoto' and method 'onClick'");
    target.mTvGoto = Utils.castView(view, R.id.tv_goto, "field 'mTvGoto'", TextView.class);
    mTvGotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHblx = Utils.findRequiredViewAsType(source, R.id.tv_hblx, "field 'mTvHblx'", TextView.class);
    // The view with id tv_auction_rule fills target.mTvRule, while the listener's holder is
    // mTvAuctionRuleView.
    view = Utils.findRequiredView(source, R.id.tv_auction_rule, "field 'mTvRule' and method 'onClick'");
    target.mTvRule = Utils.castView(view, R.id.tv_auction_rule, "field 'mTvRule'", TextView.class);
    mTvAuctionRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'mIvUp'", ImageView.class);
    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'mIvDown'", ImageView.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gif_img, "field 'mGifImageView'", GifImageView.class);
    target.mTvPmlx = Utils.findRequiredViewAsType(source, R.id.tv_pmlx, "field 'mTvPmlx'", TextView.class);
    target.mTvJjlx = Utils.findRequiredViewAsType(source, R.id.tv_jjlx, "field 'mTvJjlx'", TextView.class);
    // ll_look is bound only for its click; no target field receives it, so mLlLookView is its only
    // reference here.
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
    AuctionGoodsDetailActivity target = this.target;
    // Throws on a second call, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the binding counts as finished even if a later
    // step throws.
    this.target = null;

    // Drops the activity's references to its views so that none of them is used after unbind.
    target.mBanner = null;
    target.mTvTitle = null;
    target.mTvScj = null;
    target.mTvQpj = null;
    target.mTvFdj = null;
    target.mTvBzj = null;
    target.mTvJjfd = null;
    target.mTvJjhb = null;
    target.mTvSubscribe = null;
    target.mLlDqj = null;
    target.mTvDqj = null;
    target.mLlCountDown = null;
    target.mTvStatus = null;
    target.mWebDetail = null;
    target.mRlBar = null;
    target.mTvBar = null;
    target.mIvBar = null;
    target.mRcvRecord = null;
    target.mTvFollow = null;
    target.mTvBarRight = null;
    target.mScrollView = null;
    target.countdownView1 = null;
    target.countdownView2 = null;
    target.mTvBg = null;
    target.mIvClock = null;
    target.mLoading = null;
    target.mLlBottom = null;
    target.mTvGoto = null;
    target.mTvHblx = null;
    target.mTvRule = null;
    target.mIvUp = null;
    target.mIvDown = null;
    target.mGifImageView = null;
    target.mTvPmlx = null;
    target.mTvJjlx = null;

    // Each listener is removed before its holder field is nulled; removing it also releases that
    // anonymous listener's reference to target.
    mTvStatusView.setOnClickListener(null);
    mTvStatusView = null;
    mIvBarView.setOnClickListener(null);
    mIvBarView = null;
    mTvFollowView.setOnClickListener(null);
    mTvFollowView = null;
    mTvBarRightView.setOnClickListener(null);
    mTvBarRightView = null;
    mTvGotoView.setOnClickListener(null);
    mTvGotoView = null;
    mTvAuctionRuleView.setOnClickListener(null);
    mTvAuctionRuleView = null;
    mLlLookView.setOnClickListener(null);
    mLlLookView = null;
  }
}
