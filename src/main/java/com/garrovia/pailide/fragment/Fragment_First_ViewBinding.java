/*
 * Binds the first fragment's views from an inflated layout into its fields, and routes clicks on
 * ten views to the fragment's single onClick method. Six of those clickable views are also stored
 * in fragment fields. Four are clickable only and held by this binding alone. The constructor runs
 * once on the UI thread. unbind clears the twenty-two fragment fields and the ten listeners, and
 * throws if called a second time.
 */
package com.garrovia.pailide.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrovia.pailide.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.youth.banner.Banner;

public class Fragment_First_ViewBinding implements Unbinder {
  public Fragment_First target;

  /**
   * This and the nine view fields after it hold every view given a click listener, because four of
   * them have no fragment field through which unbind could reach them.
   */
  public View view7f0801c0;

  public View view7f0801d4;

  public View view7f0801db;

  public View view7f080140;

  public View view7f080141;

  public View view7f08007b;

  public View view7f080203;

  public View view7f080204;

  public View view7f080205;

  public View view7f080115;

  @UiThread
  public Fragment_First_ViewBinding(final Fragment_First target, View source) {
    this.target = target;

    View view;
    // The view is kept as a plain View so it can serve both as the cast field value and as the
    // stored reference whose listener unbind removes.
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'MCity' and method 'onClick'");
    target.MCity = Utils.castView(view, R.id.ll_city, "field 'MCity'", LinearLayout.class);
    view7f0801c0 = view;
    // The debouncing listener ignores a repeated tap that arrives before the main thread has
    // processed the previous one. It passes the tapped view on, so onClick receives the exact view
    // and can tell the ten sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use the single-step lookup, which finds and casts in one call
    // and needs no stored reference here.
    target.mLseach = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLseach'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_find, "field 'mFind' and method 'onClick'");
    target.mFind = Utils.castView(view, R.id.ll_find, "field 'mFind'", LinearLayout.class);
    view7f0801d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img, "field 'mMessage' and method 'onClick'");
    target.mMessage = Utils.castView(view, R.id.ll_img, "field 'mMessage'", LinearLayout.class);
    view7f0801db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mTvjinri = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'mTvjinri'", TextView.class);
    target.mTvjijiang = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'mTvjijiang'", TextView.class);
    target.mTvmingri = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'mTvmingri'", TextView.class);
    target.mImgJinri = Utils.findRequiredViewAsType(source, R.id.img_jinri, "field 'mImgJinri'", ImageView.class);
    target.mImgJijiang = Utils.findRequiredViewAsType(source, R.id.img_jijiang, "field 'mImgJijiang'", ImageView.class);
    target.mImgMingri = Utils.findRequiredViewAsType(source, R.id.img_mingri, "field 'mImgMingri'", ImageView.class);
    target.mRcvGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'mRcvGoods'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mFlipper = Utils.findRequiredViewAsType(source, R.id.vf_message, "field 'mFlipper'", ViewFlipper.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rcv_news, "field 'mRvNews'", RecyclerView.class);
    // Like every other clickable view in this constructor, both image views share the same onClick
    // target, which receives p0 as the clicked view.
    view = Utils.findRequiredView(source, R.id.img_1, "field 'mImgView1' and method 'onClick'");
    target.mImgView1 = Utils.castView(view, R.id.img_1, "field 'mImgView1'", ImageView.class);
    view7f080140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_2, "field 'mImgView2' and method 'onClick'");
    target.mImgView2 = Utils.castView(view, R.id.img_2, "field 'mImgView2'", ImageView.class);
    view7f080141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRcvNavigation = Utils.findRequiredViewAsType(source, R.id.rcv_navigation, "field 'mRcvNavigation'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_zhinan, "field 'mBtnZhiNan' and method 'onClick'");
    target.mBtnZhiNan = Utils.castView(view, R.id.btn_zhinan, "field 'mBtnZhiNan'", ImageView.class);
    view7f08007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLLZhiNan = Utils.findRequiredViewAsType(source, R.id.ll_zhinan, "field 'mLLZhiNan'", LinearLayout.class);
    // From here on, the views get only a listener, as the "method 'onClick'" text shows. The
    // stored view field is the sole reference this binding has for removing that listener later.
    view = Utils.findRequiredView(source, R.id.ll_type1, "method 'onClick'");
    view7f080203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type2, "method 'onClick'");
    view7f080204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type3, "method 'onClick'");
    view7f080205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This last clickable view follows the same listener-only pattern. Adding another clickable
    // view means adding a field, an assignment and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.frist_gf_img, "method 'onClick'");
    view7f080115 = view;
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
    Fragment_First target = this.target;
    // target is nulled only after this check passes. So the first unbind succeeds, and a second
    // sees null and throws before touching the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Twenty-two fields are cleared, matching the ones assigned in the constructor. The four
    // listener-only views have no fragment field, so they appear only in the listener block below.
    target.MCity = null;
    target.mLseach = null;
    target.mFind = null;
    target.mMessage = null;
    target.banner = null;
    target.mTvjinri = null;
    target.mTvjijiang = null;
    target.mTvmingri = null;
    target.mImgJinri = null;
    target.mImgJijiang = null;
    target.mImgMingri = null;
    target.mRcvGoods = null;
    target.mRefresh = null;
    target.mFlipper = null;
    target.tv_city = null;
    target.mRvNews = null;
    target.mImgView1 = null;
    target.mImgView2 = null;
    target.mLoading = null;
    target.mRcvNavigation = null;
    target.mBtnZhiNan = null;
    target.mLLZhiNan = null;

    // Ten listeners are removed, one per clickable view, because each anonymous listener captures
    // target. Each view field is nulled right after its listener is cleared.
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;
    view7f0801d4.setOnClickListener(null);
    view7f0801d4 = null;
    view7f0801db.setOnClickListener(null);
    view7f0801db = null;
    view7f080140.setOnClickListener(null);
    view7f080140 = null;
    view7f080141.setOnClickListener(null);
    view7f080141 = null;
    view7f08007b.setOnClickListener(null);
    view7f08007b = null;
    view7f080203.setOnClickListener(null);
    view7f080203 = null;
    view7f080204.setOnClickListener(null);
    view7f080204 = null;
    view7f080205.setOnClickListener(null);
    view7f080205 = null;
    // This is the last stored view. Once it is cleared, the binding holds no view and no fragment.
    view7f080115.setOnClickListener(null);
    view7f080115 = null;
  }
}
