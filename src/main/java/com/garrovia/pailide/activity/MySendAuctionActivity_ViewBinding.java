/*
 * Finds the activity's tab strip and pager by id, stores them in its fields, and clears those
 * fields again on unbind. The one-argument constructor searches the window's decor view, and each
 * lookup throws if its view is missing or has the wrong type.
 */
package com.garrovia.pailide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MySendAuctionActivity_ViewBinding implements Unbinder {
  public MySendAuctionActivity target;

  @UiThread
  public MySendAuctionActivity_ViewBinding(MySendAuctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySendAuctionActivity_ViewBinding(MySendAuctionActivity target, View source) {
    this.target = target;

    target.mMagic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'mMagic'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySendAuctionActivity target = this.target;
    // A second unbind fails here instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagic = null;
    target.mViewpager = null;
  }
}
