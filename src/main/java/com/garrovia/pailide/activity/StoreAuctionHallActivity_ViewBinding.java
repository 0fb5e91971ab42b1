/*
 * Looks up the auction hall screen's views inside a root view, stores them in the activity's
 * fields, and sends clicks on two views to the activity's single onClick method. The constructor
 * does every lookup and listener registration at once, and unbind undoes both by nulling the
 * activity's view fields and detaching the listeners. The binding keeps its own references to the
 * two clicked views, so unbind can still reach them after the activity's fields are cleared.
 * Create it only after the activity's content view is set, and call unbind exactly once.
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

import cn.iwgang.countdownview.CountdownView;

import com.garrovia.pailide.R;
import com.garrovia.pailide.widget.BubbleView;
import com.weavey.loading.lib.LoadingLayout;

import pl.droidsonroids.gif.GifImageView;

public class StoreAuctionHallActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind nulls it, and unbind treats a null
   * value as proof that it has already run.
   */
  public StoreAuctionHallActivity target;

  /**
   * The view that got a click listener, kept only so unbind can remove that listener again.
   */
  public View view7f080166;

  /**
   * The back view. This field is its only reference, because the activity has no field for it.
   */
  public View view7f080167;

  /**
   * Searches from the window's decor view, so every lookup covers the whole window. The layout
   * must already be inflated, or the first required lookup fails.
   */
  @UiThread
  public StoreAuctionHallActivity_ViewBinding(StoreAuctionHallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreAuctionHallActivity_ViewBinding(final StoreAuctionHallActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field when the id is absent or the
    // view has another class. A layout change therefore fails here, at bind time, rather than as a
    // null later on.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRcvAuction = Utils.findRequiredViewAsType(source, R.id.auction_rv, "field 'mRcvAuction'", RecyclerView.class);
    // A clickable view is found untyped first, so the same object can be cast into the field and
    // also receive the listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_auction, "field 'mIvAuction' and method 'onClick'");
    target.mIvAuction = Utils.castView(view, R.id.iv_auction, "field 'mIvAuction'", ImageView.class);
    view7f080166 = view;
    // The debouncing listener drops a click that arrives before its shared guard resets and
    // forwards the rest. Both views call the same onClick, so it must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAuctioned = Utils.findRequiredViewAsType(source, R.id.tv_auctioned, "field 'mTvAuctioned'", TextView.class);
    target.mTvLjhb = Utils.findRequiredViewAsType(source, R.id.tv_ljhb, "field 'mTvLjhb'", TextView.class);
    target.mTvDqj = Utils.findRequiredViewAsType(source, R.id.tv_dqj, "field 'mTvDqj'", TextView.class);
    target.mTvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'mTvBzj'", TextView.class);
    target.mLlNoAuction = Utils.findRequiredViewAsType(source, R.id.ll_no_auction, "field 'mLlNoAuction'", LinearLayout.class);
    target.mLineFinishTime = Utils.findRequiredViewAsType(source, R.id.line_finish_time, "field 'mLineFinishTime'", LinearLayout.class);
    target.mBottonAuction = Utils.findRequiredViewAsType(source, R.id.bottom_auction, "field 'mBottonAuction'", RelativeLayout.class);
    target.mRelList = Utils.findRequiredViewAsType(source, R.id.rel_list, "field 'mRelList'", RelativeLayout.class);
    target.bigCountDownView = Utils.findRequiredViewAsType(source, R.id.big_count_down_view, "field 'bigCountDownView'", CountdownView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'countdownView'", CountdownView.class);
    target.mGifImg = Utils.findRequiredViewAsType(source, R.id.gif_img, "field 'mGifImg'", GifImageView.class);
    target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
    target.mVfNotice = Utils.findRequiredViewAsType(source, R.id.vf_notice, "field 'mVfNotice'", ViewFlipper.class);
    target.mBubbleView = Utils.findRequiredViewAsType(source, R.id.bubble_view, "field 'mBubbleView'", BubbleView.class);
    target.mImageShop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'mImageShop'", ImageView.class);
    target.mGfChecked = Utils.findRequiredViewAsType(source, R.id.gf_checked, "field 'mGfChecked'", GifImageView.class);
    // The back view is only wired for clicks, so it is found without a type check and never cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f080167 = view;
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
    StoreAuctionHallActivity target = this.target;
    // A second unbind throws here instead of nulling fields on an activity that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mRcvAuction = null;
    target.mIvAuction = null;
    target.mTvAuctioned = null;
    target.mTvLjhb = null;
    target.mTvDqj = null;
    target.mTvBzj = null;
    target.mLlNoAuction = null;
    target.mLineFinishTime = null;
    target.mBottonAuction = null;
    target.mRelList = null;
    target.bigCountDownView = null;
    target.countdownView = null;
    target.mGifImg = null;
    target.mLlNotice = null;
    target.mVfNotice = null;
    target.mBubbleView = null;
    target.mImageShop = null;
    target.mGfChecked = null;

    // Removing the listeners drops each view's reference back through the listener to the
    // activity.
    view7f080166.setOnClickListener(null);
    view7f080166 = null;
    view7f080167.setOnClickListener(null);
    view7f080167 = null;
  }
}
