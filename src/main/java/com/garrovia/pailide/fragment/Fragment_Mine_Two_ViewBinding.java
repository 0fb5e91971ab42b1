/*
 * Connects Fragment_Mine_Two to its layout: the constructor looks up each required view by id,
 * stores it in the fragment's fields, and attaches debounced click listeners that all forward to
 * the single method clickBtn. clickBtn therefore has to tell sources apart by the view it
 * receives. The binding keeps its own reference to every click source so that unbind can later
 * detach each listener. Because every anonymous listener captures the fragment, unbind must run
 * before the fragment's view is dropped, or the views keep the fragment reachable. The constructor
 * must run on the UI thread.
 */
package com.garrovia.pailide.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.garrovia.pailide.widget.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Binds the @BindView fields and @OnClick methods of Fragment_Mine_Two (written by hand in the form of
 * the checked-in bindings).
 */
public class Fragment_Mine_Two_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared, and a second
   * unbind call then throws.
   */
  public Fragment_Mine_Two target;
  /**
   * Each of these fields holds a view that has a click listener, kept only so unbind can remove
   * that listener. Views that are bound as fields but take no clicks have no entry here.
   */
  public View mTvCardNumView;
  public View mIvUserView;
  public View mIvSetView;
  public View mLlRecordView;
  public View mLlDfkView;
  public View mLlAllView;
  public View mLlUserVipView;
  public View mLlFrozenBondView;
  public View mLlUsableBondView;
  public View mLlWalletView;
  public View mLlProfitView;
  public View mLlDfhView;
  public View mLlDshView;
  public View mLlYwcView;
  public View mLlMyAuctionView;
  public View mBtnTaskView;
  public View mLlAddressView;
  public View mLlFeedbackView;
  public View mLlInviteView;
  public View mLlCustomServiceView;
  public View mLlFansView;

  /**
   * Throws IllegalStateException from the ButterKnife Utils as soon as any id below is missing
   * from source or has the wrong type. The string argument names the field or method in that error
   * message.
   */
  @UiThread
  public Fragment_Mine_Two_ViewBinding(final Fragment_Mine_Two target, View source) {
    this.target = target;

    View view;
    // The plain field bindings come first. Each lookup also checks the view's type, so changing a
    // widget class in the layout without updating the field type fails here rather than at a later
    // cast.
    target.mZRevenue = Utils.findRequiredViewAsType(source, R.id.tv_zsy, "field 'mZRevenue'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvProfit = Utils.findRequiredViewAsType(source, R.id.tv_my_profit, "field 'mTvProfit'", TextView.class);
    target.mTvKybzj = Utils.findRequiredViewAsType(source, R.id.tv_my_kybzj, "field 'mTvKybzj'", TextView.class);
    target.mTvDjbzj = Utils.findRequiredViewAsType(source, R.id.tv_my_djbzj, "field 'mTvDjbzj'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_my_fans, "field 'mTvFans'", TextView.class);
    // tv_card_num is both a field and a click source. It is found once with findRequiredView, then
    // cast into the field, so the lookup is not repeated.
    view = Utils.findRequiredView(source, R.id.tv_card_num, "field 'mCardNum' and method 'clickBtn'");
    target.mCardNum = Utils.castView(view, R.id.tv_card_num, "field 'mCardNum'", TextView.class);
    mTvCardNumView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a click it
    // stays disabled until a re-enable posted to the main thread runs, so a second tap on any of
    // these views in that window is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // The avatar is cast to CircleImageView, so the layout must use that class for iv_user.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'mIvUser' and method 'clickBtn'");
    target.mIvUser = Utils.castView(view, R.id.iv_user, "field 'mIvUser'", CircleImageView.class);
    mIvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // The remaining plain fields sit between the click bindings. Their order does not matter,
    // because each lookup is independent.
    target.mVip = Utils.findRequiredViewAsType(source, R.id.user_vip, "field 'mVip'", ImageView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTitle'", LinearLayout.class);
    // From here on, views are bound for clicks only: nothing is stored on the fragment, just in
    // this binding's field, which unbind needs to detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'clickBtn'");
    mIvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'clickBtn'");
    mLlRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dfk, "method 'clickBtn'");
    mLlDfkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'clickBtn'");
    mLlAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_vip, "method 'clickBtn'");
    mLlUserVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_frozen_bond, "method 'clickBtn'");
    mLlFrozenBondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_usable_bond, "method 'clickBtn'");
    mLlUsableBondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'clickBtn'");
    mLlWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_profit, "method 'clickBtn'");
    mLlProfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dfh, "method 'clickBtn'");
    mLlDfhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dsh, "method 'clickBtn'");
    mLlDshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ywc, "method 'clickBtn'");
    mLlYwcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_auction, "method 'clickBtn'");
    mLlMyAuctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // Wired like the other click sources, so clickBtn handles this id with the rest.
    view = Utils.findRequiredView(source, R.id.btn_task, "method 'clickBtn'");
    mBtnTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'clickBtn'");
    mLlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'clickBtn'");
    mLlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'clickBtn'");
    mLlInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_custom_service, "method 'clickBtn'");
    mLlCustomServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // Last click source. A new view that calls clickBtn needs a field, a block like this one, and
    // a matching clear in unbind; otherwise its listener keeps the fragment reachable.
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'clickBtn'");
    mLlFansView = view;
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
    Fragment_Mine_Two target = this.target;
    // A second call fails fast instead of running into null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call hits the check above even if a later step
    // throws.
    this.target = null;

    // The fragment's view fields are nulled so it does not hold views after its view hierarchy is
    // gone.
    target.mZRevenue = null;
    target.mLoading = null;
    target.mTvPhone = null;
    target.mTvName = null;
    target.mTvProfit = null;
    target.mTvKybzj = null;
    target.mTvDjbzj = null;
    target.mTvFans = null;
    target.mCardNum = null;
    target.mIvUser = null;
    target.mVip = null;
    target.mRefresh = null;
    target.mTitle = null;

    // Removing each listener breaks the chain from view to anonymous listener to fragment. The
    // binding's own reference is then dropped too.
    mTvCardNumView.setOnClickListener(null);
    mTvCardNumView = null;
    mIvUserView.setOnClickListener(null);
    mIvUserView = null;
    mIvSetView.setOnClickListener(null);
    mIvSetView = null;
    mLlRecordView.setOnClickListener(null);
    mLlRecordView = null;
    mLlDfkView.setOnClickListener(null);
    mLlDfkView = null;
    mLlAllView.setOnClickListener(null);
    mLlAllView = null;
    mLlUserVipView.setOnClickListener(null);
    mLlUserVipView = null;
    mLlFrozenBondView.setOnClickListener(null);
    mLlFrozenBondView = null;
    mLlUsableBondView.setOnClickListener(null);
    mLlUsableBondView = null;
    mLlWalletView.setOnClickListener(null);
    mLlWalletView = null;
    mLlProfitView.setOnClickListener(null);
    mLlProfitView = null;
    mLlDfhView.setOnClickListener(null);
    mLlDfhView = null;
    mLlDshView.setOnClickListener(null);
    mLlDshView = null;
    mLlYwcView.setOnClickListener(null);
    mLlYwcView = null;
    mLlMyAuctionView.setOnClickListener(null);
    mLlMyAuctionView = null;
    mBtnTaskView.setOnClickListener(null);
    mBtnTaskView = null;
    mLlAddressView.setOnClickListener(null);
    mLlAddressView = null;
    mLlFeedbackView.setOnClickListener(null);
    mLlFeedbackView = null;
    mLlInviteView.setOnClickListener(null);
    mLlInviteView = null;
    mLlCustomServiceView.setOnClickListener(null);
    mLlCustomServiceView = null;
    mLlFansView.setOnClickListener(null);
    mLlFansView = null;
  }
}
