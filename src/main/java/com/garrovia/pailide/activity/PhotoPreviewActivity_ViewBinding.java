/*
 * Binds PhotoPreviewActivity's views. The constructor finds each required view by ID under the
 * given root, which is the window's decor view by default, and casts it into the matching activity
 * field. For the back, filter and save views it also attaches a debouncing click listener that
 * forwards to the activity's onClick. unbind nulls the target and its four view fields, removes
 * the three listeners, and throws if the bindings were already cleared.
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
import com.garrovia.pailide.widget.ScaleView;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
  public PhotoPreviewActivity target;

  public View ivBackView;

  public View ivFilterView;

  public View tvSavePhotoView;

  @UiThread
  public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPreviewActivity_ViewBinding(final PhotoPreviewActivity target, View source) {
    this.target = target;

    View view;
    // The preview has no click handler, so only its field is set and no view reference is kept.
    target.mPhotoHeadView = Utils.findRequiredViewAsType(source, R.id.photo_head_view, "field 'mPhotoHeadView'", ScaleView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Each clickable view is stored so that unbind can detach its listener later.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'mIvFilter' and method 'onClick'");
    target.mIvFilter = Utils.castView(view, R.id.iv_filter, "field 'mIvFilter'", TextView.class);
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_photo, "field 'mTvSavePhoto' and method 'onClick'");
    target.mTvSavePhoto = Utils.castView(view, R.id.tv_save_photo, "field 'mTvSavePhoto'", TextView.class);
    tvSavePhotoView = view;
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
    PhotoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call fails the null check above.
    this.target = null;

    target.mPhotoHeadView = null;
    target.mIvBack = null;
    target.mIvFilter = null;
    target.mTvSavePhoto = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    tvSavePhotoView.setOnClickListener(null);
    tvSavePhotoView = null;
  }
}
