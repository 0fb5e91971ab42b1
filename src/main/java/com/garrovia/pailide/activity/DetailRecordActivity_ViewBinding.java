/*
 * Binds the detail activity's tab indicator and view pager fields to views found by id in the
 * layout, and nulls them again on unbind. The one-argument constructor looks the views up from the
 * window's decor view, and the two-argument one from any root view. Each lookup checks that the
 * view exists and has the expected type before assigning it.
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

public class DetailRecordActivity_ViewBinding implements Unbinder {
  public DetailRecordActivity target;

  @UiThread
  public DetailRecordActivity_ViewBinding(DetailRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailRecordActivity_ViewBinding(DetailRecordActivity target, View source) {
    this.target = target;

    target.mMagic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'mMagic'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailRecordActivity target = this.target;
    // Unbinding works only once: the target is cleared on the next line, so a second call reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagic = null;
    target.mViewpager = null;
  }
}
