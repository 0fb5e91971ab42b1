/*
 * Butter Knife binding: the constructor finds the footer, record list, loading layout and refresh
 * layout in the source view and assigns them to the fragment's fields, and unbind sets those same
 * fields back to null. findRequiredViewAsType fails when an id is missing or its view has a
 * different type, so the layout must contain all four. The fragment creates a new binding on each
 * onCreateView and unbinds the latest one in onDestroyView.
 */
package com.garrovia.pailide.fragment;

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

public class BaseAuctionRecordFragment_ViewBinding implements Unbinder {
    public BaseAuctionRecordFragment target;

    @UiThread
    public BaseAuctionRecordFragment_ViewBinding(BaseAuctionRecordFragment target, View source) {
        this.target = target;

        target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
        target.mRcvRecord = Utils.findRequiredViewAsType(source, R.id.rcv_record, "field 'mRcvRecord'", RecyclerView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoading'", LoadingLayout.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseAuctionRecordFragment target = this.target;
        // Each binding can be unbound only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a repeat call fails the check above.
        this.target = null;

        target.mFooter = null;
        target.mRcvRecord = null;
        target.mLoading = null;
        target.mRefresh = null;
    }
}
