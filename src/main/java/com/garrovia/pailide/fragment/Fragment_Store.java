package com.garrovia.pailide.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.FindActivity;
import com.garrovia.pailide.activity.InviteActivity;
import com.garrovia.pailide.activity.LoginActivity;
import com.garrovia.pailide.activity.StoreDetailActivity;
import com.garrovia.pailide.activity.SystemMessageActivity;
import com.garrovia.pailide.activity.WebViewActivity;
import com.garrovia.pailide.adapter.HomeStoreAdapter;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.HomeBannerBean;
import com.garrovia.pailide.bean.PointNumBean;
import com.garrovia.pailide.bean.Result;
import com.garrovia.pailide.bean.StoreBean;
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
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Store tab: a four-column grid of stores with pull-to-refresh and paged load-more, a banner
 * carousel, a city picker and a message badge on the message button.
 */
public class Fragment_Store extends BaseFragment {
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.ll_city)
    LinearLayout rel_city;
    @BindView(R.id.ll_find)
    LinearLayout ll_find;
    @BindView(R.id.ll_img)
    LinearLayout llImg;
    @BindView(R.id.smr_store)
    SmartRefreshLayout smr_store;
    @BindView(R.id.footer)
    ClassicsFooter mFooter;
    @BindView(R.id.banner)
    MZBannerView banner;
    @BindView(R.id.rcv_store)
    RecyclerView rcv_store;
    private HomeStoreAdapter homeStoreAdapter;
    private RefreshLayout mRefreshLayout;
    private TextView is_follow;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place; assigning a new
     * list would leave the grid showing the old data.
     */
    private List<StoreBean> mDataBeans = new ArrayList<>();
    private List<StoreBean> mDataBeansAdd;
    private String isOverdue;
    private PointNumBean pointNumBean;
    private QBadgeView badgeView;
    /**
     * Page bookkeeping for load-more; the request in getStoreList sends no page number, so the
     * count only decides whether another load is allowed.
     */
    private int mCurrentPages;
    private int mTotalPages;

    @Override
    protected int getContentView() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initView(View view) {
        StatusBarUtils.StatusBarLightMode(getActivity(), 3);
        // Read when the view is built and read again on each tap of the message button.
        isOverdue = (String) SPUtils.get(getActivity(), "is_overdue", "");
        // Type 0 is the first load: the result replaces the list, and failure is ignored because
        // no refresh layout is waiting to finish.
        getStoreList(0);
        initLoading();
        badgeView = new QBadgeView(getContext());
        rel_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intLocation();
            }
        });
        llImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Value "1" is the logged-in state here; any other stored value, including the
                // empty default, sends the user to login.
                isOverdue = (String) SPUtils.get(getActivity(), "is_overdue", "");
                if (isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), SystemMessageActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
        ll_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FindActivity.class));
            }
        });
        homeStoreAdapter = new HomeStoreAdapter(getContext(), R.layout.item_store_layout, mDataBeans);
        rcv_store.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rcv_store.setAdapter(homeStoreAdapter);
        homeStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                intent.putExtra("storeName", mDataBeans.get(i).getName());
                intent.putExtra("storeId", mDataBeans.get(i).getId());
                startActivity(intent);
            }
        });

        homeStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
              // Kept in a field so the follow response can flip this button's text later; a second
              // follow tapped before the first answer returns changes the field, so the first
              // reply flips the later button.
              is_follow = view.findViewById(R.id.is_follow);
                switch (view.getId()) {
                    case R.id.is_follow:
                        String is_overdue = (String) SPUtils.get(getContext(), "is_overdue", "0");
                        if (is_overdue.equals("1")) {
                            // Both branches make the same call; the server request toggles, and
                            // the shown text is only switched after a code 200 reply.
                            if (is_follow.getText().toString().equals("已关注")) {
                                storeFollow(mDataBeans.get(i).getId());
                            } else {
                                storeFollow(mDataBeans.get(i).getId());
                            }
                        } else {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                        
                        break;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner and badge are fetched on every start so they are current after returning from
        // another screen.
        bannerDate();
        getPointNum();
    }

    /*选择城市*/
    private void intLocation() {
        // Fixed hot-city list passed to the picker as name, province and the third code string.
        List<HotCity> hotCities = new ArrayList<HotCity>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
        CityPicker.from(getActivity())
                .enableAnimation(true)
                .setAnimationStyle(R.style.PictureThemeWindowStyle)
                .setLocatedCity(new LocatedCity(Global.CITY_NAME, Global.PROVINCE_NAME, null))
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        tv_city.setText(data.getName());
                    }

                    @Override
                    public void onLocate() {
                        // The located city is reported after one second using whatever Global
                        // already holds; no new location fix is requested here.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CityPicker.from(Fragment_Store.this).locateComplete(new LocatedCity(Global.CITY_NAME, Global.PROVINCE_NAME, null), 132);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onCancel() {
                        Log.d("sxx", "---------city+" + Global.CITY_NAME + "-----" + Global.PROVINCE_NAME);
                    }
                })
                .show();
    }

    /*刷新和加载*/
    private void initLoading() {
        mFooter.setTextSizeTitle(12f);
        mFooter.setAccentColorId(R.color.colorPrimary);
        smr_store.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Stop at mTotalPages: once the current page reaches it, load-more is marked
                // finished so the footer stops asking.
                if (mCurrentPages < mTotalPages) {
                    mCurrentPages++;
                    getStoreList(2);
                } else {
                    refreshlayout.setLoadmoreFinished(true);
                    refreshlayout.finishLoadmore();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout = refreshlayout;
                // Refresh restarts at page 1 and reopens load-more that may have been marked
                // finished earlier.
                mCurrentPages = 1;
                refreshlayout.setLoadmoreFinished(false);
                getStoreList(1);
                getPointNum();
            }
        });
    }


    @Override
    public void initEvent() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        banner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        //结束轮播
        banner.pause();
    }

    /*消息数字*/
    private void getPointNum() {
        HttpRequest.getHttpInstance().getPointNum((String) SPUtils.get(getActivity(), "user_token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("getPointNum", object.toString());
                            // Only code 200 updates the badge; other codes and network errors
                            // leave the previous badge as it was.
                            if (object.optInt("code") == 200) {
                                pointNumBean = GsonUtils.parseJsonWithGson(object.toString(), PointNumBean.class);
                                // A count of zero or less hides the badge instead of showing 0.
                                if (pointNumBean.getData().getNotice() > 0) {
                                    badgeView.setVisibility(View.VISIBLE);
                                    initMessageBadgeView(pointNumBean.getData().getNotice());
                                } else {
                                    badgeView.setVisibility(View.GONE);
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

    /**
     * Binds the badge to the message button; calling again only updates the number on the same
     * badge view.
     */
    private void initMessageBadgeView(int getNotice) {
        badgeView.bindTarget(llImg)
                .setBadgeNumber(getNotice)
                .setBadgeTextSize(6f, true)
                .setGravityOffset(7f, -2f, true);
    }

    /*banner广告*/
    private void bannerDate() {
        // Argument 2 selects which banner set is requested. The later subscribeOn has no effect,
        // as the first one set on the chain decides the thread.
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
                    public void onNext(ResponseBody responseBody) {

                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("getBannerData", object.toString());
                            if (object.optInt("code") == 200) {
                                HomeBannerBean homeBannerBean = GsonUtils.parseJsonWithGson(object.toString(), HomeBannerBean.class);
                                // An empty list leaves the banner with whatever pages it had
                                // before.
                                if (homeBannerBean.getData().size() > 0) {
                                    banner.setIndicatorVisible(true);
                                    banner.setPages(homeBannerBean.getData(), new MZHolderCreator<BannerViewHolder>() {
                                        @Override
                                        public BannerViewHolder createViewHolder() {
                                            return new BannerViewHolder();
                                        }
                                    });
                                    banner.start();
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

    /*店铺关注*/
    private void storeFollow(String storeId) {
        // Modal loading dialog; it is dismissed on both the success and error paths so it never
        // stays stuck.
        final Dialog dialog = ProgressDialog.createLoadingDialog(getContext(), "");
        dialog.show();
        HttpRequest.getHttpInstance().getFollowShop((String) SPUtils.get(getActivity(), "user_token", ""), storeId)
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
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            LogUtils.E("storeFollow", object.toString());
                            if (object.optInt("code") == 200) {
                                if (is_follow.getText().toString().equals("已关注")) {
                                    is_follow.setText("关注");
                                    is_follow.setBackgroundResource(R.drawable.border_primary_dark_3);

                                } else {
                                    is_follow.setText("已关注");
                                    is_follow.setBackgroundResource(R.drawable.border_loading_3);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Dismissed after parsing, even when the JSON fails, so a bad body does
                        // not leave the dialog open.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }
                });
    }


    /*店铺列表*/
    private void getStoreList(final int type) {
        if (type == 0) {
            mCurrentPages = 1;
        }
        HttpRequest.getHttpInstance().StoreList((String) SPUtils.get(getActivity(), "user_token", ""), 10, mCurrentPages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<List<StoreBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getStoreList", "onError = " + e.getMessage());
                        // The first load has no refresh layout yet, so there is nothing to finish.
                        if (type == 0) {
                            return;
                        }
                        if (mRefreshLayout != null) {
                            if (type == 2) {
                                // Undo the page increment made in onLoadmore so the same page can
                                // be retried.
                                mCurrentPages--;
                            }
                            mRefreshLayout.finishLoadmore(false);
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(Result<List<StoreBean>> storeBean) {
                        if (storeBean.getCode() == 200) {
                            mDataBeansAdd = storeBean.getData();
                            // The response count is taken as the total page count compared against
                            // mCurrentPages.
                            mTotalPages = storeBean.getCount();
                            notifyData(type);
                        } else {
                            onError(new Exception("code = " + storeBean.getCode()));
                        }
                    }
                });

    }

    /**
     * type 0 = first load, 1 = refresh, 2 = load-more. The first two replace the list and the
     * third appends to it.
     */
    private void notifyData(int type) {
        switch (type) {
            case 0:
                if (mDataBeans.size() != 0) {
                    mDataBeans.clear();
                }
                mDataBeans.addAll(mDataBeansAdd);
                homeStoreAdapter.notifyDataSetChanged();

                break;
            case 1:
                if (mDataBeans.size() != 0) {
                    mDataBeans.clear();
                }
                mDataBeans.addAll(mDataBeansAdd);
                homeStoreAdapter.notifyDataSetChanged();
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                break;
            case 2:
                mDataBeans.addAll(mDataBeansAdd);
                // Second argument is the item count, not an end index: only the added items are
                // reported as inserted.
                homeStoreAdapter.notifyItemRangeInserted(mDataBeans.size() - mDataBeansAdd.size(), mDataBeansAdd.size());
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadmore();
                }
                break;
        }
    }

    public class BannerViewHolder implements MZViewHolder<HomeBannerBean.DataBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HomeBannerBean.DataBean data) {
            // 数据绑定
            Glide.with(context).load(data.getImage())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(mImageView);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-empty URL opens the web view with it and an empty one opens invite.
                    if (!TextUtils.isEmpty(data.getUrl())) {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", data.getUrl());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), InviteActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
