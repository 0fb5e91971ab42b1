/*
 * Looks up the store-application form views in the given root and assigns them to the
 * ApplyForStoreActivity fields, then clears them again on unbind. The one-argument constructor
 * uses the window's decor view as the root, so the content view must already be set.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;

/**
 * Binds the @BindView fields and @OnClick methods of ApplyForStoreActivity (written by hand in the form of
 * the checked-in bindings).
 */
public class ApplyForStoreActivity_ViewBinding implements Unbinder {
  public ApplyForStoreActivity target;

  @UiThread
  public ApplyForStoreActivity_ViewBinding(ApplyForStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForStoreActivity_ViewBinding(final ApplyForStoreActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class, and the message string names the field in that error.
    target.et_store_name = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'et_store_name'", EditText.class);
    target.et_store_pwd = Utils.findRequiredViewAsType(source, R.id.et_store_pwd, "field 'et_store_pwd'", EditText.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.store_img_icon = Utils.findRequiredViewAsType(source, R.id.store_img_icon, "field 'store_img_icon'", ImageView.class);
    target.tv_apply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tv_apply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForStoreActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_store_name = null;
    target.et_store_pwd = null;
    target.tv_city = null;
    target.store_img_icon = null;
    target.tv_apply = null;
  }
}
