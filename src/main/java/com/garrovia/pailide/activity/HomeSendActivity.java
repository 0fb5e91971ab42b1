/*
 * Shows a two-column grid of consignment goods that are fetched page by page from the server. The
 * results are filtered by a category id (mId) and a tab value (mType), and tapping an item opens a
 * detail screen. A category popup below the title bar reloads its type list each time it opens,
 * and picks made in it come back through the adapter listener callbacks, which update mId and
 * reload the grid. Every load goes through mSentDate, whose sType tells notifyData and the error
 * path whether it is a first or filter load (0), a pull-to-refresh (1) or a load-more (2).
 * mDataBeans is the one list the grid adapter reads; it is only changed on the main thread, and
 * each change is followed by an adapter notify.
 */
package com.garrovia.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.SendDataListAdapter;
import com.garrovia.pailide.adapter.TypeNameAdapter;
import com.garrovia.pailide.adapter.TypeTitleAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.Result;
import com.garrovia.pailide.bean.SendDataBean;
import com.garrovia.pailide.bean.SendTypeBean;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.Utils;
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
 * 寄拍区
 */

public class HomeSendActivity extends BaseActivity implements View.OnClickListener, TypeNameAdapter.OnItemClickListener, TypeTitleAdapter.OnItemClickListener {
    @BindView(R.id.rcv_auction)
    public RecyclerView rcv_auction;
    @BindView(R.id.ll_type)
    public LinearLayout ll_type;
    /**
     * True while the popup counts as closed; the ll_type branch flips it on every open and close.
     * It starts true, so the first tap opens the popup before rulePop is ever read.
     */
    public boolean flag = true;
    @BindView(R.id.tv_type_name)
    public TextView tv_type_name;
    @BindView(R.id.ll_ten)
    public LinearLayout ll_ten;
    @BindView(R.id.tv_ten)
    public TextView tv_ten;
    @BindView(R.id.ll_century)
    public LinearLayout ll_century;
    @BindView(R.id.tv_century)
    public TextView tv_century;
    @BindView(R.id.ll_thousand)
    public LinearLayout ll_thousand;
    @BindView(R.id.tv_thousand)
    public TextView tv_thousand;
    @BindView(R.id.type_start_img)
    public ImageView type_start_img;
    @BindView(R.id.ll_title)
    public LinearLayout ll_title;
    /**
     * A new PopupWindow is created on every opening and stored here. It stays null until the type
     * row is first tapped, which is why the tab handlers check it for null.
     */
    public PopupWindow rulePop;
    public TypeTitleAdapter mTypeTitleAdapter;
    public TypeNameAdapter mTypeNameAdapter;
    public List<SendTypeBean> mSendTypeBeans;
    /**
     * tv_title and img_choose belong to the current popup content and are looked up again each
     * time that content is inflated.
     */
    public TextView tv_title;
    public View img_choose;
    public String mTitleName = "";
    /**
     * Sent as the third argument of getSentList. It is 0 by default and is set back to 0 by the
     * popup's "全部" reset.
     */
    public int mId;
    /**
     * Sent as the fifth argument of getSentList. It is 0 by default and after the reset; the three
     * tab rows set it to 1, 2 or 3.
     */
    public int mType = 0;
    /**
     * The 1-based page that the next request asks for. Any sType 0 load and any refresh set it
     * back to 1.
     */
    public int mCurrentPages = 1;
    /**
     * Taken from the response count and compared with mCurrentPages, so it acts as a page count.
     * With 3, load-more asks for pages 2 and 3 and then stops.
     */
    public int mTotalPages;
    public SendDataListAdapter mSendDataListAdapter;
    /**
     * Given to the adapter at construction and never reassigned, so its contents are replaced in
     * place.
     */
    public List<SendDataBean> mDataBeans = new ArrayList<>();
    /**
     * Holds the page from the latest successful response and passes it to notifyData.
     */
    public List<SendDataBean> dataBeansAdd;
    @BindView(R.id.loading_layout)
    public LoadingLayout mLoading;
    /**
     * Captured from the refresh and load-more callbacks so the async result can finish that
     * gesture. It is null until the first pull.
     */
    public RefreshLayout mRefreshLayout;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_send);
        // Must run after setContentView and before any bound field is used.
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("寄拍区");
        mTvDivider.setVisibility(View.VISIBLE);
        // The adapter must exist before the first load, because notifyData writes to it.
        initRcv();
        initLoading();
        // The first load uses sType 0, so its result drives mLoading rather than the refresh
        // header.
        mSentDate(0,mId,mType);
        ll_type.setOnClickListener(this);
        ll_ten.setOnClickListener(this);
        ll_century.setOnClickListener(this);
        ll_thousand.setOnClickListener(this);
    }

    /**
     * Connects pull-to-refresh to sType 1, load-more to sType 2, and the LoadingLayout retry to
     * sType 0.
     */
    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Example: with mTotalPages 3 and page 3 already loaded, the else branch marks
                // load-more finished so the footer stops asking for more.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    mSentDate(2,mId,mType);
                } else {
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                mCurrentPages = 1;
                // Turns load-more back on after reaching the last page had switched it off.
                refreshlayout.setLoadmoreFinished(false);
                mSentDate(1,mId,mType);
            }
        });

        // mLoading starts in Loading; the first sType 0 result later switches it to Success, Empty
        // or Error.
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setEmptyText("暂时没有商品哦~");

        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                mCurrentPages = 1;
                mSentDate(0,mId,mType);
            }
        });
    }
    /**
     * The adapter is built over mDataBeans itself, so the click position indexes that list
     * directly.
     */
    private void initRcv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mSendDataListAdapter = new SendDataListAdapter(this, R.layout.item_goods_two_up, mDataBeans);
        rcv_auction.setLayoutManager(gridLayoutManager);
        rcv_auction.setAdapter(mSendDataListAdapter);
        mSendDataListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An is_type of 1 opens the history detail screen and any other value opens the
                // auction detail screen; both receive the item id as "shopId".
                if (mDataBeans.get(position).getIs_type()==1){
                    //历史寄拍
                    Intent intent = new Intent(HomeSendActivity.this, HistoryGoodsDetailActivity.class);
                    intent.putExtra("shopId",mDataBeans.get(position).getId());
                    startActivity(intent);
                }else {
                    //竞拍
                    Intent intent = new Intent(HomeSendActivity.this, AuctionGoodsDetailActivity.class);
                    intent.putExtra("shopId",mDataBeans.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Lays out the popup's left list vertically, starts filling it through mTypeDate, and routes
     * its clicks to this activity.
     */
    public void typeDate(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mTypeTitleAdapter = new TypeTitleAdapter(this);
        mTypeDate(mTypeTitleAdapter);
        recyclerView.setAdapter(mTypeTitleAdapter);
        mTypeTitleAdapter.setOnItemClickListener(this);

    }
    /**
     * Builds a fresh popup on every call. It is sized to the full display, not focusable (the
     * false argument), and shown through Utils.showAsDropDown anchored to ll_title with no offset.
     */
    private void showRulePopupView() {
        int popWidth = getWindowManager().getDefaultDisplay().getWidth();
        int popHeight = getWindowManager().getDefaultDisplay().getHeight();
        View contentViewRule = LayoutInflater.from(this).inflate(R.layout.pop_type_shop_layout, null);
        //初始化控件
        initRulePopupView(contentViewRule);
        rulePop = new PopupWindow(contentViewRule, popWidth, popHeight, false);
        //点击其他地方不消失
        rulePop.setOutsideTouchable(false);
        //设置背景颜色  
        rulePop.setBackgroundDrawable(new ColorDrawable());
        Utils.showAsDropDown(rulePop,ll_title,0,0);
    }
 /**
  * Sets up a three-column sub-type grid on the right, the type list on the left, and tv_title as
  * the reset control.
  */
 private void   initRulePopupView(View view){
     RecyclerView rcvType;
     RecyclerView rcvList;
rcvType =(RecyclerView) view.findViewById(R.id.rcv_type);
rcvList =view.findViewById(R.id.rcv_list);
tv_title=view.findViewById(R.id.tv_title);
img_choose=view.findViewById(R.id.img_choose);
rcvList.setLayoutManager(new GridLayoutManager(this, 3));
mTypeNameAdapter = new TypeNameAdapter(this);
rcvList.setAdapter(mTypeNameAdapter);
mTypeNameAdapter.setOnItemClickListener(this);
typeDate(rcvType);
tv_title.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Resets both filters to 0 and reloads from page 1; notifyData(0) then replaces the list.
        mId = 0;
        mType = 0;
        mSentDate(0, mId, mType);
        tv_type_name.setText("全部");
        tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
        type_start_img.setImageResource(R.mipmap.pull_down_img);
        rulePop.dismiss();
    }
});

 }

    /**
     * The type row toggles the popup. Each of the three tab rows sets its own mType and reloads
     * while keeping the current mId.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                // the popup may have been closed elsewhere without resetting flag
                if (flag || !rulePop.isShowing()) {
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
                    rulePop.dismiss();
                }
                break;
            case R.id.ll_ten:
                mType = 1;
                // Clearing before the request empties the grid at once; on success notifyData(0)
                // clears the list again and fills it.
                mDataBeans.clear();
                mSendDataListAdapter.notifyDataSetChanged();
                mSentDate(0, mId, mType);
                tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
                type_start_img.setImageResource(R.mipmap.pull_down_img);
                tv_ten.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                tv_century.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_thousand.setTextColor(getResources().getColor(R.color.colorBlack));
                // The popup may never have been created or may already be closed.
                if (rulePop != null && rulePop.isShowing()) {
                    rulePop.dismiss();
                }
                break;
            case R.id.ll_century:
                mType = 2;
                mDataBeans.clear();
                mSendDataListAdapter.notifyDataSetChanged();
                mSentDate(0, mId, mType);
                tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
                type_start_img.setImageResource(R.mipmap.pull_down_img);
                tv_ten.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_century.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                tv_thousand.setTextColor(getResources().getColor(R.color.colorBlack));
                if (rulePop != null && rulePop.isShowing()) {
                    rulePop.dismiss();
                }
                break;
            case R.id.ll_thousand:
                mType = 3;
                mDataBeans.clear();
                mSendDataListAdapter.notifyDataSetChanged();
                mSentDate(0, mId, mType);
                tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
                type_start_img.setImageResource(R.mipmap.pull_down_img);
                tv_ten.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_century.setTextColor(getResources().getColor(R.color.colorBlack));
                tv_thousand.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                if (rulePop != null && rulePop.isShowing()) {
                    rulePop.dismiss();
                }
                break;
        }
    }
    /**
     * Requests page mCurrentPages with i as the category and j as the type. sType decides how the
     * result or the failure is applied.
     */
    private void mSentDate(int sType,int i, int j) {
        // Only sType 0 resets paging here: onRefresh has already set page 1, and onLoadmore has
        // already moved to the next page.
        if (sType==0){
            mCurrentPages = 1;
            refresh.setLoadmoreFinished(false);
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch views and mDataBeans.
        HttpRequest.getHttpInstance().getSentList("1", 1, i, 10, j, mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<SendDataBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("HomeBanner", e.getMessage());
                        // First and filter loads report failure through mLoading's Error state,
                        // and its retry calls onReload.
                        if (sType==0){
                            if (mLoading != null) mLoading.setStatus(LoadingLayout.Error);
                        }else {
                            if (mRefreshLayout != null) {
                                if (sType==2){
                                    // Undoes the increment so the next load-more asks for the same
                                    // page again. Example: moving from page 2 to 3 fails, and the
                                    // count goes back to 2.
                                    mCurrentPages--;
                                }
                                // Both finish calls are made because this branch cannot tell a
                                // refresh from a load-more; false marks the gesture as failed.
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(Result<List<SendDataBean>> ResultBanner) {
                        LogUtils.E("homeSent", ResultBanner.toString());
                        // Responses whose code is not 200 are handled like a failed request.
                        if (ResultBanner.getCode() == 200) {
                            dataBeansAdd = ResultBanner.getData();
                            mTotalPages = ResultBanner.getCount();
                            notifyData(sType);
                        } else {
                            onError(new Exception("code = " + ResultBanner.getCode()));
                        }
                    }
                });
    }
    /**
     * sType 0 and 1 replace the list and sType 2 appends to it. Only sType 0 updates mLoading, and
     * only 1 and 2 finish a gesture.
     */
    private void notifyData(int sType){
        if (sType==0){
            if (mDataBeans.size()!=0){
                mDataBeans.clear();
            }
            mDataBeans.addAll(dataBeansAdd);
            mSendDataListAdapter.notifyDataSetChanged();
            // An empty first page shows the empty state with the text set in initLoading.
            if (mDataBeans.size() == 0) {
                if (mLoading != null) mLoading.setStatus(LoadingLayout.Empty);
            } else {
                if (mLoading != null) mLoading.setStatus(LoadingLayout.Success);
            }
        }else if (sType==1){
            if (mDataBeans.size()!=0){
                mDataBeans.clear();
            }
            mDataBeans.addAll(dataBeansAdd);
            mSendDataListAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
        }else if (sType ==2){
            mDataBeans.addAll(dataBeansAdd);
            // Example: 10 items before and 10 added gives a size of 20, so rows 10 to 19 are
            // inserted.
            mSendDataListAdapter.notifyItemRangeInserted(mDataBeans.size() - dataBeansAdd.size(), dataBeansAdd.size());
            if (mRefreshLayout != null) mRefreshLayout.finishLoadmore();
        }
    }


    /**
     * Shows a loading dialog while the type list is fetched, and dismisses it after an error toast
     * or after any response. A code other than 200 leaves the adapter unchanged.
     */
    private void mTypeDate(TypeTitleAdapter mTypeTitleAdapter) {
        Dialog dialog = ProgressDialog.createLoadingDialog(this, "");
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
                        ToastUtils.s(HomeSendActivity.this, e.getMessage());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Result<List<SendTypeBean>> ResultBanner) {
                        LogUtils.E("homeSent", ResultBanner.toString());
                        if (ResultBanner.getCode() == 200) {
                            mSendTypeBeans = ResultBanner.getData();
                            // Clearing before addAll replaces the previous type list instead of
                            // adding to it.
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

    @Override
    public void onItemClick(String s, int id) {
        mTitleName = s;
        mId = id;
        tv_type_name.setText(mTitleName);
        tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
        type_start_img.setImageResource(R.mipmap.pull_down_img);
        mDataBeans.clear();
        mSendDataListAdapter.notifyDataSetChanged();
        mSentDate(0, mId, mType);
        rulePop.dismiss();

    }

    @Override
    public void onNamesItemClick(List<SendTypeBean.SelfBean> selfBeans, int id, String titleName) {
        if (selfBeans.size() != 0) {
            // Hides img_choose and greys tv_title once a sub-list is on screen.
            img_choose.setVisibility(View.GONE);
            tv_title.setTextColor(getResources().getColor(R.color.colorTextSecondary));
            mTypeNameAdapter.clearList();
            mTypeNameAdapter.addAll(selfBeans);
            mTypeNameAdapter.notifyDataSetChanged();
            mTitleName = titleName;
            mId = id;
        } else {
            mTitleName = titleName;
            mId = id;
            tv_type_name.setText(mTitleName);
            tv_type_name.setTextColor(getResources().getColor(R.color.colorBlack));
            type_start_img.setImageResource(R.mipmap.pull_down_img);
            // Unlike onItemClick, the list is not cleared here; notifyData(0) replaces it when the
            // response arrives.
            mSendDataListAdapter.notifyDataSetChanged();
            mSentDate(0, mId, mType);
            rulePop.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mSentDate(0, mId, mType);
    }
}
