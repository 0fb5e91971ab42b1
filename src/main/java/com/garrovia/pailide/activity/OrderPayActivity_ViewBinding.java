/*
 * Binds the three payment-type images and two price labels of OrderPayActivity, and sends taps on
 * those images and on iv_pay to its onClick. When no root is given, it uses the window's decor
 * view. Clickable views are stored here so unbind can null the activity fields and then detach
 * each listener. A second unbind throws.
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

public class OrderPayActivity_ViewBinding implements Unbinder {
    public OrderPayActivity target;

    public View ivType1View;
    public View ivType2View;
    public View ivType3View;
    /**
     * iv_pay is held only so its listener can be cleared. The activity has no field for it.
     */
    public View ivPayView;

    @UiThread
    public OrderPayActivity_ViewBinding(OrderPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
        this.target = target;

        View view;
        // Each type image is looked up once, cast into its field and given a debounced listener.
        // All of them route to onClick, which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.iv_type1, "field 'mIvType1' and method 'onClick'");
        target.mIvType1 = Utils.castView(view, R.id.iv_type1, "field 'mIvType1'", ImageView.class);
        ivType1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_type2, "field 'mIvType2' and method 'onClick'");
        target.mIvType2 = Utils.castView(view, R.id.iv_type2, "field 'mIvType2'", ImageView.class);
        ivType2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_type3, "field 'mIvType3' and method 'onClick'");
        target.mIvType3 = Utils.castView(view, R.id.iv_type3, "field 'mIvType3'", ImageView.class);
        ivType3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTvPayPrice'", TextView.class);
        // This lookup serves only the listener, so the description names just the method.
        view = Utils.findRequiredView(source, R.id.iv_pay, "method 'onClick'");
        ivPayView = view;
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
        OrderPayActivity target = this.target;
        // target is nulled right after this check, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvType1 = null;
        target.mIvType2 = null;
        target.mIvType3 = null;
        target.mTvPrice = null;
        target.mTvPayPrice = null;

        // Clearing the listeners means a tap after unbind cannot reach onClick on the unbound
        // activity.
        ivType1View.setOnClickListener(null);
        ivType1View = null;
        ivType2View.setOnClickListener(null);
        ivType2View = null;
        ivType3View.setOnClickListener(null);
        ivType3View = null;
        ivPayView.setOnClickListener(null);
        ivPayView = null;
    }
}
