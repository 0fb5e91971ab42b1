/*
 * Links NewAuctionHallActivity's fields to the views in its layout and sends clicks on the auction
 * image and the back button to the activity's onClick. The auction image is stored in a field and
 * also gets a click listener, while the back button only gets the listener. This object remembers
 * both clickable views so that unbind can remove their listeners after nulling every view field on
 * the activity. The one-argument constructor looks views up in the window's decor view.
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

public class NewAuctionHallActivity_ViewBinding implements Unbinder {
  public NewAuctionHallActivity target;

  /**
   * Saved so unbind can remove its listener. The activity's mIvAuction refers to this same view.
   */
  public View ivAuctionView;

  public View ivBackView;

  @UiThread
  public NewAuctionHallActivity_ViewBinding(NewAuctionHallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAuctionHallActivity_ViewBinding(final NewAuctionHallActivity target, View source) {
    this.target = target;

    // Each lookup throws and names the field when the layout lacks that id or the view has a
    // different type, so a mismatched layout fails as soon as the screen binds.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRcvAuction = Utils.findRequiredViewAsType(source, R.id.auction_rv, "field 'mRcvAuction'", RecyclerView.class);
    View view;
    // A single lookup serves both the field and the click, and castView then checks that the view
    // really is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_auction, "field 'mIvAuction' and method 'onClick'");
    target.mIvAuction = Utils.castView(view, R.id.iv_auction, "field 'mIvAuction'", ImageView.class);
    ivAuctionView = view;
    // Debounced: taps that arrive before the main thread re-enables clicks are dropped, so a burst
    // of taps calls onClick once.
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
    // The back button has no field on the activity and is reachable only through ivBackView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    NewAuctionHallActivity target = this.target;
    // Clearing target first makes a second unbind throw here.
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

    // The listeners are removed last. They capture target, so leaving them in place would keep the
    // activity reachable from its views.
    ivAuctionView.setOnClickListener(null);
    ivAuctionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
