/*
 * Looks up ImageDetailsActivity's pager and counter views by id, and both views are required.
 * unbind sets the two fields back to null, and a second unbind throws because target is already
 * cleared.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;

public class ImageDetailsActivity_ViewBinding implements Unbinder {
    public ImageDetailsActivity target;

    @UiThread
    public ImageDetailsActivity_ViewBinding(ImageDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageDetailsActivity_ViewBinding(ImageDetailsActivity target, View source) {
        this.target = target;

        // With the one-argument constructor, both views are searched for under the activity's
        // decor view.
        target.mVpHacky = Utils.findRequiredViewAsType(source, R.id.vp_hacky, "field 'mVpHacky'", ViewPager.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpHacky = null;
        target.mTvCount = null;
    }
}
