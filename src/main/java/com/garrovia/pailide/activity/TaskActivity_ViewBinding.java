/*
 * Connects TaskActivity's task list, notice flipper and refresh layout to the views with those
 * ids, and clears them again in unbind. The one-argument constructor searches the window's decor
 * view, and the other searches any root it is given. Each lookup fails with the field's name if
 * the view is missing or of another type.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskActivity_ViewBinding implements Unbinder {
    public TaskActivity target;

    @UiThread
    public TaskActivity_ViewBinding(TaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskActivity_ViewBinding(TaskActivity target, View source) {
        this.target = target;

        target.mTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'mTask'", RecyclerView.class);
        target.mFlipper = Utils.findRequiredViewAsType(source, R.id.vf_message, "field 'mFlipper'", ViewFlipper.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskActivity target = this.target;
        // Throws on a second unbind, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTask = null;
        target.mFlipper = null;
        target.mRefresh = null;
    }
}
