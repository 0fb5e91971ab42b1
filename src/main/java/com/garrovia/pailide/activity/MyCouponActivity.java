/*
 * Shows a paged list of coupon rows fetched with the stored user token. onCreate binds the views,
 * wires the refresh, load-more and reload listeners, builds CouponAdapter over mDataBeans and
 * requests page 1. getMyCouponInfo sends the token, mCurrentPages and a page size of 10, and on
 * code 200 passes the parsed rows to notifyData. A type code picks the path: 0 is a first load or
 * reload shown through LoadingLayout, 1 is a pull-to-refresh and 2 is a load-more, and the
 * listeners move mCurrentPages before each request.
 */
package com.garrovia.pailide.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.CouponAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.CouponBean;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCouponActivity extends BaseActivity {

	private static final String TAG = "getMyCouponInfo";

	@BindView(R.id.footer)
	public ClassicsFooter mFooter;
	@BindView(R.id.loading)
	public LoadingLayout mLoading;
	@BindView(R.id.refresh)
	public SmartRefreshLayout mRefresh;
	@BindView(R.id.rcv_coupon)
	public RecyclerView mRcvCoupon;

	/**
	 * Set only inside the refresh and load-more callbacks, so it is null until the user first
	 * pulls or scrolls; every later use checks it for null first.
	 */
	public RefreshLayout mRefreshLayout;
	public CouponAdapter couponAdapter;
	/**
	 * Backing list handed to CouponAdapter in initRcv; notifyData only clears and adds to this
	 * same instance before notifying the adapter.
	 */
	public List<CouponBean.DataBean> mDataBeans = new ArrayList<>();
	public CouponBean couponBean;
	public List<CouponBean.DataBean> mDataBeansAdd;
	/**
	 * One-based page number of the next request; mTotalPages, taken from the response's count,
	 * caps it and stays 0 until a request succeeds.
	 */
	public int mCurrentPages = 1;
	public int mTotalPages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		ButterKnife.bind(this);

		StatusBarUtils.setTextDark(this, true);
		mRlBaseTitle.setVisibility(View.VISIBLE);
		mTvBaseTitle.setText("我的卡劵");
		mTvDivider.setVisibility(View.VISIBLE);

		initLoading();

		initRcv();

		getMyCouponInfo(0);

	}

	/**
	 * Type 0 starts again from page 1 here; types 1 and 2 rely on the caller having already set
	 * mCurrentPages.
	 */
	private void getMyCouponInfo(final int type) {
		if (type == 0) {
			mCurrentPages = 1;
		}
		HttpRequest.getHttpInstance()
				.getMyCouponInfo((String) SPUtils.get(this, "user_token", ""), mCurrentPages, 10, 0)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ResponseBody>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						LogUtils.e(TAG, "onError = " + e.getMessage());
						if (type == 0) {
							if (null != mLoading) mLoading.setStatus(LoadingLayout.Error);
						} else {
							if (mRefreshLayout != null) {
								// A failed load-more undoes the increment from onLoadmore, e.g. a
								// failing page 3 puts mCurrentPages back to 2, so the next scroll
								// asks for page 3 again.
								if (type == 2) mCurrentPages--;
								// Both calls pass false and end whichever indicator is running,
								// since this branch serves refresh and load-more alike.
								mRefreshLayout.finishLoadmore(false);
								mRefreshLayout.finishRefresh(false);
							}
						}
					}

					@Override
					public void onNext(ResponseBody body) {
						try {
							JSONObject jsonObject = new JSONObject(body.string());
							LogUtils.E(TAG, jsonObject.toString());
							// Only code 200 changes the list. Other codes and parse failures are
							// handled as errors and leave the list as it was.
							if (jsonObject.optInt("code") == 200) {
								couponBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), CouponBean.class);
								mDataBeansAdd = couponBean.getData();
								mTotalPages = couponBean.getCount();
								notifyData(type);
							} else {
								onError(new Exception("code = " + jsonObject.optInt("code")));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							onError(e);
						} catch (IOException e) {
							e.printStackTrace();
							onError(e);
						}
					}
				});
	}

	private void initLoading() {

		//底部加载样式
		mFooter.setTextSizeTitle(12);
		mFooter.setAccentColorId(R.color.colorPrimary);

		//刷新与加载
		mRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				mRefreshLayout = refreshLayout;
				mCurrentPages = 1;
				// Re-enables load-more in case an earlier onLoadmore marked the list as finished.
				refreshLayout.setLoadmoreFinished(false);
				getMyCouponInfo(1);
			}

			@Override
			public void onLoadmore(RefreshLayout refreshLayout) {
				mRefreshLayout = refreshLayout;
				// With page 2 of 3 shown this requests page 3; at page 3 of 3 it marks loading
				// finished and sends no request.
				if (mCurrentPages < mTotalPages) {
					mCurrentPages += 1;
					getMyCouponInfo(2);
				} else {
					refreshLayout.setLoadmoreFinished(true);
					refreshLayout.finishLoadmore();
				}
			}
		});

		mLoading.setStatus(LoadingLayout.Loading);
		mLoading.setEmptyText("暂无红包卡劵~");
		mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
			@Override
			public void onReload(View v) {
				mLoading.setStatus(LoadingLayout.Loading);
				mCurrentPages = 1;
				getMyCouponInfo(0);
			}
		});
	}

	private void initRcv() {
		couponAdapter = new CouponAdapter(this, R.layout.item_coupon, mDataBeans, 0);
		mRcvCoupon.setLayoutManager(new LinearLayoutManager(this));
		mRcvCoupon.setAdapter(couponAdapter);
	}

	/**
	 * Types 0 and 1 replace the list with the new page, and type 2 appends it; only type 0
	 * switches LoadingLayout, so an empty refresh leaves the list blank without the empty view.
	 */
	private void notifyData(int type) {
		if (type == 0) {
			if (mDataBeans.size() != 0) mDataBeans.clear();
			mDataBeans.addAll(mDataBeansAdd);
			couponAdapter.notifyDataSetChanged();
			if (mDataBeans.size() == 0) {
				if (null != mLoading) mLoading.setStatus(LoadingLayout.Empty);
			} else {
				if (null != mLoading) mLoading.setStatus(LoadingLayout.Success);
			}
		} else if (type == 1) {
			if (mDataBeans.size() != 0) mDataBeans.clear();
			mDataBeans.addAll(mDataBeansAdd);
			couponAdapter.notifyDataSetChanged();
			if (null != mRefreshLayout) mRefreshLayout.finishRefresh();
		} else if (type == 2) {
			mDataBeans.addAll(mDataBeansAdd);
			// The insert starts at the old size: 10 rows shown plus 10 new gives position 10 and
			// count 10.
			couponAdapter.notifyItemRangeInserted(mDataBeans.size() - mDataBeansAdd.size(), mDataBeansAdd.size());
			if (null != mRefreshLayout) mRefreshLayout.finishLoadmore();
		}
	}

}
