/*
 * Connects InviteActivity's four click targets to its layout. Each view is found by id, failing if
 * it is missing, then cast into its activity field, kept in a view field of this binding, and
 * given a DebouncingOnClickListener that forwards to onClick. ButterKnife.bind on the activity
 * creates this binding through the one-argument constructor.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;

public class InviteActivity_ViewBinding implements Unbinder {
    public InviteActivity target;
    public View viewLlFace;
    public View viewLlFriend;
    public View viewTvInvite;
    public View viewTvYaoqing;

    @UiThread
    public InviteActivity_ViewBinding(InviteActivity target) {
        // The decor view is the lookup root, so the ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteActivity_ViewBinding(InviteActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the exception message when the view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.ll_face, "field 'll_face' and method 'onClick'");
        target.ll_face = Utils.castView(view, R.id.ll_face, "field 'll_face'", LinearLayout.class);
        viewLlFace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_friend, "field 'll_friend' and method 'onClick'");
        target.ll_friend = Utils.castView(view, R.id.ll_friend, "field 'll_friend'", LinearLayout.class);
        viewLlFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tv_invite' and method 'onClick'");
        target.tv_invite = Utils.castView(view, R.id.tv_invite, "field 'tv_invite'", TextView.class);
        viewTvInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yaoqing, "field 'tv_yaoqing' and method 'onClick'");
        target.tv_yaoqing = Utils.castView(view, R.id.tv_yaoqing, "field 'tv_yaoqing'", TextView.class);
        viewTvYaoqing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the four activity fields and then detaches each listener. Every listener captured the
     * activity, so detaching them drops those references. A second call throws because target was
     * set to null by the first.
     */
    @Override
    @CallSuper
    public void unbind() {
        InviteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_face = null;
        target.ll_friend = null;
        target.tv_invite = null;
        target.tv_yaoqing = null;

        viewLlFace.setOnClickListener(null);
        viewLlFace = null;
        viewLlFriend.setOnClickListener(null);
        viewLlFriend = null;
        viewTvInvite.setOnClickListener(null);
        viewTvInvite = null;
        viewTvYaoqing.setOnClickListener(null);
        viewTvYaoqing = null;
    }
}
