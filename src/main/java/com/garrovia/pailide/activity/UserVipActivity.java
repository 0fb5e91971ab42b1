/*
 * Shows the member center. On every start it loads the user's member data with the stored token,
 * then fills the avatar, name, rank badge, growth progress, upgrade plans and task list from it.
 * Requests run on the IO scheduler and results are handled on the main thread, where the parsed
 * MemberCenterBean is kept in a field that later clicks read. The sign-in button, agree toggle and
 * upgrade button share one click handler. A successful sign-in shows a dialog and reloads the
 * data, and pull-to-refresh reloads it too. Picking a plan stores its price, which the upgrade
 * button needs before opening the payment screen.
 */
package com.garrovia.pailide.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.vip.NewTaskActivity;
import com.garrovia.pailide.activity.vip.VipPayActivity;
import com.garrovia.pailide.adapter.MyVipTaskAdapter;
import com.garrovia.pailide.adapter.SignAdapter;
import com.garrovia.pailide.adapter.VipTypeAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.MemberCenterBean;
import com.garrovia.pailide.bean.SignDateBean;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.ToastUtils;
import com.garrovia.pailide.widget.CircleImageView;
import com.garrovia.pailide.widget.GlideImageLoader;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the click listener for both lists: the plan list calls onItemClick with a price, and
 * the task list calls OnItemClick with a task type.
 */
public class UserVipActivity extends BaseActivity implements MyVipTaskAdapter.OnItemClickListener,VipTypeAdapter.OnItemClickListener{


    @BindView(R.id.rcv_vip_kind)
    public RecyclerView mRcvVipKind;
    @BindView(R.id.rv_task)
    public RecyclerView mRvTask;
    @BindView(R.id.btn_sign)
    public ImageView mBtnSign;
    @BindView(R.id.iv_user)
    public CircleImageView mUserIcon;
    @BindView(R.id.tv_user_name)
    public TextView mUserName;
    @BindView(R.id.img_vip)
    public ImageView mVip;
    @BindView(R.id.tv_czz)
    public TextView mGrowthValue;
    @BindView(R.id.tv_difference_value)
    public TextView mDifferenceValue;
    @BindView(R.id.progress_vip)
    public ProgressBar mProgressBarVip;

    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;

    @BindView(R.id.is_agree)
    public ImageView mIsAgee;
    @BindView(R.id.tv_hyzc)
    public TextView mTvHyzc;
    @BindView(R.id.tv_vip_zc)
    public TextView mTvVzc;

    /**
     * Created once in initRcv and refilled by initDate on every successful load, so initRcv must
     * run before any load completes.
     */
    public VipTypeAdapter vipTypeAdapter;
    public MyVipTaskAdapter vipQuanYiAdapter;
    public List<SignDateBean> mListBeans = new ArrayList<>();

    public MemberCenterBean mMemetCenter;
    /**
     * Price of the plan last tapped in the plan list; the empty string means no plan is chosen
     * yet, which blocks the upgrade button.
     */
    public String price_value ="";
    /**
     * Stays null until the first pull-to-refresh, so a load started from onStart or after sign-in
     * never tries to finish a refresh.
     */
    public RefreshLayout mRefreshLayout;
    /**
     * True while today's sign-in is still open (server is_sign of 0); the sign button does nothing
     * while it is false.
     */
    public boolean isSign = false;
    /**
     * Mirrors the agree check image and is toggled only by clicks on it; the upgrade button
     * refuses to continue while it is false.
     */
    public boolean isAgree = false;
    public SignDateBean mSign;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_vip);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("会员中心");
        initRcv();
    }


    /**
     * Reloading here rather than in onCreate refreshes rank, growth and sign state each time the
     * screen becomes visible again, for example after returning from the payment or task screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        getMemberCenter();
    }


    private void getMemberCenter() {
        // The token is read from SPUtils under "user_token" with an empty default, so the request
        // still goes out with an empty token when none is stored.
        HttpRequest.getHttpInstance().getMemberCenter((String) SPUtils.get(UserVipActivity.this,"user_token","")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.E("getMemberCenter",e.getMessage());
                ToastUtils.show(UserVipActivity.this,e.getMessage());
                if (mRefreshLayout !=null){
                    mRefreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // responseBody.string() consumes the body, so it is read once into a
                    // JSONObject and the same object is logged and then handed to Gson.
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    LogUtils.E("getMemberCenter",jsonObject.toString());
                    // Only a code of 200 replaces mMemetCenter and redraws the screen; any other
                    // code keeps the previous data on screen, and the refresh indicator is not
                    // finished.
                    if (jsonObject.optInt("code") ==200){
                        mMemetCenter = GsonUtils.parseJsonWithGson(jsonObject.toString(),MemberCenterBean.class);
                        initDate();
                        if (mRefreshLayout !=null){
                            mRefreshLayout.finishRefresh();
                        }

                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pushes the current mMemetCenter into every view and both adapters; it assumes getData() and
     * its task_type are present.
     */
    private void initDate() {
        GlideImageLoader.displayHeadImage(this,mMemetCenter.getData().getImage(),mUserIcon);
        mUserName.setText(mMemetCenter.getData().getName());
        // Ranks 0 to 6 each pick their own badge; any other rank leaves the badge image as it was.
        if (mMemetCenter.getData().getRank() == 0){
            mVip.setImageResource(R.mipmap.iv_vip_0);
        }else if (mMemetCenter.getData().getRank() == 1){
            mVip.setImageResource(R.mipmap.iv_vip_1);
        }else if (mMemetCenter.getData().getRank() == 2){
            mVip.setImageResource(R.mipmap.iv_vip_2);
        }else if (mMemetCenter.getData().getRank() == 3){
            mVip.setImageResource(R.mipmap.iv_vip_3);
        }else if (mMemetCenter.getData().getRank() == 4){
            mVip.setImageResource(R.mipmap.iv_vip_4);
        }else if (mMemetCenter.getData().getRank() == 5){
            mVip.setImageResource(R.mipmap.iv_vip_5);
        }else if (mMemetCenter.getData().getRank() == 6){
            mVip.setImageResource(R.mipmap.iv_vip_6);
        }

        // The server's is_sign of 0 maps to isSign true with the unchecked sign image; any other
        // value marks today as signed.
        if (mMemetCenter.getData().getIs_sign() == 0){
            isSign = true;
            mBtnSign.setImageResource(R.mipmap.iv_sign);
        }else {
            isSign = false;
            mBtnSign.setImageResource(R.mipmap.iv_sign_check);
        }

        // Both values are rounded for display; for example grow 30.4 and achieve 100 show
        // "30/100".
        mGrowthValue.setText(Math.round(mMemetCenter.getData().getGrow())+"/"+Math.round(mMemetCenter.getData().getAchieve()));
        float differenceValue = mMemetCenter.getData().getAchieve() - mMemetCenter.getData().getGrow();
        // Exact float comparison, so the hint hides only when achieve equals grow exactly; with 30
        // and 100 it shows a difference of 70.
        if (differenceValue == 0){
            mDifferenceValue.setVisibility(View.GONE);
        }else {
            mDifferenceValue.setVisibility(View.VISIBLE);
            mDifferenceValue.setText("距离下个等下还差"+Math.round(differenceValue));
        }
        // Growth as a percentage of the level target; with grow 30 and achieve 100 this is
        // 30/100*100 = 30, so the bar is set to 30.
        float pros = mMemetCenter.getData().getGrow() / mMemetCenter.getData().getAchieve() * 100f;
        LogUtils.e("sxx","会员进度条的值==》"+Math.round(pros));
        mProgressBarVip.setProgress(Math.round(pros));

        // Each adapter is cleared before being refilled, so repeated loads replace the lists
        // instead of appending to them.
        vipTypeAdapter.clearList();
        vipTypeAdapter.addAll(mMemetCenter.getData().getUpgrade());
        vipTypeAdapter.notifyDataSetChanged();
        vipQuanYiAdapter.clearList();
        vipQuanYiAdapter.setData(mMemetCenter.getData().getTask_type().getList());
        vipQuanYiAdapter.notifyDataSetChanged();
    }


    /**
     * Sets up the horizontal plan list and the vertical task list, each with this activity as its
     * click listener, and registers pull-to-refresh.
     */
    private void initRcv() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRcvVipKind.setLayoutManager(manager);
        vipTypeAdapter = new VipTypeAdapter(this);
        vipTypeAdapter.setOnItemClickListener(this);
        mRcvVipKind.setAdapter(vipTypeAdapter);

        LinearLayoutManager manager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvTask.setLayoutManager(manager2);
        vipQuanYiAdapter = new MyVipTaskAdapter(this);
        mRvTask.setAdapter(vipQuanYiAdapter);
        vipQuanYiAdapter.setOnItemClickListener(this);
        //获取动态数据
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The layout is kept so getMemberCenter can finish the refresh animation once a
                // successful response arrives.
                mRefreshLayout = refreshLayout;
                getMemberCenter();
            }
        });
    }
    /**
     * Called by VipTypeAdapter when a plan is tapped; only the latest price is kept, overwriting
     * any earlier choice.
     */
    @Override
    public void onItemClick(String price_value) {
        this.price_value = price_value;
    }


    /**
     * Called by MyVipTaskAdapter; only the type is forwarded to NewTaskActivity as "task_type",
     * and value is not used.
     */
    @Override
    public void OnItemClick(String type,String value) {
        Intent intent = new Intent(this, NewTaskActivity.class);
        intent.putExtra("task_type",type);
        startActivity(intent);
    }


    /**
     * One handler for all five views, dispatched on the view id.
     */
    @OnClick({R.id.btn_sign,R.id.is_agree, R.id.tv_hyzc, R.id.tv_vip_zc, R.id.ll_up_vip})
    public void vipBtn(View view) {
        switch (view.getId()) {
            case R.id.btn_sign:
                LogUtils.e("sxx","isSign==>"+isSign);
                // Signing in is only requested while today's sign-in is open; tapping a signed
                // button is ignored apart from the log line.
                if (isSign) {
                    getSignDate();
                }
                break;

            case R.id.is_agree:
                // Flips the agreement flag and its image together so the check mark always matches
                // isAgree.
                if (!isAgree) {
                    isAgree = true;
                    mIsAgee.setImageResource(R.mipmap.vip_check);
                } else {
                    isAgree = false;
                    mIsAgee.setImageResource(R.mipmap.vip_uncheck);
                }
                break;
            // Both policy entries read their URL from the loaded member data, so they open nothing
            // until a load has succeeded.
            case R.id.tv_hyzc:
                if (mMemetCenter == null) break;
                Intent intent1 = new Intent(this,WebViewActivity.class);
                intent1.putExtra("title","会员开通政策");
                intent1.putExtra("url",mMemetCenter.getData().getQy());
                startActivity(intent1);
                break;
            case R.id.tv_vip_zc:
                if (mMemetCenter == null) break;
                Intent intent2 = new Intent(this,WebViewActivity.class);
                intent2.putExtra("title","会员权益");
                intent2.putExtra("url",mMemetCenter.getData().getQy());
                startActivity(intent2);
                break;
            // Checks run in order: agreement first, then a chosen plan. For example, agreed with
            // price_value "" shows the choose-a-plan toast, and agreed with a price opens
            // VipPayActivity with it as "pay_Price".
            case R.id.ll_up_vip:
                if (isAgree){
                    if (!TextUtils.isEmpty(price_value)){
                        Intent intent = new Intent(this, VipPayActivity.class);
                        intent.putExtra("pay_Price",price_value);
                        startActivity(intent);
                    }else {
                        ToastUtils.show(this,"请点击选择你要充值的会员类型");
                    }
                }else {
                    ToastUtils.show(this,"您还未同意我们的会员开通政策哦");
                }

                break;
        }

    }

    /**
     * Sends the sign-in request with the stored token and, on a code of 200, updates the sign
     * button, shows the result dialog and reloads the member data.
     */
    private void getSignDate() {
        HttpRequest.getHttpInstance().getSignDate((String) SPUtils.get(UserVipActivity.this,"user_token","")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.E("getSignDate",e.getMessage());
                ToastUtils.show(UserVipActivity.this,e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    LogUtils.E("getSignDate",jsonObject.toString());
                    if (jsonObject.optInt("code") ==200){
                        mSign = GsonUtils.parseJsonWithGson(jsonObject.toString(),SignDateBean.class);
                        // The button is set to the signed image right away. The reload that
                        // follows recomputes isSign from the server, which is what stops a second
                        // request.
                        mBtnSign.setImageResource(R.mipmap.iv_sign_check);
                        showSignDialog(UserVipActivity.this,mSign);
                        getMemberCenter();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds a centered, dismissible dialog from dialog_sign_layout showing the sign-in texts and
     * a horizontal day list taken from the response.
     */
    private void showSignDialog(Context context,SignDateBean signDateBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sign_layout,null);
        TextView  tvContent = view.findViewById(R.id.tv_content);
        RecyclerView recyclerView = view.findViewById(R.id.rv_sign);
        TextView  tvLook = view.findViewById(R.id.tv_look);
        TextView  tvOther = view.findViewById(R.id.tv_other);
        tvContent.setText(signDateBean.getData().getDone_desc());
        tvLook.setText(signDateBean.getData().getToday_grow_desc());
        tvOther.setText(signDateBean.getData().getContinue_desc());
        LinearLayoutManager mCalendarManage = new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
        recyclerView.setLayoutManager(mCalendarManage);
        // The day list comes straight from the sign-in response's sign_list, one item_sign_day row
        // per entry.
        SignAdapter mCalendarAdapter = new SignAdapter(context,R.layout.item_sign_day,signDateBean.getData().getSign_list());
        recyclerView.setAdapter(mCalendarAdapter);

        ViewHolder viewHolder = new ViewHolder(view);
        // The transparent content background lets the inflated layout's own background show, and
        // setCancelable(true) lets the user dismiss the dialog without a button.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()){

                        }
                    }
                })
                .create();
        dialog.show();
    }

}
