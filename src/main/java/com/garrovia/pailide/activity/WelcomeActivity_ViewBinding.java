/*
 * Connects WelcomeActivity's fields to views in its layout and routes clicks on the splash image
 * and the skip text to clickBtn. The constructor must run after setContentView, because each
 * lookup is required and fails when its id is missing. unbind reverses every assignment and may be
 * called only once.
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
import com.garrovia.pailide.widget.FullVideoView;

public class WelcomeActivity_ViewBinding implements Unbinder {
    public WelcomeActivity target;

    public View view7f080193;
    public View view7f0803b7;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the activity's
        // whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayer'", FullVideoView.class);
        view = Utils.findRequiredView(source, R.id.iv_splash, "field 'mIvSplash' and method 'clickBtn'");
        target.mIvSplash = Utils.castView(view, R.id.iv_splash, "field 'mIvSplash'", ImageView.class);
        view7f080193 = view;
        // The debouncing listener drops near-simultaneous repeat clicks, so one tap reaches
        // clickBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickBtn(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'clickBtn'");
        target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        view7f0803b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickBtn(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayer = null;
        target.mIvSplash = null;
        target.mTvSkip = null;

        // Listeners are removed so the views no longer keep the activity reachable.
        view7f080193.setOnClickListener(null);
        view7f080193 = null;
        view7f0803b7.setOnClickListener(null);
        view7f0803b7 = null;
    }
}
