/*
 * Connects the auction hall screen's views to AuctionHallActivity. The constructor looks up each
 * id in the given root, casts the view to the declared type and stores it in the target's field.
 * Two views get a debouncing click listener that calls target.onClick with the clicked view.
 * unbind may run only once; it nulls those fields and removes both listeners. Every id here must
 * exist in the layout with a matching type, or construction throws.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import cn.iwgang.countdownview.CountdownView;
import com.garrovia.pailide.widget.BubbleView;
import com.weavey.loading.lib.LoadingLayout;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the @BindView fields and @OnClick methods of AuctionHallActivity (written by hand in the form of
 * the checked-in bindings).
 */
public class AuctionHallActivity_ViewBinding implements Unbinder {
  public AuctionHallActivity target;
  /**
   * Holds iv_auction only so unbind can detach its listener; mIvBackView does the same for
   * iv_back.
   */
  public View mIvAuctionView;
  public View mIvBackView;

  @UiThread
  public AuctionHallActivity_ViewBinding(AuctionHallActivity target) {
    // Searches the window's decor view, so the target's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionHallActivity_ViewBinding(final AuctionHallActivity target, View source) {
    this.target = target;

    View view;
    // The plain View is fetched first because it serves as the field value through castView, as
    // the listener host and as mIvAuctionView.
    view = Utils.findRequiredView(source, R.id.iv_auction, "field 'mIvAuction' and method 'onClick'");
    target.mIvAuction = Utils.castView(view, R.id.iv_auction, "field 'mIvAuction'", ImageView.class);
    mIvAuctionView = view;
    // Debouncing drops extra clicks that arrive before the current one is handled, so a double tap
    // does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same target.onClick also serves iv_back; p0 is the view that was clicked.
        target.onClick(p0);
      }
    });
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'countdownView'", CountdownView.class);
    target.bigCountDownView = Utils.findRequiredViewAsType(source, R.id.big_count_down_view, "field 'bigCountDownView'", CountdownView.class);
    target.mRcvAuction = Utils.findRequiredViewAsType(source, R.id.auction_rv, "field 'mRcvAuction'", RecyclerView.class);
    target.mBubbleView = Utils.findRequiredViewAsType(source, R.id.bubble_view, "field 'mBubbleView'", BubbleView.class);
    target.mLineFinishTime = Utils.findRequiredViewAsType(source, R.id.line_finish_time, "field 'mLineFinishTime'", LinearLayout.class);
    target.mGfChecked = Utils.findRequiredViewAsType(source, R.id.gf_checked, "field 'mGfChecked'", GifImageView.class);
    target.mTvAuctioned = Utils.findRequiredViewAsType(source, R.id.tv_auctioned, "field 'mTvAuctioned'", TextView.class);
    target.mLlNoAuction = Utils.findRequiredViewAsType(source, R.id.ll_no_auction, "field 'mLlNoAuction'", LinearLayout.class);
    target.mImageShop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'mImageShop'", ImageView.class);
    target.mTvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'mTvBzj'", TextView.class);
    target.mTvLjhb = Utils.findRequiredViewAsType(source, R.id.tv_ljhb, "field 'mTvLjhb'", TextView.class);
    target.mTvDqj = Utils.findRequiredViewAsType(source, R.id.tv_dqj, "field 'mTvDqj'", TextView.class);
    target.mRelList = Utils.findRequiredViewAsType(source, R.id.rel_list, "field 'mRelList'", RelativeLayout.class);
    target.mVfNotice = Utils.findRequiredViewAsType(source, R.id.vf_notice, "field 'mVfNotice'", ViewFlipper.class);
    target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
    target.mGifImg = Utils.findRequiredViewAsType(source, R.id.gif_img, "field 'mGifImg'", GifImageView.class);
    target.mBottonAuction = Utils.findRequiredViewAsType(source, R.id.bottom_auction, "field 'mBottonAuction'", RelativeLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    // iv_back takes only a click; the target has no field for it, so mIvBackView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    mIvBackView = view;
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
    AuctionHallActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAuction = null;
    target.countdownView = null;
    target.bigCountDownView = null;
    target.mRcvAuction = null;
    target.mBubbleView = null;
    target.mLineFinishTime = null;
    target.mGfChecked = null;
    target.mTvAuctioned = null;
    target.mLlNoAuction = null;
    target.mImageShop = null;
    target.mTvBzj = null;
    target.mTvLjhb = null;
    target.mTvDqj = null;
    target.mRelList = null;
    target.mVfNotice = null;
    target.mLlNotice = null;
    target.mGifImg = null;
    target.mBottonAuction = null;
    target.mLoading = null;

    // The listeners hold target, so removing them ends those references along with the fields
    // nulled above.
    mIvAuctionView.setOnClickListener(null);
    mIvAuctionView = null;
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
  }
}
