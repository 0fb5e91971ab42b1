/*
 * Binds the bottom tab bar of a MainActivity. A NoScrollViewPager, five tab icons and five tab
 * labels go into the activity's fields. Five tab containers get click listeners that all forward
 * to clickBtn with the clicked view, so clickBtn must tell the tabs apart by view id. The
 * containers are kept in this class's fields only so unbind can detach their listeners. unbind
 * then nulls everything and throws if it is run a second time.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.garrovia.pailide.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as spent.
   */
  public MainActivity target;

  /**
   * Held only so unbind can remove listeners, since the activity has no fields for these
   * containers.
   */
  public View llHomeView;
  public View llStoreView;
  public View llPaimaiView;
  public View llFollowView;
  public View llMyView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable container in turn. The listeners capture the final target
    // parameter, not this variable.
    View view;
    target.love_vp = Utils.findRequiredViewAsType(source, R.id.love_vp, "field 'love_vp'", NoScrollViewPager.class);
    target.mHomeImge = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'mHomeImge'", ImageView.class);
    target.mStoreImge = Utils.findRequiredViewAsType(source, R.id.img_store, "field 'mStoreImge'", ImageView.class);
    target.mPaiMaiImge = Utils.findRequiredViewAsType(source, R.id.img_paimai, "field 'mPaiMaiImge'", ImageView.class);
    target.mHistoryImge = Utils.findRequiredViewAsType(source, R.id.img_history, "field 'mHistoryImge'", ImageView.class);
    target.mMyImge = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'mMyImge'", ImageView.class);
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'mTvHome'", TextView.class);
    target.mTvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'mTvStore'", TextView.class);
    target.mTvPaiTing = Utils.findRequiredViewAsType(source, R.id.tv_paiting, "field 'mTvPaiTing'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'mTvMy'", TextView.class);
    // The description names a method because the container is not stored on the activity. A
    // missing id still throws at bind time, with this text in the message.
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'clickBtn'");
    llHomeView = view;
    // ButterKnife's debouncing listener ignores any click, on this or another debounced view, that
    // arrives before a runnable posted after the previous accepted click has run. A fast double
    // tap therefore calls clickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked container, so the activity can switch on its id.
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store, "method 'clickBtn'");
    llStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paimai, "method 'clickBtn'");
    llPaimaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'clickBtn'");
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my, "method 'clickBtn'");
    llMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind throws instead of nulling a second time.
    this.target = null;

    target.love_vp = null;
    target.mHomeImge = null;
    target.mStoreImge = null;
    target.mPaiMaiImge = null;
    target.mHistoryImge = null;
    target.mMyImge = null;
    target.mTvHome = null;
    target.mTvStore = null;
    target.mTvPaiTing = null;
    target.mTvFollow = null;
    target.mTvMy = null;

    // Removing each listener drops the anonymous class's reference to the activity before the
    // stored view is released.
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llStoreView.setOnClickListener(null);
    llStoreView = null;
    llPaimaiView.setOnClickListener(null);
    llPaimaiView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llMyView.setOnClickListener(null);
    llMyView = null;
  }
}
