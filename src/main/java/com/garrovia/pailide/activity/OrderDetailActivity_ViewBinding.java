/*
 * Connects the order-detail screen's views to fields of OrderDetailActivity and sends taps on
 * seven of those views to its clickBtn method, then undoes both on unbind. The two-argument
 * constructor does every lookup against a root view. The one-argument form passes the activity
 * window's decor view as that root. Each view that has a listener is also kept in a field of this
 * binding, so unbind can detach the listener after the activity fields are nulled. Every lookup is
 * required, so binding must run after the layout is set or it throws on the first missing id.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null on unbind, which is how a second
     * unbind is detected.
     */
    public OrderDetailActivity target;

    /**
     * These hold the views that got a click listener, so unbind can clear them. urgeView has no
     * matching activity field.
     */
    public View llNoAddressView;
    public View ivPayView;
    public View confirmCollectView;
    public View serviceView;
    public View resetView;
    public View sendAuctionView;
    public View urgeView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // The decor view is the root, so lookups search the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type. The
        // quoted description is used only in that exception's message.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
        target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        // A view that is both a field and a click target is found once untyped and then cast, so
        // one lookup serves the field, the stored reference and the listener.
        view = Utils.findRequiredView(source, R.id.ll_no_address, "field 'mLlNoAddress' and method 'clickBtn'");
        target.mLlNoAddress = Utils.castView(view, R.id.ll_no_address, "field 'mLlNoAddress'", LinearLayout.class);
        llNoAddressView = view;
        // A debounced listener ignores further taps until the main thread has handled the current
        // one, so a fast double tap reaches clickBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });
        target.mLlHaveAddress = Utils.findRequiredViewAsType(source, R.id.ll_have_address, "field 'mLlHaveAddress'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
        target.mTvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'mTvGoods'", TextView.class);
        target.mTvCjj = Utils.findRequiredViewAsType(source, R.id.tv_cjj, "field 'mTvCjj'", TextView.class);
        target.mTvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'mTvBzj'", TextView.class);
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_pay, "field 'mIvPay' and method 'clickBtn'");
        target.mIvPay = Utils.castView(view, R.id.iv_pay, "field 'mIvPay'", ImageView.class);
        ivPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });
        target.mLlType2 = Utils.findRequiredViewAsType(source, R.id.ll_type2, "field 'mLlType2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm_collect, "field 'mTvConfirmCollect' and method 'clickBtn'");
        target.mTvConfirmCollect = Utils.castView(view, R.id.tv_confirm_collect, "field 'mTvConfirmCollect'", TextView.class);
        confirmCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'mTvService' and method 'clickBtn'");
        target.mTvService = Utils.castView(view, R.id.tv_service, "field 'mTvService'", TextView.class);
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'clickBtn'");
        target.mTvReset = Utils.castView(view, R.id.tv_reset, "field 'mTvReset'", TextView.class);
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_auction, "field 'mTvSendAuction' and method 'clickBtn'");
        target.mTvSendAuction = Utils.castView(view, R.id.tv_send_auction, "field 'mTvSendAuction'", TextView.class);
        sendAuctionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });
        // tv_urge is looked up only for its listener. No activity field receives it, so the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_urge, "method 'clickBtn'");
        urgeView = view;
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
        OrderDetailActivity target = this.target;
        // Because target was nulled the first time, a repeated unbind throws here instead of
        // nulling everything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, so the activity holds no references to these views after
        // unbind.
        target.mRefresh = null;
        target.mLoading = null;
        target.mFooter = null;
        target.mTvStatus = null;
        target.mTvEndTime = null;
        target.mLlNoAddress = null;
        target.mLlHaveAddress = null;
        target.mTvName = null;
        target.mTvAddress = null;
        target.mIvGoods = null;
        target.mTvGoods = null;
        target.mTvCjj = null;
        target.mTvBzj = null;
        target.mTvOrderNum = null;
        target.mTvOrderTime = null;
        target.mEtRemark = null;
        target.mTvPrice = null;
        target.mIvPay = null;
        target.mLlType2 = null;
        target.mTvConfirmCollect = null;
        target.mTvService = null;
        target.mTvReset = null;
        target.mTvSendAuction = null;

        // Listeners are removed before the references are dropped, so a later tap on a view that
        // is still alive cannot call clickBtn on the unbound activity.
        llNoAddressView.setOnClickListener(null);
        llNoAddressView = null;
        ivPayView.setOnClickListener(null);
        ivPayView = null;
        confirmCollectView.setOnClickListener(null);
        confirmCollectView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        sendAuctionView.setOnClickListener(null);
        sendAuctionView = null;
        urgeView.setOnClickListener(null);
        urgeView = null;
    }
}
