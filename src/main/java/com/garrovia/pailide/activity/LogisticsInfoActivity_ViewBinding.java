/*
 * Connects the nine view fields of a LogisticsInfoActivity to views found by id, and clears them
 * again afterwards. The one-argument constructor searches the activity's decor view. unbind sets
 * every field back to null and can succeed only once per binding, because a second call finds the
 * target already cleared and throws.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class LogisticsInfoActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    public LogisticsInfoActivity target;

    @UiThread
    public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity or every lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field when the id is absent
        // or the view is not of the given class. A layout change therefore fails here at bind time
        // rather than as a later null.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
        target.mRcvLogistics = Utils.findRequiredViewAsType(source, R.id.rcv_logistics, "field 'mRcvLogistics'", RecyclerView.class);
        target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
        target.mTvLogisticsStatus = Utils.findRequiredViewAsType(source, R.id.tv_logistics_status, "field 'mTvLogisticsStatus'", TextView.class);
        target.mTvDeliverCompany = Utils.findRequiredViewAsType(source, R.id.tv_deliver_company, "field 'mTvDeliverCompany'", TextView.class);
        target.mIvDeliverCompany = Utils.findRequiredViewAsType(source, R.id.iv_deliver_company, "field 'mIvDeliverCompany'", ImageView.class);
        target.mTvWaybillNum = Utils.findRequiredViewAsType(source, R.id.tv_waybill_number, "field 'mTvWaybillNum'", TextView.class);
        target.mTvOfficialPhone = Utils.findRequiredViewAsType(source, R.id.tv_official_phone, "field 'mTvOfficialPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticsInfoActivity target = this.target;
        // The target is cleared before the fields, so a second unbind fails fast instead of
        // running the nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected once the activity lets go of them. The
        // activity must not use these fields after unbind.
        target.mRefresh = null;
        target.mLoading = null;
        target.mRcvLogistics = null;
        target.mIvGoods = null;
        target.mTvLogisticsStatus = null;
        target.mTvDeliverCompany = null;
        target.mIvDeliverCompany = null;
        target.mTvWaybillNum = null;
        target.mTvOfficialPhone = null;
    }
}
