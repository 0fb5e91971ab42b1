/*
 * Connects AddressActivity's annotated view fields and its clickBtn handler to views found under a
 * root view, and undoes that connection in unbind. The findRequired calls throw if an id is absent
 * or a view has another type, so binding fails at once rather than leaving a null field. Both add
 * buttons call clickBtn through DebouncingOnClickListener, which drops clicks that come too soon
 * after one another.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;

public class AddressActivity_ViewBinding implements Unbinder {
  public AddressActivity target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  public View ivAdd1View;

  public View ivAdd2View;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRcvAddress = Utils.findRequiredViewAsType(source, R.id.rcv_address, "field 'mRcvAddress'", RecyclerView.class);
    target.mLlNoAddress = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'mLlNoAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add1, "method 'clickBtn'");
    ivAdd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add2, "method 'clickBtn'");
    ivAdd2View = view;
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
    AddressActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooter = null;
    target.mLoading = null;
    target.mRefresh = null;
    target.mRcvAddress = null;
    target.mLlNoAddress = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click callbacks.
    ivAdd1View.setOnClickListener(null);
    ivAdd1View = null;
    ivAdd2View.setOnClickListener(null);
    ivAdd2View = null;
  }
}
