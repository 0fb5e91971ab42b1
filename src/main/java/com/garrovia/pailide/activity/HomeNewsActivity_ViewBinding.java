/*
 * Binds the magic indicator and the view pager from the layout into HomeNewsActivity's fields.
 * unbind nulls both fields and throws if the bindings are already cleared.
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

public class HomeNewsActivity_ViewBinding implements Unbinder {
  public HomeNewsActivity target;

  @UiThread
  public HomeNewsActivity_ViewBinding(HomeNewsActivity target) {
    // The lookup root is the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeNewsActivity_ViewBinding(HomeNewsActivity target, View source) {
    this.target = target;

    target.mMagic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'mMagic'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsActivity target = this.target;
    // Guards against a second unbind; the target is cleared before its fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagic = null;
    target.mViewpager = null;
  }
}
