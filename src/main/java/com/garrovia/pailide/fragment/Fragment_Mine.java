/*
 * Shows the user's account screen: avatar, name, phone, balances, counts and order shortcuts, and
 * sends each tap to the matching screen. A stored "is_overdue" flag picks the mode. When it is
 * "1", the fragment fetches user info with the saved token on an IO thread, fills the views on the
 * main thread and caches several fields through SPUtils; otherwise it shows a login prompt. An
 * EventMine event, pull-to-refresh and the loading layout's reload button all lead back to the
 * same check or request. Most taps need the flag to be "1" and open the login screen otherwise.
 */
package com.garrovia.pailide.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.AddressActivity;
import com.garrovia.pailide.activity.ApplyForStoreActivity;
import com.garrovia.pailide.activity.AuctionRecordActivity;
import com.garrovia.pailide.activity.InviteActivity;
import com.garrovia.pailide.activity.LoginActivity;
import com.garrovia.pailide.activity.MyBondActivity;
import com.garrovia.pailide.activity.MyCouponActivity;
import com.garrovia.pailide.activity.MyFansActivity;
import com.garrovia.pailide.activity.MySendAuctionActivity;
import com.garrovia.pailide.activity.MyWalletActivity;
import com.garrovia.pailide.activity.OrderActivity;
import com.garrovia.pailide.activity.SettingActivity;
import com.garrovia.pailide.activity.WebViewActivity;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.UserInfoBean;
import com.garrovia.pailide.event.EventMine;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.widget.CircleImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Fragment_Mine extends BaseFragment {
    /**
     * Set from getActivity() in initView and then used for SPUtils, Glide, the dialog inflater and
     * the dialog itself.
     */
    private Context mContext;
    /**
     * Holds the last successfully parsed response and is replaced on each fetch; initData and the
     * bond and wallet clicks read from it.
     */
    private UserInfoBean userInfoBean;

    @BindView(R.id.iv_user)
    CircleImageView mIvUser;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.tv_my_profit)
    TextView mTvProfit;
    @BindView(R.id.tv_my_kybzj)
    TextView mTvKybzj;
    @BindView(R.id.tv_my_djbzj)
    TextView mTvDjbzj;
    @BindView(R.id.tv_my_fans)
    TextView mTvFans;

    /**
     * From top to bottom these are filled from count_price, profit, channel_price and shop_price.
     */
    @BindView(R.id.tv_num1)
    TextView mTvNum1;
    @BindView(R.id.tv_num2)
    TextView mTvNum2;
    @BindView(R.id.tv_num3)
    TextView mTvNum3;
    @BindView(R.id.tv_num4)
    TextView mTvNum4;

    @BindView(R.id.ll_apply_store)
    LinearLayout ll_apply_store;

    /**
     * lv_shop is shown only when sid > 0, and lv_agent only when channel > 1; both are recomputed
     * on every successful fetch.
     */
    @BindView(R.id.lv_shop)
    LinearLayout lv_shop;
    @BindView(R.id.lv_agent)
    LinearLayout lv_agent;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.loading)
    LoadingLayout mLoading;

    /**
     * Stays null until the first pull-to-refresh, so responses to the initial load only update
     * mLoading.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Copy of the login flag taken in the private initView; every click branch tests this copy, so
     * it changes only when initView runs again, e.g. on an EventMine.
     */
    private String isOverdue;

    @Override
    protected int getContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        // Binding must come before the private initView, because that method touches the bound
        // views straight away.
        ButterKnife.bind(this, view);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        //判断用户是否登陆
        isOverdue = (String) SPUtils.get(mContext, "is_overdue", "0");
        if(isOverdue.equals("1")) {
            mTvPhone.setVisibility(View.VISIBLE);
            // Called on every logged-in pass, so the listeners are set again each time and the
            // loading layout returns to Loading before the request starts.
            initRefresh();
            getUserInfo();
        }else {
            // Success hides the loading state, so the login prompt shows instead of a spinner that
            // would never end.
            mLoading.setStatus(LoadingLayout.Success);
            mTvName.setText("点击登陆");
            mTvPhone.setVisibility(View.GONE);
        }
    }

    //添加EventBus订阅
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventBus(EventMine msg) {
        LogUtils.E("Fragment_Mine"," messageEventBus  --- Fragment_Mine 执行 ");
        initView();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register in initView; without it the bus would keep
        // delivering events to a destroyed fragment.
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires two ways to re-fetch: the error view's reload button, which first shows Loading again,
     * and pull-to-refresh.
     */
    private void initRefresh() {
        mLoading.setStatus(LoadingLayout.Loading);
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                getUserInfo();
            }
        });

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Kept so the request callbacks can finish this refresh as failed or succeeded
                // later.
                mRefreshLayout = refreshlayout;

                // Ends the pull animation at once; the callbacks call finishRefresh again when the
                // result arrives.
                refreshlayout.finishRefresh();
                getUserInfo();
            }
        });
    }


    /**
     * Sends the stored token, or "" if none is saved, and uses the response to update the whole
     * screen through initData.
     */
    private void getUserInfo() {
        HttpRequest.getHttpInstance().getUserInfo((String) SPUtils.get(mContext, "user_token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getUserInfo", "onError = " + e.getMessage());
                        // Both guards matter: mRefreshLayout is null until the first pull, and the
                        // same handler also runs for parse failures from onNext.
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A JSON or IO failure is printed, the loading status is set to Error and
                        // the refresh is finished as failed.
                        try {
                            // The body can be read only once, so the string is parsed here and the
                            // JSON text is reused for logging and Gson.
                            JSONObject json = new JSONObject(responseBody.string());
                            LogUtils.E("getUserInfo", json.toString());
                            userInfoBean = GsonUtils.parseJsonWithGson(json.toString(), UserInfoBean.class);
                            initData();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                // Re-enables load-more on the refresh layout after a successful
                                // refresh.
                                mRefreshLayout.setLoadmoreFinished(false);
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
     * 更新UI
     */
    private void initData() {
        // A null image leaves the current avatar and the cached "user_photo" value as they were.
        if(null != userInfoBean.getData().getImage()) {
            Glide.with(mContext).load(userInfoBean.getData().getImage()).into(mIvUser);
            SPUtils.put(mContext, "user_photo", userInfoBean.getData().getImage());
        }
        mTvName.setText(userInfoBean.getData().getName());
        mTvPhone.setText(userInfoBean.getData().getPhone());

        mTvProfit.setText(userInfoBean.getData().getRed_price());
        mTvKybzj.setText(userInfoBean.getData().getPrice());
        mTvDjbzj.setText(userInfoBean.getData().getOn_price());
        mTvFans.setText(userInfoBean.getData().getCounts());

        mTvNum1.setText(userInfoBean.getData().getCount_price());
        mTvNum2.setText(userInfoBean.getData().getProfit());
        mTvNum3.setText(userInfoBean.getData().getChannel_price());
        mTvNum4.setText(userInfoBean.getData().getShop_price());

        // After each successful fetch these keys are overwritten with the latest values; fields
        // that are null in the response are written as they are.
        SPUtils.put(mContext, "user_name", userInfoBean.getData().getName());
        SPUtils.put(mContext, "user_phone", userInfoBean.getData().getPhone());
        SPUtils.put(mContext, "user_id", userInfoBean.getData().getId());
        SPUtils.put(mContext, "user_profit", userInfoBean.getData().getRed_price());
        SPUtils.put(mContext, "USER_BOND", userInfoBean.getData().getPrice());
        SPUtils.put(mContext, "user_real_name", userInfoBean.getData().getFull_name());

        //是否显示开店图标
        if(userInfoBean.getData().getSid() > 0) {
            lv_shop.setVisibility(View.VISIBLE);
        } else {
            lv_shop.setVisibility(View.GONE);
        }
        if(userInfoBean.getData().getChannel() > 1) {
            lv_agent.setVisibility(View.VISIBLE);
        } else {
            lv_agent.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.iv_set, R.id.iv_user, R.id.tv_coupon, R.id.ll_invite, R.id.ll_usable_bond, R.id.ll_frozen_bond, R.id.ll_play_guide, R.id.ll_wallet,
            R.id.ll_fans, R.id.ll_custom_service, R.id.ll_address, R.id.ll_all, R.id.ll_dfk, R.id.ll_dfh, R.id.ll_dsh, R.id.ll_ywc, R.id.ll_apply_store,
            R.id.ll_record, R.id.ll_profit, R.id.tv_name, R.id.ll_my_auction})
    public void clickBtn(View view) {
        // Each case tests isOverdue before opening its screen and calls jumpLogin otherwise. The
        // play guide and customer service cases skip the check.
        switch (view.getId()){
            // The settings icon, avatar and name share one branch, so tapping the "click to log
            // in" name while logged out opens the login screen.
            case R.id.iv_set://设置
            case R.id.iv_user://设置
            case R.id.tv_name://设置
                if(isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }else {
                    jumpLogin();
                }
                break;
            case R.id.ll_my_auction://我的转卖
                if(isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), MySendAuctionActivity.class));
                }else {
                    jumpLogin();
                }
                break;
            case R.id.tv_coupon://优惠券
                if(isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), MyCouponActivity.class));
                }else {
                    jumpLogin();
                }
                break;
            case R.id.ll_invite://邀请码
                if(isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), InviteActivity.class));
                }else {
                    jumpLogin();
                }
                break;
            case R.id.ll_usable_bond://可用保证金
                if(isOverdue.equals("1")) {
                    Intent intent1 = new Intent(getActivity(), MyBondActivity.class);
                    // type "1" means usable and "2" means frozen. Usable passes getPrice() (shown
                    // in mTvKybzj) and frozen passes getOn_price() (shown in mTvDjbzj) as "bond".
                    intent1.putExtra("type", "1");
                    intent1.putExtra("bond",userInfoBean.getData().getPrice());
                    startActivity(intent1);
                }else {
                    jumpLogin();
                }
                break;
            case R.id.ll_frozen_bond://冻结保证金
                if(isOverdue.equals("1")) {
                    Intent intent2 = new Intent(getActivity(), MyBondActivity.class);
                    // Frozen bond uses type "2" with getOn_price(), the value shown in mTvDjbzj.
                    intent2.putExtra("type", "2");
                    intent2.putExtra("bond",userInfoBean.getData().getOn_price());
                    startActivity(intent2);
                }else {
                    jumpLogin();
                }
                break;
            case R.id.ll_play_guide://玩法引导
                // Opens a fixed page in WebViewActivity with a title and a URL extra, with no
                // login check.
                Intent intent3 = new Intent(getActivity(), WebViewActivity.class);
                intent3.putExtra("title","玩法引导");
                intent3.putExtra("url","http://api.auction.example/introduce/index.html");
                startActivity(intent3);
                break;
            case R.id.ll_wallet://收入钱包
            // The wallet and profit rows open the same screen with the total profit (also shown in
            // mTvNum2) and today's profit.
            case R.id.ll_profit://利润页面
                if(isOverdue.equals("1")) {
                    Intent intent4 = new Intent(getActivity(), MyWalletActivity.class);
                    intent4.putExtra("sumProfit",userInfoBean.getData().getProfit());
                    intent4.putExtra("todayProfit",userInfoBean.getData().getDateProfit());
                    startActivity(intent4);
                }else {
                    jumpLogin();
                }
                break;
            case R.id.ll_fans://我的粉丝
                if(isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), MyFansActivity.class));
                }else {
                    jumpLogin();
                }
                break;
            case R.id.ll_custom_service://客服
                showDialog();
                break;
            case R.id.ll_address://地址管理
                if(isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), AddressActivity.class));
                }else {
                    jumpLogin();
                }
                break;
            case R.id.ll_all://全部订单
                if(isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), OrderActivity.class));
                }else {
                    jumpLogin();
                }
                break;
            case R.id.ll_dfk://待付款
                if(isOverdue.equals("1")) {
                    Intent intent5 = new Intent(getContext(), OrderActivity.class);
                    // The "id" extra picks the order tab: 1 pending payment, 2 pending shipment, 3
                    // pending receipt, 4 completed. ll_all passes no id.
                    intent5.putExtra("id", 1);
                    startActivity(intent5);
                }else {
                    jumpLogin();
                }
                break;
            case R.id.ll_dfh://代发货
                if(isOverdue.equals("1")) {
                    Intent intent6 = new Intent(getContext(), OrderActivity.class);
                    intent6.putExtra("id", 2);
                    startActivity(intent6);
                }else {
                    jumpLogin();
                }
                break;
            case R.id.ll_dsh://代收货
                if(isOverdue.equals("1")) {
                    Intent intent7 = new Intent(getContext(), OrderActivity.class);
                    intent7.putExtra("id", 3);
                    startActivity(intent7);
                }else {
                    jumpLogin();
                }
                break;
            case R.id.ll_ywc://已完成
                if(isOverdue.equals("1")) {
                    Intent intent8 = new Intent(getContext(), OrderActivity.class);
                    intent8.putExtra("id", 4);
                    startActivity(intent8);
                }else {
                    jumpLogin();
                }
                break;
            case R.id.ll_apply_store://申请开店
                if(isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), ApplyForStoreActivity.class));
                }else {
                    jumpLogin();
                }
                break;
            case R.id.ll_record://競拍
                if(isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), AuctionRecordActivity.class));
                }else {
                    jumpLogin();
                }
                break;
        }
    }

    private void jumpLogin() {
        // Only starts LoginActivity. The screen refreshes later only through EventMine or a
        // reload.
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    /**
     * 客服弹窗
     */
    private void showDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_service, null);
        // This local view belongs to the dialog layout and hides the field of the same name; the
        // number it shows is the one dialed.
        TextView mTvPhone = view.findViewById(R.id.tv_phone);

        ViewHolder holder = new ViewHolder(view);
        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setMargin(150, 0, 150, 0)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_confirm:
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // dialog stays open behind it until cancel is tapped.
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTvPhone.getText().toString())));
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }
}
