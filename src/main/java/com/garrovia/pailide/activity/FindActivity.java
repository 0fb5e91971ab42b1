/*
 * Runs a product search screen. On start it fetches hot-search tags into a flow layout; tapping a
 * tag or the search button sends a paged query, ten items per page, whose results fill a
 * two-column grid. Pull to refresh reloads page 1, and load-more appends the next page while
 * mCurrentPages is below mTotalPages. The listener callbacks and the response handlers share
 * mName, mCurrentPages, mTotalPages and mRefreshLayout. A status value (first page, refresh or
 * load more) is passed from mFindDate to notifyData to pick how a page is merged.
 */
package com.garrovia.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.FindDataListAdapter;
import com.garrovia.pailide.adapter.FlowAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.FindDataBean;
import com.garrovia.pailide.bean.HotBean;
import com.garrovia.pailide.bean.Result;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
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

public class FindActivity extends BaseActivity implements FlowAdapter.OnItemClickListener {

    // Request kinds passed to mFindDate and notifyData
    private static final int FIRST_PAGE = 0;
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;

    @BindView(R.id.ed_find)
    public EditText ed_find;
    @BindView(R.id.tv_find)
    public TextView tv_find;
    @BindView(R.id.smtrf_ll)
    public SmartRefreshLayout smtrf_ll;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;
    @BindView(R.id.re_find_no_data)
    public RelativeLayout re_find_no_data;
    @BindView(R.id.ll_data)
    public LinearLayout ll_data;
    @BindView(R.id.rcv_find)
    public RecyclerView rcvFind;
    @BindView(R.id.img_null)
    public ImageView img_null;
    @BindView(R.id.ll_hot)
    public LinearLayout ll_hot;
    @BindView(R.id.hot_find)
    public RecyclerView hot_find;

    /**
     * The adapter receives this same list object in initRcv, and the list is only ever cleared and
     * refilled, never reassigned.
     */
    public List<FindDataBean.DataBean> mListBeans = new ArrayList<>();
    /**
     * Holds the last page the server returned; notifyData merges it into mListBeans.
     */
    public List<FindDataBean.DataBean> mListBeansAdd;
    public FindDataListAdapter mFindDataListAdapter;
    public FlowAdapter mflowAdapter;
    public List<HotBean> mHotBeans;
    public String mName;

    /**
     * Set from the response count field; load-more stops once mCurrentPages reaches this value.
     */
    public int mTotalPages;
    /**
     * The page number sent with each search request, starting at 1.
     */
    public int mCurrentPages = 1;
    /**
     * Captured from the most recent refresh or load-more callback; it stays null until the first
     * such gesture, so error handling checks for null.
     */
    public RefreshLayout mRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);

        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("搜索");

        initLoading();
        // Overrides the Loading status that initLoading has just set, so the screen shows its
        // content before any search has been made.
        mLoading.setStatus(LoadingLayout.Success);
        initRcv();

        // This must run after initRcv, because its reply handler fills mflowAdapter, which initRcv
        // creates.
        HotFindData();

        tv_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String find_data = ed_find.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces shows the toast and
                // sends no request.
                if (!TextUtils.isEmpty(find_data)) {
                    mName = find_data;
                    LogUtils.e("sxx", "数据===>" + mName);
                    mFindDate(FIRST_PAGE, mName);
                } else {
                    Toast.makeText(FindActivity.this, "搜索值不得为空", Toast.LENGTH_LONG).show();
                }
            }
        });

        img_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the input box; results already shown stay on screen.
                ed_find.setText("");
            }
        });
    }

    /**
     * Shows a progress dialog and fetches the hot tags using the stored user token, or an empty
     * string if none is stored. A reply with code 200 replaces the flow adapter's contents; any
     * other code leaves the tags unchanged. The dialog is dismissed on both success and error.
     */
    private void HotFindData() {
        Dialog loadingDialog = ProgressDialog.createLoadingDialog(this, "");
        loadingDialog.show();
        HttpRequest.getHttpInstance().getHotFind((String) SPUtils.get(FindActivity.this, "user_token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<HotBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("HomeBanner", e.getMessage());
                        ToastUtils.show(FindActivity.this, e.getMessage());
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Result<List<HotBean>> mHotBeanResult) {
                        LogUtils.E("homeBanner", mHotBeanResult.toString());
                        if (mHotBeanResult.getCode() == 200) {
                            mHotBeans = mHotBeanResult.getData();

                            mflowAdapter.clearList();
                            mflowAdapter.addAll(mHotBeans);
                            mflowAdapter.notifyDataSetChanged();
                        }
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    private void initLoading() {
        mFooter.setTextSizeTitle(12f);
        mFooter.setAccentColorId(R.color.colorPrimary);
        smtrf_ll.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // For example, on page 2 of 3 this asks for page 3; on page 3 of 3 it marks
                // load-more finished instead of sending a request.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    mFindDate(LOAD_MORE, mName);
                } else {
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // A refresh restarts from page 1 and re-enables the load-more that may have been
                // marked finished at the last page.
                mCurrentPages = 1;
                refreshlayout.setLoadmoreFinished(false);
                mFindDate(REFRESH, mName);
            }
        });

        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retries the first page with the last query, after the error overlay set in
                // mFindDate.
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                mFindDate(FIRST_PAGE, mName);
            }
        });
    }

    /**
     * Sends the search for the current page with the given query. On success, notifyData merges
     * the result according to status. On failure, the first page shows the loading layout's error
     * state, while refresh and load-more end their gesture as failed.
     */
    private void mFindDate(int status, String mMName) {
        if (status == FIRST_PAGE) {
            // A new search always starts at page 1 and re-enables load-more.
            mCurrentPages = 1;
            smtrf_ll.setLoadmoreFinished(false);
        }
        HttpRequest.getHttpInstance().getFindList((String) SPUtils.get(FindActivity.this, "user_token", "")
                , mMName, 10, mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getMyFollowInfo", "onError = " + e.getMessage());
                        if (status == FIRST_PAGE) {
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                if (status == LOAD_MORE) {
                                    // Undoes the increment made in onLoadmore so the next attempt
                                    // asks for the same page, e.g. a failed request for page 3
                                    // sets the counter back to 2.
                                    mCurrentPages--;
                                }
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reading the body can throw IOException; that case and bad JSON are
                            // both sent to onError, so they get the same rollback as a network
                            // failure.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getMyFollowInfo", jsonObject.toString());
                            // optInt gives 0 when "code" is missing, so a reply without it is
                            // handled as a failure.
                            if (jsonObject.optInt("code") == 200) {
                                FindDataBean mFindDataBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), FindDataBean.class);
                                mListBeansAdd = mFindDataBean.getData();
                                mTotalPages = mFindDataBean.getCount();
                                notifyData(status);
                            } else if (status != FIRST_PAGE && mRefreshLayout != null) {
                                if (status == LOAD_MORE) {
                                    mCurrentPages--;
                                }
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        } catch (JSONException e) {
                            onError(e);
                        } catch (IOException e) {
                            onError(e);
                        }
                    }
                });
    }

    /**
     * Merges mListBeansAdd into the shown list. First page and refresh replace the list; load-more
     * appends to it and notifies only the inserted range.
     */
    private void notifyData(int status) {
        if (status == FIRST_PAGE) {
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            mFindDataListAdapter.notifyDataSetChanged();
            // An empty first page hides the result and hot-tag areas and shows the no-data panel
            // instead.
            if (mListBeans.size() == 0) {
                if (mLoading != null) {
                    ll_data.setVisibility(View.GONE);
                    re_find_no_data.setVisibility(View.VISIBLE);
                    ll_hot.setVisibility(View.GONE);
                }
            } else {
                if (mLoading != null) {
                    mLoading.setStatus(LoadingLayout.Success);
                    ll_data.setVisibility(View.VISIBLE);
                    re_find_no_data.setVisibility(View.GONE);
                    ll_hot.setVisibility(View.GONE);
                }
            }
        } else if (status == REFRESH) {
            if (mListBeans.size() != 0) {
                mListBeans.clear();
            }
            mListBeans.addAll(mListBeansAdd);
            mFindDataListAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (status == LOAD_MORE) {
            mListBeans.addAll(mListBeansAdd);
            // Range starts at the first appended item; e.g. 10 old and 10 new items give start 10
            // with count 10.
            mFindDataListAdapter.notifyItemRangeInserted(mListBeans.size() - mListBeansAdd.size(), mListBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    private void initRcv() {
        // Results are laid out two per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mFindDataListAdapter = new FindDataListAdapter(this, com.garrovia.pailide.R.layout.item_goods_two_up, mListBeans);
        rcvFind.setLayoutManager(mLayoutManager);
        rcvFind.setAdapter(mFindDataListAdapter);
        mFindDataListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(FindActivity.this, AuctionGoodsDetailActivity.class);
                // The clicked position indexes mListBeans, the list the adapter displays, and that
                // item's id is passed as "shopId".
                intent.putExtra("shopId", mListBeans.get(i).getId());
                startActivity(intent);
            }
        });

        FlowLayoutManager manager = new FlowLayoutManager();
        // The 10dp spacing between hot tags is converted to pixels for the current screen density.
        hot_find.addItemDecoration(new SpaceItemDecoration(dp2px(10f)));
        hot_find.setLayoutManager(manager);
        mflowAdapter = new FlowAdapter(this);
        hot_find.setAdapter(mflowAdapter);
        // Tag taps are delivered to this activity's onItemClick.
        mflowAdapter.setOnItemClickListener(this);

    }

    /**
     * Converts dp to whole pixels; for example, 10dp at density 3.0 gives 30, and the cast drops
     * any fraction.
     */
    private int dp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the results adapter to cancel its timers when the screen is destroyed.
        mFindDataListAdapter.cancelAllTimers();
    }

    @Override
    public void onItemClick(String name) {
        ed_find.setText(name);
        mName = name;
        mFindDate(FIRST_PAGE, name);
    }
}
