/*
 * Binds SendAuctionActivity's annotated views and its click handler. The constructor finds each
 * view by id under the given root, stores it in the activity's fields and routes the four
 * clickable views to onClick through debouncing listeners. unbind undoes this by clearing the
 * fields and detaching the listeners. It must follow construction and can run only once.
 */
package com.garrovia.pailide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;

public class SendAuctionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public SendAuctionActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  public View llStartTimeView;
  public View llEndTimeView;
  public View llTypeView;
  public View tvSendAuctionView;

  @UiThread
  public SendAuctionActivity_ViewBinding(SendAuctionActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set; onCreate
    // binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendAuctionActivity_ViewBinding(final SendAuctionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has another type, and the message
    // names the field.
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mEtQpj = Utils.findRequiredViewAsType(source, R.id.et_qpj, "field 'mEtQpj'", EditText.class);
    target.mEtFdj = Utils.findRequiredViewAsType(source, R.id.et_fdj, "field 'mEtFdj'", EditText.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvScj = Utils.findRequiredViewAsType(source, R.id.tv_scj, "field 'mTvScj'", TextView.class);
    target.mTvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'mTvRed'", TextView.class);
    target.mSetBzj = Utils.findRequiredViewAsType(source, R.id.et_bzj_b, "field 'mSetBzj'", EditText.class);
    target.mSetRedb = Utils.findRequiredViewAsType(source, R.id.et_red_b, "field 'mSetRedb'", EditText.class);
    target.mTvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'mTvBzj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onClick'");
    llStartTimeView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not open two pickers or send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onClick'");
    llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_auction, "method 'onClick'");
    tvSendAuctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendAuctionActivity target = this.target;
    // A second call fails here instead of clearing an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mEtQpj = null;
    target.mEtFdj = null;
    target.mTvType = null;
    target.mTvScj = null;
    target.mTvRed = null;
    target.mSetBzj = null;
    target.mSetRedb = null;
    target.mTvBzj = null;

    // Detaching the listeners drops the references that link the views back to the activity.
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    tvSendAuctionView.setOnClickListener(null);
    tvSendAuctionView = null;
  }
}
