/*
 * Connects ApplyCashActivity's annotated fields to the views in a layout and routes taps on six of
 * those views to its clickBtn. The constructor finds each view in the source view and stores it on
 * the activity. For each clickable view it also keeps its own reference, so unbind can later
 * detach the listener. Every bound click passes through DebouncingOnClickListener before reaching
 * clickBtn. unbind works only once: it clears the activity's fields and every listener set here.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;

public class ApplyCashActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    public ApplyCashActivity target;

    /**
     * Holds the tv_bind view so unbind can remove its listener.
     */
    public View view7f080343;

    /**
     * Holds the ll_warn1 view so unbind can remove its listener.
     */
    public View view7f08020e;

    /**
     * Holds the iv_apply_cash view so unbind can remove its listener.
     */
    public View view7f080165;

    /**
     * Holds the ll_zfb view so unbind can remove its listener.
     */
    public View view7f080216;

    /**
     * Holds the tv_all view so unbind can remove its listener.
     */
    public View view7f08033a;

    /**
     * Holds the ll_wx view so unbind can remove its listener.
     */
    public View view7f080211;

    @UiThread
    public ApplyCashActivity_ViewBinding(ApplyCashActivity target) {
        // Binds against the activity's decor view, so every id is looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyCashActivity_ViewBinding(final ApplyCashActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup raises an error that names the given field or method when the id is absent
        // or the view has the wrong type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvBond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field 'mTvBond'", TextView.class);
        target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mEtPrice'", EditText.class);
        target.mIvType1 = Utils.findRequiredViewAsType(source, R.id.iv_type1, "field 'mIvType1'", ImageView.class);
        target.mIvType2 = Utils.findRequiredViewAsType(source, R.id.iv_type2, "field 'mIvType2'", ImageView.class);
        // ll_warn1 and tv_bind are both field targets and click targets, so each view is found
        // once and then cast to the field's type.
        view = Utils.findRequiredView(source, R.id.ll_warn1, "field 'mLlWarn1' and method 'clickBtn'");
        target.mLlWarn1 = Utils.castView(view, R.id.ll_warn1, "field 'mLlWarn1'", LinearLayout.class);
        view7f08020e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mTvBInd' and method 'clickBtn'");
        target.mTvBInd = Utils.castView(view, R.id.tv_bind, "field 'mTvBInd'", TextView.class);
        view7f080343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all, "method 'clickBtn'");
        view7f08033a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_apply_cash, "method 'clickBtn'");
        view7f080165 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zfb, "method 'clickBtn'");
        view7f080216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wx, "method 'clickBtn'");
        view7f080211 = view;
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
        ApplyCashActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvBond = null;
        target.mEtPrice = null;
        target.mIvType1 = null;
        target.mIvType2 = null;
        target.mLlWarn1 = null;
        target.mTvBInd = null;

        view7f08020e.setOnClickListener(null);
        view7f08020e = null;
        view7f080343.setOnClickListener(null);
        view7f080343 = null;
        view7f08033a.setOnClickListener(null);
        view7f08033a = null;
        view7f080165.setOnClickListener(null);
        view7f080165 = null;
        view7f080216.setOnClickListener(null);
        view7f080216 = null;
        view7f080211.setOnClickListener(null);
        view7f080211 = null;
    }
}
