/*
 * Shows a paged two-column grid of stores under a banner, and routes each tap to store details, a
 * password prompt, a follow toggle or the login screen. onStart reads the stored overdue flag,
 * then calls getStoreList(0) and bannerDate, so every start reloads page one and the banner.
 * getStoreList fetches a page off the main thread and passes it to notifyData, which replaces or
 * appends to mDataBeans, the list the adapter shares. Protected stores are checked against a
 * password cached in the local database, and on mismatch showDialog and storePwd check the entered
 * password with the server.
 */
package com.garrovia.pailide.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.LoginActivity;
import com.garrovia.pailide.activity.StoreDetailActivity;
import com.garrovia.pailide.activity.WebViewActivity;
import com.garrovia.pailide.adapter.StoreAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.banner.BannerImageAdapter;
import com.garrovia.pailide.bean.HomeBannerBean;
import com.garrovia.pailide.bean.Result;
import com.garrovia.pailide.bean.StoreBean;
import com.garrovia.pailide.bean.StorePwdBean;
import com.garrovia.pailide.db.UserInfoManager;
import com.garrovia.pailide.dialog.ProgressDialog;
import com.garrovia.pailide.utils.DisplayUtils;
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
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreFragment extends BaseFragment {
    @BindView(R.id.refresh)
    public SmartRefreshLayout smr_store;
    @BindView(R.id.footer)
    public ClassicsFooter mFooter;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.rcv_store)
    public RecyclerView rcv_store;
    @BindView(R.id.rl_title)
    public LinearLayout mTitle;
    /**
     * One-based index of the last page requested; onLoadmore increments it and a failed load-more
     * steps it back.
     */
    public int mCurrentPages = 1;
    /**
     * Set from the response count in onNext; load-more stops once mCurrentPages reaches this
     * value.
     */
    public int mTotalPages;
    public StoreAdapter homeStoreAdapter;
    /**
     * Backing list shared with homeStoreAdapter; notifyData changes it in place so the adapter
     * keeps the same reference.
     */
    public List<StoreBean> mDataBeans = new ArrayList<>();
    /**
     * Latest page received, held between onNext and notifyData.
     */
    public List<StoreBean> mDataBeansAdd;
    /**
     * Compared with "1" on item taps; onStart overwrites it from preferences with an empty-string
     * default, and any other value sends the user to LoginActivity.
     */
    public String isOverdue = "0";
    public LinearLayout is_follow;
    public ImageView img_heard;
    public TextView tv_follow;
    /**
     * Static, so it is shared by every instance of this fragment; the child-click handler seeds it
     * from the item's counts and sets it to the opposite of 0 or 1.
     */
    public static int isFollow;
    /**
     * Layout passed to the last refresh or load-more callback; it stays null until the user first
     * pulls, so the initial flag-0 load never finishes it.
     */
    public RefreshLayout mRefreshLayout;
    /**
     * Details of the last tapped protected store, kept in fields because storePwd and
     * onActivityResult read them after the tap handler returns.
     */
    public String storeName;
    public String storeId;
    public String storePwds;
    public int mIsLogin;
    /**
     * Kept so storePwd can dismiss the password dialog after a successful check.
     */
    public DialogPlus dialogPlus;

    @Override
    public int getContentView() {
        return R.layout.activity_store;
    }

    @Override
    public void initView(View view) {
        setStateBarHeight();
        intrv();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Sets up the footer and pull listeners first, then creates the adapter over mDataBeans in a
     * two-column grid and installs the item and child tap handlers.
     */
    public void intrv() {
        initLoading();
        homeStoreAdapter = new StoreAdapter(getContext(), R.layout.item_store_layout, mDataBeans);
        rcv_store.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rcv_store.setAdapter(homeStoreAdapter);
        homeStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps act only when isOverdue is "1"; any other value opens LoginActivity
                // instead.
                if (isOverdue.equals("1")) {
                    storeName = mDataBeans.get(position).getName();
                    storePwds = mDataBeans.get(position).getPwds();
                    storeId = mDataBeans.get(position).getId();
                    mIsLogin = mDataBeans.get(position).getIs_login();
                    //如果密码为空直接跳转详情
                    if (mIsLogin == 0) {
                        Log.e("sxx", "密码为空");
                        Intent intent = new Intent(getContext(), StoreDetailActivity.class);
                        intent.putExtra("storeName", mDataBeans.get(position).getName());
                        intent.putExtra("storeId", mDataBeans.get(position).getId());
                        startActivity(intent);
                    } else {
                        Log.e("sxx", "密码不为空" + storeId);
                        QueryBuilder<StorePwdBean, Integer> dbBuilder = null;
                        try {
                            //判断密码
                            dbBuilder = UserInfoManager.getInstance(getContext()).getUserDao().queryBuilder();
                            // Looks up cached password rows for this store id in the local
                            // database; only the first row is compared.
                            List<StorePwdBean> query = dbBuilder.where().eq("sid", storeId).query();
                            if (query.size() != 0) {
                                Log.e("sxx", "信息:" + query.toString());
                                String pwds = query.get(0).getPwds();
                                // The cached password must equal the item's current password from
                                // the list response; if it differs, or no row exists, showDialog
                                // asks for the password.
                                if (storePwds.equals(pwds)) {
                                    //密码一致跳转详情
                                    Log.e("sxx", "信息");
                                    Intent intent = new Intent(getContext(), StoreDetailActivity.class);
                                    intent.putExtra("storeName", mDataBeans.get(position).getName());
                                    intent.putExtra("storeId", mDataBeans.get(position).getId());
                                    startActivity(intent);
                                } else {
                                    showDialog(storeId + "");
                                }
                            } else {
                                showDialog(storeId + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });

        homeStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                is_follow = view.findViewById(R.id.ll_follow);
                img_heard = view.findViewById(R.id.iv_heart);
                tv_follow = view.findViewById(R.id.tv_follow);
                // Only clicks on the follow container act; the lookups above search the clicked
                // view and its children.
                if (view.getId() == R.id.ll_follow) {
                    // Reads the flag from preferences at click time instead of using the isOverdue
                    // field.
                    String overdue = (String) SPUtils.get(getContext(), "is_overdue", "0");
                    isFollow = mDataBeans.get(position).getCounts();
                    if (overdue.equals("1")) {
                        // Shows the new count before the request: with count_num 5, counts 0
                        // displays "6人" and counts 1 displays "4人". Both branches send the same
                        // request, and storeFollow later reloads or redraws the list, which
                        // replaces this text.
                        if (isFollow == 0) {
                            isFollow = 1;
                            tv_follow.setText(mDataBeans.get(position).getCount_num() + 1 + "人");
                            storeFollow(mDataBeans.get(position).getId() + "");
                        } else {
                            isFollow = 0;
                            tv_follow.setText(mDataBeans.get(position).getCount_num() - 1 + "人");
                            storeFollow(mDataBeans.get(position).getId() + "");
                        }
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
            }
        });
    }

    /**
     * Styles the load-more footer and routes pull gestures to getStoreList with flag 1 for refresh
     * or flag 2 for load-more.
     */
    private void initLoading() {
        mFooter.setTextSizeTitle(12);
        mFooter.setAccentColorId(R.color.colorPrimary);
        smr_store.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // Example: on page 2 of 3 the page moves to 3 and is fetched; on the next pull 3 <
                // 3 fails, so load-more is marked finished and no request is sent.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getStoreList(2);
                } else {
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                // Refresh restarts at page 1 and turns load-more back on, since reaching the last
                // page may have turned it off.
                mCurrentPages = 1;
                refreshLayout.setLoadmoreFinished(false);
                getStoreList(1);
            }
        });
    }

    /**
     * @param flag 0 表示第一次进来 ；1表示下拉刷新 2表示上拉加载
     */
    private void getStoreList(final int flag) {
        // Only the initial load resets paging here; onRefresh already reset it, and load-more
        // relies on the incremented page.
        if (flag == 0) {
            mCurrentPages = 1;
            smr_store.setLoadmoreFinished(false);
        }
        String user_token = (String) SPUtils.get(getContext(), "user_token", "");
        // Passes the token, 10 and the current page; the request runs on the IO scheduler and
        // results arrive on the main thread, so notifyData may touch views directly.
        HttpRequest.getHttpInstance().StoreList(user_token, 10, mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<StoreBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getStoreList", "onError = " + e.getMessage());
                        // The initial load has no layout to finish. A failed load-more steps the
                        // page back so the next pull asks for the same page again.
                        if (flag != 0 && mRefreshLayout != null) {
                            if (flag == 2) {
                                mCurrentPages--;
                            }
                            mRefreshLayout.finishLoadmore(false);
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(Result<List<StoreBean>> result) {
                        // A non-200 code is ignored and does not finish the refresh or load-more
                        // animation.
                        if (result.getCode() == 200) {
                            mDataBeansAdd = result.getData();
                            mTotalPages = result.getCount();
                            notifyData(flag);
                        }
                    }
                });
    }

    /**
     * Flags 0 and 1 both replace the list with the new page, and 1 also ends the refresh
     * animation. Flag 2 appends and notifies only the inserted range: 10 rows plus 10 new gives
     * size 20 and an insertion of 10 items at index 10. Any other flag changes nothing.
     */
    private void notifyData(int flag) {
        if (flag == 0) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            homeStoreAdapter.notifyDataSetChanged();
        } else if (flag == 1) {
            if (mDataBeans.size() != 0) {
                mDataBeans.clear();
            }
            mDataBeans.addAll(mDataBeansAdd);
            homeStoreAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        } else if (flag == 2) {
            mDataBeans.addAll(mDataBeansAdd);
            homeStoreAdapter.notifyItemRangeInserted(mDataBeans.size() - mDataBeansAdd.size(), mDataBeansAdd.size());
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * 输入密码
     */
    private void showDialog(String sid) {
        // Builds a centered password dialog from dialog_password; setCancelable(false) keeps it
        // open until cancel or a non-empty confirm.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_password, null);
        TextView etNickname = inflate.findViewById(R.id.et_store_pwd);
        ViewHolder viewHolder = new ViewHolder(inflate);
        dialogPlus = DialogPlus.newDialog(getContext())
                .setContentHolder(viewHolder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, @NonNull View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_confirm:
                                String inputedSign = etNickname.getText().toString();
                                // An empty entry shows a toast and keeps the dialog open;
                                // otherwise the check is sent and the dialog is dismissed at once,
                                // before the server answers.
                                if (inputedSign.equals("")) {
                                    ToastUtils.show(getContext(), "请输入密码");
                                } else {
                                    storePwd(sid, inputedSign);
                                    dialog.dismiss();
                                }
                                break;
                        }
                    }
                }).create();
        dialogPlus.show();
    }

    /**
     * 商家关注
     *
     * @param sid 商家id
     */
    private void storeFollow(String sid) {
        // The loading dialog blocks the screen until the request ends; both onError and onNext
        // dismiss it, including when parsing fails in onNext.
        Dialog dialog = ProgressDialog.createLoadingDialog(getContext(), "");
        dialog.show();
        String user_token = (String) SPUtils.get(getContext(), "user_token", "");
        HttpRequest.getHttpInstance().getFollowShop(user_token, sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("storeFollow", e.getMessage());
                        ToastUtils.show(getContext(), e.getMessage());
                        // Redraws every row from mDataBeans, which replaces the count text set in
                        // the click handler.
                        homeStoreAdapter.notifyDataSetChanged();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(body.string());
                            LogUtils.E("storeFollow", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                Log.e("sxx", "我是数据:" + jsonObject.optString("data").toString());
                                // On success the whole list reloads from page one, so counts and
                                // follow state come from the server.
                                getStoreList(0);
                            } else {
                                homeStoreAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Sends the entered password for the store to the server; the local cache is written only when
     * the response code is 200.
     */
    private void storePwd(String sid, String pwds) {
        String user_token = (String) SPUtils.get(getContext(), "user_token", "");
        HttpRequest.getHttpInstance().getStorePwd(user_token, sid, pwds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("storeFollow", e.getMessage());
                        ToastUtils.show(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(body.string());
                            if (jsonObject.optInt("code") == 200) {
                                try {
                                    // Deletes any cached rows for storeId before writing, so the
                                    // tap handler's lookup finds one row; the saved password is
                                    // storePwds from the tapped item, which the tap handler
                                    // compares with the item's password next time.
                                    DeleteBuilder<StorePwdBean, Integer> deleteBuilder = UserInfoManager.getInstance(getContext()).getUserDao().deleteBuilder();
                                    deleteBuilder.where().eq("sid", storeId);
                                    deleteBuilder.delete();
                                    StorePwdBean storePwdBean = new StorePwdBean(storeId, storePwds);
                                    UserInfoManager.getInstance(getContext()).getUserDao().createOrUpdate(storePwdBean);
                                    //密码一致跳转详情
                                    Intent intent = new Intent(getContext(), StoreDetailActivity.class);
                                    intent.putExtra("storeName", storeName);
                                    intent.putExtra("storeId", storeId);
                                    startActivity(intent);
                                    dialogPlus.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The dialog is already closed by the confirm handler, so after
                                // this toast the user must tap the store again.
                                Toast.makeText(getContext(), "密码错误", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Passes 2 to getHomeBanner and installs the banner adapter only when the code is 200 and the
     * list is not empty.
     */
    private void bannerDate() {
        HttpRequest.getHttpInstance().getHomeBanner(2)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getBannerData", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(body.string());
                            LogUtils.E("getBannerData", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                // Parses the JSON again with Gson into HomeBannerBean to get typed
                                // entries.
                                HomeBannerBean parseJsonWithGson = GsonUtils.parseJsonWithGson(jsonObject.toString(), HomeBannerBean.class);
                                List<HomeBannerBean.DataBean> list = parseJsonWithGson.getData();
                                if (list.size() > 0) {
                                    BannerImageAdapter bannerImageAdapter = new BannerImageAdapter(getContext(), parseJsonWithGson.getData());
                                    banner.setAdapter(bannerImageAdapter)
                                            .setIndicator(new RectangleIndicator(getContext()))
                                            .setOnBannerListener((data, position) -> {
                                                // Entries with an empty URL do nothing when tapped;
                                                // others open WebViewActivity with that URL.
                                                String bannerUrl = list.get(position).getUrl();
                                                if (!TextUtils.isEmpty(bannerUrl)) {
                                                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                                                    intent.putExtra("title", "详情介绍");
                                                    intent.putExtra("url", bannerUrl);
                                                    startActivity(intent);
                                                }
                                            });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 1) {
                showDialog("" + storeId);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.start();
    }


    @Override
    public void onStart() {
        super.onStart();
        isOverdue = (String) SPUtils.get(getContext(), "is_overdue", "");
        getStoreList(0);
        bannerDate();
    }

    /**
     * On API 23 and above, pads the title by the status bar height plus 2 dp; older versions get
     * no padding.
     */
    public void setStateBarHeight() {// 设置Status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTitle.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()) + DisplayUtils.dip2px(2), 0, 0);
        }
    }
}
