/*
 * Binds LoginActivity's views. The constructor looks up the loading layout and the three clickable
 * views in the given root and sends each click to target.onClick through a
 * DebouncingOnClickListener. unbind undoes this by clearing the target's field and every listener,
 * and it may run only once.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    public View view7f080339;
    public View view7f080393;
    public View view7f080399;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw, using the given description, when the id is missing
        // from source. A layout without these views therefore fails at bind time rather than on
        // first use.
        target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
        view7f080339 = view;
        // Drops a click that follows another too quickly, so a double tap can't start two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_one_click_login, "method 'onClick'");
        view7f080393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_other_login, "method 'onClick'");
        view7f080399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // target is set to null just after this check, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlLoading = null;

        view7f080339.setOnClickListener(null);
        view7f080339 = null;
        view7f080393.setOnClickListener(null);
        view7f080393 = null;
        view7f080399.setOnClickListener(null);
        view7f080399 = null;
    }
}
