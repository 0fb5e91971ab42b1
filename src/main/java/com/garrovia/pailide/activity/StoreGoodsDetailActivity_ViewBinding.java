/*
 * Binds the store goods detail screen. It looks up the action bar, banner, two countdowns, price
 * and rule labels, a web detail pane, a record list and a bottom row inside a root view, and
 * assigns them to the activity's fields. It also registers seven clickable views with the
 * activity's one onClick method. Every listener passes the clicked view on unchanged, so onClick
 * has to branch on its id. Each clickable view is also kept in a field of this binding, which lets
 * unbind detach the listener even from the view the activity holds no field for.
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

public class StoreGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses the null value to refuse a second
   * call.
   */
  public StoreGoodsDetailActivity target;

  /**
   * Each of these fields holds one view that got a click listener. Unbind reads them to remove
   * those listeners.
   */
  public View view7f080168;

  public View view7f08033f;

  public View view7f08033c;

  public View view7f08036c;

  public View view7f080364;

  public View view7f0801e4;

  public View view7f0803ba;

  /**
   * Searches the whole window through its decor view, so it must run after the layout has been set
   * on the activity.
   */
  @UiThread
  public StoreGoodsDetailActivity_ViewBinding(StoreGoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreGoodsDetailActivity_ViewBinding(final StoreGoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws IllegalStateException with the quoted field name when the id is
    // missing or the view has another class. Nothing here is optional.
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mRlBar'", RelativeLayout.class);
    // Clickable views follow a fixed sequence: find the view untyped, cast it into the activity
    // field, keep it here, then attach the listener. The stored reference is what unbind later
    // clears.
    view = Utils.findRequiredView(source, R.id.iv_bar, "field 'mIvBar' and method 'onClick'");
    target.mIvBar = Utils.castView(view, R.id.iv_bar, "field 'mIvBar'", ImageView.class);
    view7f080168 = view;
    // The debouncing listener ignores a click that arrives before its shared guard resets, which
    // stops double taps from firing onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'mTvBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'mTvBarRight' and method 'onClick'");
    target.mTvBarRight = Utils.castView(view, R.id.tv_bar_right, "field 'mTvBarRight'", ImageView.class);
    view7f08033f = view;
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
    view7f08033c = view;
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
    // The detail pane is a web view subclass. As with the other fields, only its class and id are
    // checked here.
    target.mWebDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'mWebDetail'", LollipopFixedWebView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    // The follow, goto and status labels each get an activity field and a listener. Unbind clears
    // their listeners in a different order than they are attached here, which is harmless because
    // the fields are independent.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    view7f080364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto, "field 'mTvGoto' and method 'onClick'");
    target.mTvGoto = Utils.castView(view, R.id.tv_goto, "field 'mTvGoto'", TextView.class);
    view7f08036c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'onClick'");
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    view7f0803ba = view;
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
    // The look row is bound only for clicks, so the field kept here is the binding's only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.ll_look, "method 'onClick'");
    view7f0801e4 = view;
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
    StoreGoodsDetailActivity target = this.target;
    // Rejects a repeated unbind before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the activity holding on to views after unbind. No step
    // depends on this order.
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

    // Detaching each listener removes the path from the view back to the activity through its
    // listener.
    view7f080168.setOnClickListener(null);
    view7f080168 = null;
    view7f08033f.setOnClickListener(null);
    view7f08033f = null;
    view7f08033c.setOnClickListener(null);
    view7f08033c = null;
    view7f080364.setOnClickListener(null);
    view7f080364 = null;
    view7f08036c.setOnClickListener(null);
    view7f08036c = null;
    view7f0803ba.setOnClickListener(null);
    view7f0803ba = null;
    view7f0801e4.setOnClickListener(null);
    view7f0801e4 = null;
  }
}
