/*
 * Connects IdentityAuthentication's bound fields and click handler to its layout. The constructor
 * finds each required view by id, casts it to the field's type and, for the two photo views and
 * the submit view, installs a DebouncingOnClickListener that forwards to clickBtn. Views with
 * listeners are also kept in fields so that unbind can detach them.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;

public class IdentityAuthentication_ViewBinding implements Unbinder {
    public IdentityAuthentication target;
    public View viewIvPositive;
    public View viewIvNegative;
    public View viewIdentity;

    @UiThread
    public IdentityAuthentication_ViewBinding(IdentityAuthentication target) {
        // With this constructor, the activity's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdentityAuthentication_ViewBinding(IdentityAuthentication target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found. The description names the field and
        // method that needed the view, for the error message.
        view = Utils.findRequiredView(source, R.id.iv_positive, "field 'mIvPositive' and method 'clickBtn'");
        target.mIvPositive = Utils.castView(view, R.id.iv_positive, "field 'mIvPositive'", ImageView.class);
        viewIvPositive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_negative, "field 'mIvNegative' and method 'clickBtn'");
        target.mIvNegative = Utils.castView(view, R.id.iv_negative, "field 'mIvNegative'", ImageView.class);
        viewIvNegative = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'mEtNum'", EditText.class);
        // The submit view has a click handler but no field on the activity, so viewIdentity holds
        // the only reference to it.
        view = Utils.findRequiredView(source, R.id.iv_identity, "method 'clickBtn'");
        viewIdentity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });
    }

    /**
     * Clears the activity's view fields and detaches all three listeners. A second call throws
     * because the first one set target to null.
     */
    @Override
    @CallSuper
    public void unbind() {
        IdentityAuthentication target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPositive = null;
        target.mIvNegative = null;
        target.mEtName = null;
        target.mEtNum = null;

        viewIvPositive.setOnClickListener(null);
        viewIvPositive = null;
        viewIvNegative.setOnClickListener(null);
        viewIvNegative = null;
        viewIdentity.setOnClickListener(null);
        viewIdentity = null;
    }
}
