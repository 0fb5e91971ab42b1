/*
 * Connects MyCouponActivity's four bound view fields to views in a layout and clears them again.
 * The one-argument constructor searches the activity's decor view, and the two-argument one looks
 * up each id under the given root, throwing if a view is missing or of the wrong type.
 */
package com.garrovia.pailide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;

public class MyCouponActivity_ViewBinding implements Unbinder {
	/**
	 * Becomes null in unbind, which is how a second unbind is detected.
	 */
	public MyCouponActivity target;

	@UiThread
	public MyCouponActivity_ViewBinding(MyCouponActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
		this.target = target;

		target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
		target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
		target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
		target.mRcvCoupon = Utils.findRequiredViewAsType(source, R.id.rcv_coupon, "field 'mRcvCoupon'", RecyclerView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		MyCouponActivity target = this.target;
		// A second unbind throws here instead of silently clearing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mFooter = null;
		target.mLoading = null;
		target.mRefresh = null;
		target.mRcvCoupon = null;
	}
}
