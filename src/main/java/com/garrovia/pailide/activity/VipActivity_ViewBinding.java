/*
 * Wires VipActivity to its layout. The constructor assigns six views to the activity's fields,
 * then attaches debounced click listeners to four views that all call btnonClick, keeping each of
 * those views so unbind can detach it. unbind clears the activity fields and listeners, and a
 * second call throws IllegalStateException. A required id missing from the source hierarchy, or a
 * view of another type, makes construction throw.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;

/**
 * Binds the @BindView fields and @OnClick methods of VipActivity (written by hand in the form of
 * the checked-in bindings).
 */
public class VipActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  public VipActivity target;
  /**
   * This and the next three View fields are kept only so unbind can remove the listener set on
   * each.
   */
  public View mIvBaseTitleBackView;
  public View mLlYueView;
  public View mLlWxView;
  public View mLlZfbView;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set, or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // Field-only views come first. findRequiredViewAsType finds and casts in one call, naming the
    // field in its error if either step fails.
    target.mRecyclerViewvip = Utils.findRequiredViewAsType(source, R.id.vip_type_rv, "field 'mRecyclerViewvip'", RecyclerView.class);
    target.mYue = Utils.findRequiredViewAsType(source, R.id.iv_type1, "field 'mYue'", ImageView.class);
    target.mWx = Utils.findRequiredViewAsType(source, R.id.iv_type2, "field 'mWx'", ImageView.class);
    target.mZfb = Utils.findRequiredViewAsType(source, R.id.iv_type3, "field 'mZfb'", ImageView.class);
    target.mRecyclerType = Utils.findRequiredViewAsType(source, R.id.vip_type, "field 'mRecyclerType'", RecyclerView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // iv_base_title_back gets no activity field; only this binding holds it, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_base_title_back, "method 'btnonClick'");
    mIvBaseTitleBackView = view;
    // The debounce flag is shared by all such listeners, so quick taps on several of these views
    // within one frame reach btnonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so btnonClick can tell the four sources apart by id.
        target.btnonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yue, "method 'btnonClick'");
    mLlYueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'btnonClick'");
    mLlWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zfb, "method 'btnonClick'");
    mLlZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies to a local before nulling the field, so the clearing below still reaches the
    // activity.
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewvip = null;
    target.mYue = null;
    target.mWx = null;
    target.mZfb = null;
    target.mRecyclerType = null;
    target.rl_title = null;

    // Removing each listener drops its captured reference to target before the view reference is
    // released.
    mIvBaseTitleBackView.setOnClickListener(null);
    mIvBaseTitleBackView = null;
    mLlYueView.setOnClickListener(null);
    mLlYueView = null;
    mLlWxView.setOnClickListener(null);
    mLlWxView = null;
    mLlZfbView.setOnClickListener(null);
    mLlZfbView = null;
  }
}
