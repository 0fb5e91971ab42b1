/*
 * Shows a paged list of fan rows fetched with the stored user token, with three type codes: 0 for
 * the first load or a reload through LoadingLayout, 1 for pull-to-refresh and 2 for load-more.
 * getMyFansData sends the token and mCurrentPages, keeps mTotalPages from the response's count and
 * passes code-200 rows to notifyData, which replaces or appends to mListBeans. A second flow
 * removes one fan: showRemoveDialog asks for confirmation, removeFans posts the id behind a
 * progress dialog, and on code 200 the list is requested again with type 1.
 */
package com.garrovia.pailide.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.FansAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.FansBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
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

public class MyFansActivity extends BaseActivity {

	@BindView(R.id.rcv_fans)
	public RecyclerView mRcvFans;
	@BindView(R.id.footer)
	public ClassicsFooter mFooter;
	@BindView(R.id.loading)
	public LoadingLayout mLoading;
	@BindView(R.id.refresh)
	public SmartRefreshLayout mRefresh;

	/**
	 * Null until the first pull or scroll sets it in a listener callback; all uses check it for
	 * null.
	 */
	public RefreshLayout mRefreshLayout;
	public FansAdapter fansAdapter;
	/**
	 * Backing list given to FansAdapter; notifyData changes this one instance in place and never
	 * replaces it.
	 */
	public List<FansBean.DataBean> mListBeans = new ArrayList<>();
	/**
	 * One-based page of the next request; mTotalPages comes from the response's count and stays 0
	 * until a request succeeds, so load-more before then ends at once.
	 */
	public int mCurrentPages = 1;
	public int mTotalPages;
	public List<FansBean.DataBean> mListBeansAdd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fans);
		ButterKnife.bind(this);

		StatusBarUtils.setTextDark(this, true);
		mRlBaseTitle.setVisibility(View.VISIBLE);
		mTvBaseTitle.setText("我的粉丝");

		initLoading();
		initRcv();

		getMyFansData(0);
	}

	/**
	 * Type 0 resets to page 1 here; types 1 and 2 use the page their caller set, so a refresh
	 * started by removeFans uses whatever page is current.
	 */
	private void getMyFansData(final int type) {
		if (type == 0) {
			mCurrentPages = 1;
		}
		HttpRequest.getHttpInstance().getFansData((String) SPUtils.get(this, "user_token", ""), mCurrentPages)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ResponseBody>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						LogUtils.e("getFansData", "onError = " + e.getMessage());
						// On a first load the error view appears and its reload listener retries;
						// refresh and load-more errors only end the indicator, and a failed
						// load-more steps the page back, e.g. from 4 to 3.
						if (type == 0) {
							if (null != mLoading) mLoading.setStatus(LoadingLayout.Error);
						} else {
							if (mRefreshLayout != null) {
								if (type == 2) mCurrentPages--;
								mRefreshLayout.finishLoadmore(false);
								mRefreshLayout.finishRefresh(false);
							}
						}
					}

					@Override
					public void onNext(ResponseBody body) {
						try {
							JSONObject jsonObject = new JSONObject(body.string());
							LogUtils.E("getFansData", jsonObject.toString());
							// Only code 200 changes the list. Other codes and parse failures are
							// handled the same way as a request error.
							if (jsonObject.optInt("code") == 200) {
								FansBean fansBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), FansBean.class);
								mListBeansAdd = fansBean.getData();
								mTotalPages = fansBean.getCount();
								notifyData(type);
							} else {
								// The server's msg becomes the error text, so it is what onError
								// logs.
								onError(new Throwable(jsonObject.optString("msg")));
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
				// Re-enables load-more in case an earlier onLoadmore marked the list finished.
				refreshLayout.setLoadmoreFinished(false);
				getMyFansData(1);
			}

			@Override
			public void onLoadmore(RefreshLayout refreshLayout) {
				mRefreshLayout = refreshLayout;
				// With page 1 of 2 shown this requests page 2; at 2 of 2 it marks loading finished
				// without a request.
				if (mCurrentPages < mTotalPages) {
					mCurrentPages += 1;
					getMyFansData(2);
				} else {
					refreshLayout.setLoadmoreFinished(true);
					refreshLayout.finishLoadmore();
				}
			}
		});

		mLoading.setStatus(LoadingLayout.Loading);
		mLoading.setEmptyText("暂无粉丝");
		mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
			@Override
			public void onReload(View v) {
				mLoading.setStatus(LoadingLayout.Loading);
				mCurrentPages = 1;
				getMyFansData(0);
			}
		});
	}

	private void initRcv() {
		fansAdapter = new FansAdapter(this, R.layout.item_fans, mListBeans);
		mRcvFans.setLayoutManager(new LinearLayoutManager(this));
		mRcvFans.setAdapter(fansAdapter);
		fansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
			}
		});
	}

	/**
	 * Types 0 and 1 replace the list with the new page, and type 2 appends it; only type 0
	 * switches LoadingLayout, so an empty refresh shows a blank list rather than the empty view.
	 */
	private void notifyData(int type) {
		if (type == 0) {
			if (mListBeans.size() != 0) mListBeans.clear();
			mListBeans.addAll(mListBeansAdd);
			fansAdapter.notifyDataSetChanged();
			if (mListBeans.size() == 0) {
				if (null != mLoading) mLoading.setStatus(LoadingLayout.Empty);
			} else {
				if (null != mLoading) mLoading.setStatus(LoadingLayout.Success);
			}
		} else if (type == 1) {
			if (mListBeans.size() != 0) mListBeans.clear();
			mListBeans.addAll(mListBeansAdd);
			fansAdapter.notifyDataSetChanged();
			if (null != mRefreshLayout) mRefreshLayout.finishRefresh();
		} else if (type == 2) {
			mListBeans.addAll(mListBeansAdd);
			// The insert starts at the old size: 20 rows after appending 10 gives position 10 and
			// count 10.
			fansAdapter.notifyItemRangeInserted(mListBeans.size() - mListBeansAdd.size(), mListBeansAdd.size());
			if (null != mRefreshLayout) mRefreshLayout.finishLoadmore();
		}
	}

	/**
	 * The id is only passed on to removeFans on confirm; the dialog is not cancelable, so it stays
	 * open until one of its two buttons is pressed.
	 */
	private void showRemoveDialog(final int id) {
		View inflater = LayoutInflater.from(this).inflate(R.layout.dialog_remove_fans, null);
		ViewHolder holder = new ViewHolder(inflater);

		final DialogPlus dialogPlus = DialogPlus.newDialog(this)
				.setContentHolder(holder)
				.setCancelable(false)
				.setGravity(Gravity.CENTER)
				.setContentBackgroundResource(R.color.color_transparent)
				.setMargin(150, 0, 150, 0)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(DialogPlus dialog, View view) {
						// Clicks on other views inside the content fall through the switch and
						// leave the dialog open.
						switch (view.getId()) {
							case R.id.tv_cancel:
								dialog.dismiss();
								break;
							case R.id.tv_confirm:
								// The removal starts before this dialog closes and runs behind its
								// own progress dialog.
								removeFans(id);
								dialog.dismiss();
								break;
						}
					}
				})
				.create();
		dialogPlus.show();
	}

	private void removeFans(int id) {
		// The progress dialog cannot be cancelled, so each outcome below dismisses it explicitly.
		final Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
		dialog.setCancelable(false);
		dialog.show();
		HttpRequest.getHttpInstance().removeFans((String) SPUtils.get(this, "user_token", ""), id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ResponseBody>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						LogUtils.E("removeFans", e.getMessage());
						if (dialog != null && dialog.isShowing()) dialog.dismiss();
						// The toast shows the exception's message.
						ToastUtils.show(MyFansActivity.this, e.getMessage());
					}

					@Override
					public void onNext(ResponseBody body) {
						try {
							JSONObject jsonObject = new JSONObject(body.string());
							LogUtils.E("removeFans", jsonObject.toString());
							if (jsonObject.optInt("code") == 200) {
								// A type 1 request re-reads page mCurrentPages and replaces the
								// list with it, finishing mRefreshLayout if one has been set.
								getMyFansData(1);
							}
							// The dialog is dismissed and the server's msg is shown whatever the
							// code is. A JSON or IO failure also dismisses the dialog.
							if (dialog != null && dialog.isShowing()) dialog.dismiss();
							ToastUtils.show(MyFansActivity.this, jsonObject.optString("msg"));
						} catch (JSONException e) {
							e.printStackTrace();
							if (dialog != null && dialog.isShowing()) dialog.dismiss();
						} catch (IOException e) {
							e.printStackTrace();
							if (dialog != null && dialog.isShowing()) dialog.dismiss();
						}
					}
				});
	}

}
