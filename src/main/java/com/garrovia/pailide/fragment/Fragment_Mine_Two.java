/*
 * Shows the signed-in user's "mine" page: profile, membership icon, balances, fan count, and links
 * to order, bond, wallet and other screens. After the view is bound, initView reads the stored
 * "is_overdue" flag. When it is "1", refresh handlers are set up and getUserInfo fetches the
 * profile off the main thread. A 200 reply is parsed into userInfoBean, then initData fills the
 * views and caches fields in SPUtils. Taps on the listed views open screens only while the flag is
 * "1" and otherwise send the user to login. An EventMine event on EventBus re-runs the same flag
 * check and reload.
 */
package com.garrovia.pailide.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.AddressActivity;
import com.garrovia.pailide.activity.AuctionRecordActivity;
import com.garrovia.pailide.activity.InviteActivity;
import com.garrovia.pailide.activity.LoginActivity;
import com.garrovia.pailide.activity.MyBondActivity;
import com.garrovia.pailide.activity.MyCouponActivity;
import com.garrovia.pailide.activity.MyFansActivity;
import com.garrovia.pailide.activity.MySendAuctionActivity;
import com.garrovia.pailide.activity.MyWalletActivity;
import com.garrovia.pailide.activity.OrderActivity;
import com.garrovia.pailide.activity.ProblemFeedbackActivity;
import com.garrovia.pailide.activity.SettingActivity;
import com.garrovia.pailide.activity.TaskActivity;
import com.garrovia.pailide.activity.UserVipActivity;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.UserInfoBean;
import com.garrovia.pailide.event.EventMine;
import com.garrovia.pailide.utils.DisplayUtils;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.widget.CircleImageView;
import com.garrovia.pailide.widget.GlideImageLoader;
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

/**
 * 描述 : 我的
 */
public class Fragment_Mine_Two extends BaseFragment {

    @BindView(R.id.tv_zsy)
    public TextView mZRevenue;

    @BindView(R.id.loading)
    public LoadingLayout mLoading;

    @BindView(R.id.tv_phone)
    public TextView mTvPhone;

    @BindView(R.id.tv_name)
    public TextView mTvName;

    @BindView(R.id.tv_my_profit)
    public TextView mTvProfit;

    @BindView(R.id.tv_my_kybzj)
    public TextView mTvKybzj;

    @BindView(R.id.tv_my_djbzj)
    public TextView mTvDjbzj;

    @BindView(R.id.tv_my_fans)
    public TextView mTvFans;

    @BindView(R.id.tv_card_num)
    public TextView mCardNum;

    @BindView(R.id.iv_user)
    public CircleImageView mIvUser;

    @BindView(R.id.user_vip)
    public ImageView mVip;

    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;

    /**
     * Holds the layout passed to the last pull-to-refresh callback, so getUserInfo can end it; it
     * stays null until the first pull, hence the null checks.
     */
    public RefreshLayout mRefreshLayout;

    @BindView(R.id.top_title)
    public LinearLayout mTitle;

    public Context mContext;

    /**
     * Null until the first reply with code 200; initData and the bond and wallet clicks read its
     * data.
     */
    public UserInfoBean userInfoBean;

    /**
     * Copy of the stored "is_overdue" preference, refreshed on each initView() call; "1" unlocks
     * every gated click in clickBtn.
     */
    public String isOverdue;

    /**
     * 设置状态栏高度
     */
    public void setStateBarHeight() {
        // Below API 23 the title keeps its layout padding; from 23 on its top padding is the
        // status bar height plus 2dp.
        if (Build.VERSION.SDK_INT >= 23) {
            mTitle.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()) + DisplayUtils.dip2px(2), 0, 0);
        }
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // Sends an empty first argument and the stored "user_token", which is empty if none is
        // saved. The request runs on the IO scheduler and callbacks on the main thread, because
        // they touch views.
        HttpRequest.getHttpInstance().getUserInfo("", (String) SPUtils.get(mContext,"user_token",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("getUserInfo", "onError = " + e.getMessage());
                        // The loading view shows its error page, whose reload listener from
                        // initRefresh calls getUserInfo again.
                        if (mLoading != null) mLoading.setStatus(LoadingLayout.Error);
                        // finishRefresh(false) ends the pull animation as failed. The field is
                        // null if no pull has happened yet.
                        if (mRefreshLayout != null) mRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // responseBody.string() reads and consumes the body, so it is read
                            // once and kept as a JSONObject.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getUserInfo", jsonObject.toString());
                            // Only code 200 replaces userInfoBean and refreshes the views. Code
                            // 500 just leaves the loading state with the old data still shown. Any
                            // other code, or a parse failure, shows the error page.
                            if (jsonObject.optInt("code") == 200) {
                                userInfoBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), UserInfoBean.class);
                                initData();
                                if (mLoading != null) mLoading.setStatus(LoadingLayout.Success);
                                if (mRefreshLayout != null) {
                                    // setLoadmoreFinished(false) resets the layout's load-more
                                    // state after a successful reload.
                                    mRefreshLayout.finishRefresh();
                                    mRefreshLayout.setLoadmoreFinished(false);
                                }
                            } else if (jsonObject.optInt("code") == 500) {
                                if (mLoading != null) mLoading.setStatus(LoadingLayout.Success);
                            } else if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        } catch (JSONException e) {
                            // A malformed body is handled like a network failure: error page and
                            // failed refresh.
                            onError(e);
                        } catch (IOException e) {
                            // An IOException while reading the body takes the same error path.
                            onError(e);
                        }
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The avatar is loaded and cached only when the server sends an image; otherwise the view
        // and the "user_photo" key keep their earlier values.
        if (userInfoBean.getData().getImage() != null) {
            GlideImageLoader.displayHeadImage(mContext, userInfoBean.getData().getImage(), mIvUser);
            SPUtils.put(mContext, "user_photo", userInfoBean.getData().getImage());
        }

        mTvName.setText(userInfoBean.getData().getName());
        // Masks the middle four of eleven digits: "12345678901" matches as 123 / 4567 / 8901 and
        // shows as "123****8901". A string with no such run is shown unchanged.
        mTvPhone.setText(userInfoBean.getData().getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

        // Ranks 0 to 6 each pick one icon; any other rank leaves the icon as it was.
        if (userInfoBean.getData().getRank() == 0) {
            mVip.setImageResource(R.mipmap.iv_vip_0);
        } else if (userInfoBean.getData().getRank() == 1) {
            mVip.setImageResource(R.mipmap.iv_vip_1);
        } else if (userInfoBean.getData().getRank() == 2) {
            mVip.setImageResource(R.mipmap.iv_vip_2);
        } else if (userInfoBean.getData().getRank() == 3) {
            mVip.setImageResource(R.mipmap.iv_vip_3);
        } else if (userInfoBean.getData().getRank() == 4) {
            mVip.setImageResource(R.mipmap.iv_vip_4);
        } else if (userInfoBean.getData().getRank() == 5) {
            mVip.setImageResource(R.mipmap.iv_vip_5);
        } else if (userInfoBean.getData().getRank() == 6) {
            mVip.setImageResource(R.mipmap.iv_vip_6);
        }

        mZRevenue.setText("累计收益 " + userInfoBean.getData().getTotal_revenue());
        mCardNum.setText("我的卡券 " + userInfoBean.getData().getDiscount_num() + "张");
        // Concatenating with "" turns each value into text, so setText gets a String rather than
        // an int that it would treat as a resource id.
        mTvProfit.setText("" + userInfoBean.getData().getRed_price());
        mTvKybzj.setText("" + userInfoBean.getData().getPrice());
        mTvDjbzj.setText("" + userInfoBean.getData().getOn_price());
        mTvFans.setText("" + userInfoBean.getData().getCounts());

        // Saves the unmasked profile values under these preference keys; the id is stored as a
        // String.
        SPUtils.put(mContext, "user_name", userInfoBean.getData().getName());
        SPUtils.put(mContext, "user_phone", userInfoBean.getData().getPhone());
        SPUtils.put(mContext, "user_id", "" + userInfoBean.getData().getId());
        SPUtils.put(mContext, "user_profit", userInfoBean.getData().getRed_price());
        SPUtils.put(mContext, "USER_BOND", userInfoBean.getData().getPrice());
        SPUtils.put(mContext, "user_real_name", userInfoBean.getData().getFull_name());
    }

    /**
     * Puts the page into its loading state and wires two triggers that refetch the profile: the
     * error page's reload button and pull-to-refresh.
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // Keeps this layout so the later response can end the refresh or mark it failed.
                mRefreshLayout = refreshLayout;
                // Ends the pull gesture at once, before the request is sent; getUserInfo calls
                // finishRefresh again when the reply arrives.
                refreshLayout.finishRefresh();
                getUserInfo();
            }
        });
    }

    /**
     * Clears the saved token, opens the login screen and closes the host activity, so back does
     * not return to this page.
     */
    private void jumpLogin() {
        SPUtils.remove(getActivity(), "user_token");//清除登录信息
        startActivity(new Intent(getContext(), LoginActivity.class));//跳转到登录
        getActivity().finish();//销毁此Activity
    }

    private void showDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_service, null);
        // This is the TextView inside the dialog layout, not the field of the same name; its text
        // is the number that gets dialled.
        TextView mTvPhone  = view.findViewById(R.id.tv_phone);

        ViewHolder holder = new ViewHolder(view);
        // The dialog cannot be cancelled by back or an outside touch, so only tv_cancel closes it.
        // It is centred, with 150 margins left and right.
        DialogPlus dialog = DialogPlus.newDialog(mContext)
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
                                // ACTION_DIAL opens the dialer with the number filled in. The
                                // dialog stays open behind it.
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTvPhone.getText().toString())));
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Each listed id except ll_custom_service opens its screen only when isOverdue is "1" and
     * calls jumpLogin otherwise.
     */
    @OnClick({R.id.tv_card_num, R.id.iv_set, R.id.iv_user, R.id.ll_record, R.id.ll_dfk, R.id.ll_all, R.id.ll_user_vip, R.id.ll_frozen_bond,
            R.id.ll_usable_bond, R.id.ll_wallet, R.id.ll_profit, R.id.ll_dfh, R.id.ll_dsh, R.id.ll_ywc, R.id.ll_my_auction,
            R.id.btn_task, R.id.ll_address, R.id.ll_feedback, R.id.ll_invite, R.id.ll_custom_service, R.id.ll_fans})
    public void clickBtn(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_custom_service://联系客服
                showDialog();
                break;
            case R.id.ll_all://全部订单
                if (isOverdue.equals("1")) startActivity(new Intent(getActivity(), OrderActivity.class));
                else jumpLogin();
                break;
            case R.id.ll_dfk://待付款
                if (isOverdue.equals("1")) {
                    intent = new Intent(getContext(), OrderActivity.class);
                    // The order screen gets an "id" extra: 1, 2, 3 or 4 for the four status
                    // entries, and none for the all-orders entry.
                    intent.putExtra("id", 1);
                    startActivity(intent);
                } else jumpLogin();
                break;
            case R.id.ll_dfh://待发货
                if (isOverdue.equals("1")) {
                    intent = new Intent(getContext(), OrderActivity.class);
                    intent.putExtra("id", 2);
                    startActivity(intent);
                } else jumpLogin();
                break;
            case R.id.ll_dsh://待收货
                if (isOverdue.equals("1")) {
                    intent = new Intent(getContext(), OrderActivity.class);
                    intent.putExtra("id", 3);
                    startActivity(intent);
                } else jumpLogin();
                break;
            case R.id.ll_ywc://已完成
                if (isOverdue.equals("1")) {
                    intent = new Intent(getContext(), OrderActivity.class);
                    intent.putExtra("id", 4);
                    startActivity(intent);
                } else jumpLogin();
                break;
            case R.id.ll_my_auction://我的竞拍
                if (isOverdue.equals("1")) startActivity(new Intent(getActivity(), MySendAuctionActivity.class));
                else jumpLogin();
                break;
            case R.id.btn_task://做任务
                if (isOverdue.equals("1")) startActivity(new Intent(getActivity(), TaskActivity.class));
                else jumpLogin();
                break;
            case R.id.ll_user_vip://会员
                if (isOverdue.equals("1")) startActivity(new Intent(getActivity(), UserVipActivity.class));
                else jumpLogin();
                break;
            case R.id.ll_frozen_bond://冻结保证金
                if (isOverdue.equals("1")) {
                    // Frozen and usable bond share MyBondActivity. Type "2" passes getOn_price and
                    // type "1" passes getPrice, the same values shown in tv_my_djbzj and
                    // tv_my_kybzj.
                    intent = new Intent(getActivity(), MyBondActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("bond", userInfoBean.getData().getOn_price());
                    startActivity(intent);
                } else jumpLogin();
                break;
            case R.id.ll_usable_bond://可用保证金
                if (isOverdue.equals("1")) {
                    intent = new Intent(getActivity(), MyBondActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("bond", userInfoBean.getData().getPrice());
                    startActivity(intent);
                } else jumpLogin();
                break;
            case R.id.ll_address://地址管理
                if (isOverdue.equals("1")) startActivity(new Intent(getActivity(), AddressActivity.class));
                else jumpLogin();
                break;
            case R.id.ll_record://竞拍记录
                if (isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), AuctionRecordActivity.class));
                } else jumpLogin();
                break;
            case R.id.ll_invite://邀请
                if (isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), InviteActivity.class));
                } else jumpLogin();
                break;
            // The wallet and profit entries both fall through to MyWalletActivity with the total
            // and today's profit.
            case R.id.ll_wallet:
            case R.id.ll_profit://我的收益
                if (isOverdue.equals("1")) {
                    intent = new Intent(getActivity(), MyWalletActivity.class);
                    intent.putExtra("sumProfit", userInfoBean.getData().getProfit());
                    intent.putExtra("todayProfit", userInfoBean.getData().getDateProfit());
                    startActivity(intent);
                } else jumpLogin();
                break;
            // The settings icon and the avatar both open SettingActivity.
            case R.id.iv_set://设置
            case R.id.iv_user:
                if (isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                } else jumpLogin();
                break;
            case R.id.ll_feedback://问题反馈
                if (isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), ProblemFeedbackActivity.class));
                } else jumpLogin();
                break;
            case R.id.ll_fans://我的粉丝
                if (isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), MyFansActivity.class));
                } else jumpLogin();
                break;
            case R.id.tv_card_num://我的卡券
                if (isOverdue.equals("1")) {
                    startActivity(new Intent(getActivity(), MyCouponActivity.class));
                } else jumpLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View mRootView) {
        setStateBarHeight();
        mContext = getActivity();
        ButterKnife.bind(this, mRootView);
        // The registration check keeps a repeated call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initView();
    }

    /**
     * POSTING runs the handler on whatever thread posted the EventMine. Each event re-reads the
     * login flag and, when it is "1", sets up refresh again and refetches the profile.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventBus(EventMine event) {
        LogUtils.E("Fragment_Mine", " messageEventBus  --- Fragment_Mine 执行 ");
        initView();
    }

    private void initView() {
        // Defaults to "0" when the key is missing, which gives the signed-out layout.
        isOverdue = (String) SPUtils.get(mContext, "is_overdue", "0");
        if (isOverdue.equals("1")) {
            mTvPhone.setVisibility(View.VISIBLE);
            initRefresh();
            getUserInfo();
        } else {
            // When signed out, no request is made. The loading view is cleared, the name slot
            // shows a prompt and the phone line is hidden.
            mLoading.setStatus(LoadingLayout.Success);
            mTvName.setText("点击登陆");
            mTvPhone.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentView() {
        // Layout inflated for this fragment; it must contain every id bound or listed in @OnClick
        // above.
        return R.layout.fragment_mine_two;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView(View) so the bus no longer holds or calls this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
