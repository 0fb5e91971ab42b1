/*
 * Shows a two-column grid of auction goods that is loaded page by page and filtered by two values,
 * goodsType (picked in a category popup) and yuanType (set to 1, 2 or 3 by three header buttons,
 * or 0 by the popup's title). Every load goes through getHallGoodsList with a mode (0 first load,
 * 1 pull refresh, 2 load more); a successful response goes to notifyData, which replaces or
 * appends mDataBeans and ends the matching loading indicator. The refresh listeners, header clicks
 * and popup callbacks share the page counters mCurrentPages and mTotalPages, the saved
 * mRefreshLayout, the two filter values, and the flag/rulePop pair that tracks the popup. The
 * popup is built again each time it opens and fetches its top-level categories from the server.
 */
package com.garrovia.pailide.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.AuctionGoodsDetailActivity;
import com.garrovia.pailide.adapter.SendDataListAdapter;
import com.garrovia.pailide.adapter.TypeNameAdapter;
import com.garrovia.pailide.adapter.TypeTitleAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.Result;
import com.garrovia.pailide.bean.SendDataBean;
import com.garrovia.pailide.bean.SendTypeBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.DisplayUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements both adapter click interfaces so that the popup's category list and name grid report
 * their selections to this fragment; the overridden onItemClick and onNamesItemClick below are
 * those callbacks.
 */
public class Fragment_AuctionHall extends BaseFragment implements TypeNameAdapter.OnItemClickListener, TypeTitleAdapter.OnItemClickListener {

    @BindView(R.id.ll_type)
    public LinearLayout ll_type;
    @BindView(R.id.tv_type_name)
    public TextView tv_type_name;
    @BindView(R.id.type_start_img)
    public ImageView type_start_img;
    /**
     * Gets top padding from setStateBarHeight so the title row sits below the status bar.
     */
    @BindView(R.id.rl_title)
    public LinearLayout mTitle;
    @BindView(R.id.rcv_auction)
    public RecyclerView rcv_auction;
    @BindView(R.id.ll_title)
    public LinearLayout ll_title;
    @BindView(R.id.ll_ten)
    public LinearLayout ll_ten;
    @BindView(R.id.ll_century)
    public LinearLayout ll_century;
    @BindView(R.id.ll_thousand)
    public LinearLayout ll_thousand;
    @BindView(R.id.tv_ten)
    public TextView tv_ten;
    @BindView(R.id.tv_century)
    public TextView tv_century;
    @BindView(R.id.tv_thousand)
    public TextView tv_thousand;
    /**
     * Pull-to-refresh container; its listener is set in initLoading and its load-more state is
     * reopened by every mode 0 request.
     */
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Wraps the grid and shows the numeric statuses set in initLoading, notifyData and the request
     * error path.
     */
    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;

    @Override
    public int getContentView() {
        return R.layout.fragment_auction_hall;
    }

    /**
     * initRcv must run before the first request, because notifyData uses mSendDataListAdapter. The
     * response is delivered through the main-thread scheduler, so it arrives after initView
     * returns and after initLoading has set status 4.
     */
    @Override
    public void initView(View view) {

        setStateBarHeight();

        initRcv();

        getHallGoodsList(0);

        initLoading();

    }

    private void initLoading() {

        mFooter.setTextSizeTitle(12f);
        mFooter.setAccentColorId(R.color.colorPrimary);

        // Both callbacks store the layout in mRefreshLayout so the asynchronous response can later
        // finish the matching spinner.
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // mTotalPages holds the count from the last successful response. For example, at
                // page 2 of 3 the counter moves to 3 and a mode 2 request follows; at page 3 of 3
                // load-more is marked finished and no request is sent.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getHallGoodsList(2);
                } else {
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Goes back to page 1 and reopens load-more before the mode 1 request, whose
                // result replaces the whole list.
                mCurrentPages = 1;
                refreshlayout.setLoadmoreFinished(false);
                getHallGoodsList(1);
            }
        });

        // Status 4 is shown until the first response sets another status. Reloading from the
        // layout returns to page 1 in mode 0.
        mLoading.setStatus(4);
        mLoading.setEmptyText("暂时没有商品哦~");
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(4);
                mCurrentPages = 1;
                getHallGoodsList(0);
            }
        });
    }

    @Override
    public void initEvent() {

    }

    /**
     * Requests the first page again every time the fragment starts, so the list is rebuilt with
     * the current filters.
     */
    @Override
    public void onStart() {
        super.onStart();
        getHallGoodsList(0);
    }

    /**
     * 选项框的网络请求
     *
     * @param mTypeTitleAdapter
     */
    private void mTypeDate(TypeTitleAdapter mTypeTitleAdapter) {
        Dialog dialog = ProgressDialog.createLoadingDialog(getContext(), "");
        dialog.show();
        HttpRequest.getHttpInstance().getSendType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<SendTypeBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("Homesent", e.getMessage());
                        ToastUtils.s(getContext(), e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Result<List<SendTypeBean>> result) {
                        LogUtils.E("homeSent", result.toString());
                        if (result.getCode() == 200) {
                            mSendTypeBeans = result.getData();
                            mTypeTitleAdapter.clearList();
                            mTypeTitleAdapter.addAll(mSendTypeBeans);
                            mTypeTitleAdapter.notifyDataSetChanged();
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Holds the latest page from the server; notifyData reads it right after onNext stores it.
     */
    public List<SendDataBean> dataBeansAdd;
    /**
     * Starts at 1 for every first load and refresh, goes up by one for each load-more, and is
     * restored after a failed load-more.
     */
    public int mCurrentPages;// 当前页码数
    public int mTotalPages; // 总页码数
    /**
     * Null until the first pull-to-refresh or load-more, so the null checks skip spinner handling
     * for loads started any other way.
     */
    public RefreshLayout mRefreshLayout;

    /**
     * 页面适配数据
     *
     * @param type 0 第一次加载 ，1 下拉刷新 ，2 上拉加载
     */
    private void notifyData(int type) {
        if (type == 0) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(dataBeansAdd);
            mSendDataListAdapter.notifyDataSetChanged();
            if (mDataBeans.size() == 0) {
                if (mLoading != null) {
                    mLoading.setStatus(1);
                }
            } else {
                if (mLoading != null) {
                    mLoading.setStatus(0);
                }
            }
        } else if (type == 1) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(dataBeansAdd);
            mSendDataListAdapter.notifyDataSetChanged();

            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }

        } else if (type == 2) {
            // The appended range starts at the old size, and only the added items are reported as
            // inserted.
            mDataBeans.addAll(dataBeansAdd);
            mSendDataListAdapter.notifyItemRangeInserted(mDataBeans.size() - dataBeansAdd.size(), dataBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * The same list instance is handed to the adapter, so every change to it must be followed by a
     * notify call, and click positions index it directly.
     */
    public List<SendDataBean> mDataBeans = new ArrayList<SendDataBean>();

    public SendDataListAdapter mSendDataListAdapter;

    /**
     * A two-column grid; tapping an item opens the detail screen and passes that item's id as the
     * shopId extra.
     */
    private void initRcv() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mSendDataListAdapter = new SendDataListAdapter(getContext(), R.layout.item_goods_two_up, mDataBeans);
        rcv_auction.setLayoutManager(manager);
        rcv_auction.setAdapter(mSendDataListAdapter);
        mSendDataListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), AuctionGoodsDetailActivity.class);

                LogUtils.e("sxx", "我是id===>" + mDataBeans.get(position).getId());

                intent.putExtra("shopId", mDataBeans.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化顶部Title以及状态烂的高度显示
     */
    public void setStateBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTitle.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()) + DisplayUtils.dip2px(2), 0, 0);
        }
    }

    /**
     * True while the popup counts as closed. The type button toggles it, and every selection sets
     * it back to true.
     */
    public boolean flag = true;

    public PopupWindow rulePop;

    /**
     * The type button opens or closes the category popup. Each of the other three buttons sets its
     * yuanType, clears the grid at once, requests page 1 with the current goodsType, highlights
     * itself and closes the popup if it is showing.
     */
    @OnClick({R.id.ll_type, R.id.ll_ten, R.id.ll_century, R.id.ll_thousand})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_type:
                if (flag) {
                    flag = false;
                    tv_type_name.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    type_start_img.setImageResource(R.mipmap.up_img);
                    tv_ten.setTextColor(getResources().getColor(R.color.colorBlack));
                    tv_century.setTextColor(getResources().getColor(R.color.colorBlack));
                    tv_thousand.setTextColor(getResources().getColor(R.color.colorBlack));
                    showRulePopupView();
                } else {
                    flag = true;
                    tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
                    type_start_img.setImageResource(R.mipmap.pull_down_img);
                    tv_ten.setTextColor(getResources().getColor(R.color.colorBlack));
                    tv_century.setTextColor(getResources().getColor(R.color.colorBlack));
                    tv_thousand.setTextColor(getResources().getColor(R.color.colorBlack));
                    // rulePop is not null here, because flag becomes false only in the branch
                    // above, which creates the popup.
                    rulePop.dismiss();
                }
                break;
            case R.id.ll_ten:
                yuanType = 1;
                mDataBeans.clear();
                mSendDataListAdapter.notifyDataSetChanged();
                getHallGoodsList(0);
                tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
                type_start_img.setImageResource(R.mipmap.pull_down_img);
                tv_ten.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                tv_century.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_thousand.setTextColor(getResources().getColor(R.color.colorBlack));

                flag = true;
                if (rulePop != null && rulePop.isShowing()) {
                    rulePop.dismiss();
                }

                break;
            case R.id.ll_century:
                yuanType = 2;
                mDataBeans.clear();
                mSendDataListAdapter.notifyDataSetChanged();
                getHallGoodsList(0);
                tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
                type_start_img.setImageResource(R.mipmap.pull_down_img);
                tv_ten.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_century.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                tv_thousand.setTextColor(getResources().getColor(R.color.colorBlack));
                flag = true;
                if (rulePop != null && rulePop.isShowing()) {
                    rulePop.dismiss();
                }
                break;
            case R.id.ll_thousand:
                yuanType = 3;
                mDataBeans.clear();
                mSendDataListAdapter.notifyDataSetChanged();
                getHallGoodsList(0);

                tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
                type_start_img.setImageResource(R.mipmap.pull_down_img);
                tv_ten.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_century.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_thousand.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                flag = true;
                if (rulePop != null && rulePop.isShowing()) {
                    rulePop.dismiss();
                }
                break;
        }


    }

    public String mTitleName = "";

    /**
     * Applies a final category choice: shows the name, stores the id in goodsType, clears the grid
     * and reloads page 1 with the current yuanType, then closes the popup.
     */
    @Override
    public void onItemClick(String name, int type) {
        mTitleName = name;
        goodsType = type;

        tv_type_name.setText(name);
        tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
        type_start_img.setImageResource(R.mipmap.pull_down_img);

        mDataBeans.clear();
        mSendDataListAdapter.notifyDataSetChanged();
        getHallGoodsList(0);
        flag = true;
        rulePop.dismiss();

        LogUtils.E("sxx", "name==>" + name);
        LogUtils.E("sxx", "id==>" + type);
    }

    /**
     * Both filters are sent with every list request and both start at 0; the popup's title sets
     * both back to 0.
     */
    public int goodsType;
    public int yuanType = 0;

    //用来隐藏选择框状态
    public View img_choose;
    public TextView tv_title;

    /**
     * 获得商品的具体信息
     *
     * @param type   0 第一次加载 ，1 下拉刷新 ，2 上拉加载
     */
    private void getHallGoodsList(int type) {
        // Only a first load resets the page and reopens load-more. Refresh does both itself, and
        // load-more has already incremented the page.
        if (type == 0) {
            mCurrentPages = 1;
            refresh.setLoadmoreFinished(false);
        }
        HttpRequest.getHttpInstance().getPaiList(
                "",
                "1",
                goodsType,
                10,
                yuanType,
                mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<SendDataBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getHallGoodsList", e.getMessage());
                        // A failed first load sets status 2. A failed refresh or load-more ends
                        // both spinners as failed, and a failed load-more goes back one page:
                        // after moving from page 2 to 3, the counter returns to 2 so the next pull
                        // asks for page 3 again.
                        if (type == 0) {
                            if (mLoading != null) {
                                mLoading.setStatus(2);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                if (type == 2) {
                                    mCurrentPages--;
                                }
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }


                    }

                    @Override
                    public void onNext(Result<List<SendDataBean>> result) {
                        LogUtils.E("getHallGoodsList", result.toString());
                        // With any code other than 200, notifyData is not called. The data stays
                        // as it was, and a refresh or load-more spinner is finished as failed.
                        if (result.getCode() == 200) {
                            dataBeansAdd = result.getData();
                            mTotalPages = result.getCount();
                            notifyData(type);
                        } else if (type != 0 && mRefreshLayout != null) {
                            if (type == 2) {
                                mCurrentPages--;
                            }
                            mRefreshLayout.finishLoadmore(false);
                            mRefreshLayout.finishRefresh(false);
                        }
                    }
                });


    }

    /**
     * Built again with each popup; onNamesItemClick fills it with sub-items.
     */
    public TypeNameAdapter mTypeNameAdapter;
    public List<SendTypeBean> mSendTypeBeans;

    /**
     * A category with sub-items keeps the popup open: it hides img_choose, greys the title and
     * shows the sub-items in the name grid, and it records the name and id but sends no request. A
     * category without sub-items is applied directly. The grid is not cleared first, so the old
     * items stay until the mode 0 response replaces them.
     */
    @Override
    public void onNamesItemClick(List<SendTypeBean.SelfBean> beans, int id, String name) {
        if (beans.size() != 0) {
            img_choose.setVisibility(View.GONE);
            tv_title.setTextColor(getResources().getColor(R.color.colorTextSecondary));
            mTypeNameAdapter.clearList();
            mTypeNameAdapter.addAll(beans);
            mTypeNameAdapter.notifyDataSetChanged();

            mTitleName = name;
            goodsType = id;
        } else {
            mTitleName = name;
            goodsType = id;

            tv_type_name.setText(name);
            tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
            type_start_img.setImageResource(R.mipmap.pull_down_img);
            getHallGoodsList(0);
            flag = true;
            rulePop.dismiss();

        }
    }


    /**
     * The popup is as wide as the display and as tall as the display minus 170dp, and it drops
     * down below ll_title. It is not focusable and closes on outside touches; it has a background
     * drawable because older platform versions only dismiss a PopupWindow on an outside touch when
     * it has one.
     */
    private void showRulePopupView() {
        int height;
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        height = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_type_shop_layout, null);
        initRulePopupView(popupView);
        rulePop = new PopupWindow(popupView, width, height - DisplayUtils.dip2px(170), false);
        rulePop.setOutsideTouchable(true);
        // Dismissing resets the header colours but leaves flag as it is, so flag keeps its last
        // value when the popup closes by an outside touch.
        rulePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
                type_start_img.setImageResource(R.mipmap.pull_down_img);
                tv_ten.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_century.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_thousand.setTextColor(getResources().getColor(R.color.colorBlack));
            }
        });
        rulePop.setBackgroundDrawable(new ColorDrawable());
        rulePop.showAsDropDown(ll_title, 0, 0);
    }

    /**
     * Sets up the popup's two lists: a vertical category list filled by typeDate, and a
     * three-column name grid that reports clicks to onNamesItemClick. The title acts as a reset
     * that clears both filters to 0, reloads page 1 and closes the popup.
     */
    private void initRulePopupView(View popupView) {

        RecyclerView rcv_type = popupView.findViewById(R.id.rcv_type);
        RecyclerView rcv_list = popupView.findViewById(R.id.rcv_list);

        tv_title = popupView.findViewById(R.id.tv_title);
        img_choose = popupView.findViewById(R.id.img_choose);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        rcv_list.setLayoutManager(manager);
        mTypeNameAdapter = new TypeNameAdapter(getContext());
        rcv_list.setAdapter(mTypeNameAdapter);
        mTypeNameAdapter.setOnItemClickListener(this);

        typeDate(rcv_type);

        tv_title.setOnClickListener((v) -> {
            goodsType = 0;
            yuanType = 0;
            getHallGoodsList(0);
            tv_type_name.setText("全部");
            tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
            type_start_img.setImageResource(R.mipmap.pull_down_img);
            flag = true;
            rulePop.dismiss();
        });
    }

    /**
     * Creates a new category adapter and starts its request before the adapter is attached. This
     * order is harmless, because the response arrives later on the main thread and fills the
     * adapter only then.
     */
    public void typeDate(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mTypeTitleAdapter = new TypeTitleAdapter(getContext());
        mTypeDate(mTypeTitleAdapter);
        recyclerView.setAdapter(mTypeTitleAdapter);
        mTypeTitleAdapter.setOnItemClickListener(this);
    }

    public TypeTitleAdapter mTypeTitleAdapter;

}
