/*
 * Shows a user's bond balance in one of two modes, picked by the launching intent's "type" extra:
 * "1" shows the available bond first, and any other value shows the frozen bond first. Each
 * onStart reads the cached realness flag and bond from SPUtils, then fetches user info over HTTP.
 * On the main thread the response is parsed and initView fills the labels from the cached bond and
 * the fetched on_price. Pull-to-refresh repeats the fetch, and click handlers open the recharge,
 * withdrawal, identity or record screens.
 */
package com.garrovia.pailide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.UserInfoBean;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyBondActivity extends BaseActivity {

    @BindView(R.id.tv_bzj1)
    public TextView mTvBond1;
    @BindView(R.id.tv_bzj2)
    public TextView mTvBond2;
    @BindView(R.id.tv_type1)
    public TextView mTvType1;
    @BindView(R.id.tv_type2)
    public TextView mTvType2;
    @BindView(R.id.ll_bond1)
    public LinearLayout mLlBond1;
    @BindView(R.id.ll_bond2)
    public LinearLayout mLlBond2;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.ll_no_bond)
    public LinearLayout mLlNoBond;
    /**
     * Read from the intent on every initView; "1" selects the available-bond layout.
     */
    public String type;
    /**
     * Cached "user_real" value. Only "1" lets the withdrawal entry open ApplyCashActivity.
     */
    public String isReal;
    /**
     * Cached "USER_BOND" string, shown as is and compared literally with "0.00".
     */
    public String mBond;
    public String unusedBond;
    /**
     * Null until the first pull-to-refresh. The fetch callbacks use it to end that refresh, so a
     * fetch started from onStart before any pull leaves it untouched.
     */
    public RefreshLayout mRefreshLayout;
    public UserInfoBean userInfoBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bond);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        // The title bar views belong to the base class. They are shown here so that initView's
        // title text is visible.
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reading here rather than in onCreate refreshes both cached values each time the activity
        // returns to the foreground.
        isReal = (String) SPUtils.get(MyBondActivity.this, "user_real", "");
        mBond = (String) SPUtils.get(MyBondActivity.this, "USER_BOND", "");

        // The fetch is what triggers initView. Until it succeeds, the labels keep the values the
        // layout gave them.
        getUserInfo();

    }


    @OnClick({R.id.ll_bond2, R.id.tv_recharge, R.id.iv_recharge, R.id.ll_apply_bond, R.id.ll_bond_detail, R.id.ll_bond_apply_detail})
    public void clickBtn(View view) {
        // ll_bond2, ll_bond_detail and ll_bond_apply_detail all open DetailRecordActivity and
        // differ only in the integer "id" extra: 5, 2 and 4.
        switch (view.getId()) {
            case R.id.ll_bond2:
                Intent intent2 = new Intent(MyBondActivity.this, DetailRecordActivity.class);
                intent2.putExtra("id", 5);
                startActivity(intent2);
                break;
            case R.id.tv_recharge:
                // Both recharge views open ProfitRechargeActivity only when Utils.isFastClick
                // returns true.
                if (Utils.isFastClick()) {
                    startActivity(new Intent(MyBondActivity.this, ProfitRechargeActivity.class));
                }
                break;
            case R.id.iv_recharge:
                if (Utils.isFastClick()) {
                    startActivity(new Intent(MyBondActivity.this, ProfitRechargeActivity.class));
                }
                break;
            case R.id.ll_apply_bond:
                // isReal defaults to "" in SPUtils. Any value other than "1" routes to
                // IdentityAuthentication instead of the withdrawal form, which is opened with type
                // "1".
                if (isReal.equals("1")) {
                    Intent intent = new Intent(this, ApplyCashActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, IdentityAuthentication.class));
                }
                break;

            case R.id.ll_bond_detail:
                Intent intent1 = new Intent(MyBondActivity.this, DetailRecordActivity.class);
                intent1.putExtra("id", 2);
                startActivity(intent1);
                break;
            case R.id.ll_bond_apply_detail:
                Intent intent3 = new Intent(MyBondActivity.this, DetailRecordActivity.class);
                intent3.putExtra("id", 4);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    private void getUserInfo() {

        // The value stored under "user_token" is passed as the second argument, and the first
        // argument is an empty string.
        String user_id = (String) SPUtils.get(MyBondActivity.this, "user_token", "");
        // Network work runs on the io scheduler and callbacks on the main thread, so onNext can
        // touch views directly.
        HttpRequest.getHttpInstance().getUserInfo("", user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only an active pull-to-refresh is ended, marked as
                        // unsuccessful. The displayed values stay as they were.
                        LogUtils.E("getUserInfo", "onError = " + e.getMessage());
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // A body that is not a JSON object goes to the JSONException branch,
                            // which prints the stack trace and skips initView.
                            JSONObject obj = new JSONObject(responseBody.string());
                            LogUtils.E("getUserInfo", obj.toString());
                            // Gson maps the response into UserInfoBean, whose data.on_price
                            // supplies the frozen amount shown by initView.
                            userInfoBean = GsonUtils.parseJsonWithGson(obj.toString(), UserInfoBean.class);

                            initView();


                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.setLoadmoreFinished(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView() {
        // Extras are re-read on every successful fetch, so the mode always follows the launching
        // intent.
        type = getIntent().getStringExtra("type");
        unusedBond = getIntent().getStringExtra("bond");
        // With type "1" and a cached bond of "0.00", the first amount shows 0.00, row mLlBond2 is
        // hidden and the empty-state view replaces the refresh layout. With type "2" the two
        // amounts swap places, mLlBond1 is hidden and no empty-state check is made.
        if (type.equals("1")) {
            mTvBaseTitle.setText("可用保证金");
            //保证金
            mTvType1.setText("可用保证金(元)");
            mTvType2.setText("冻结保证金");
            mTvBond1.setText(mBond);
            mTvBond2.setText(userInfoBean.getData().getOn_price());

            mLlBond2.setVisibility(View.GONE);

            // Compared as text, so "0", "0.0" or "" do not count as an empty bond.
            if (mBond.equals("0.00")) {
                //暂无保证金
                mLlNoBond.setVisibility(View.VISIBLE);
                mRefresh.setVisibility(View.GONE);
            } else {
                mLlNoBond.setVisibility(View.GONE);
                mRefresh.setVisibility(View.VISIBLE);

            }
        } else {
            mTvBaseTitle.setText("冻结保证金");

            mTvType1.setText("冻结保证金(元)");
            mTvType2.setText("可用保证金");

            mTvBond1.setText(userInfoBean.getData().getOn_price());
            mTvBond2.setText(mBond);


            mLlBond1.setVisibility(View.GONE);
        }
        // A new listener is set on every successful fetch, replacing the previous one.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Kept so the fetch callbacks can end the refresh. finishRefresh is also called
                // right away, so the indicator closes before the new data arrives.
                mRefreshLayout = refreshLayout;
                refreshLayout.finishRefresh();
                getUserInfo();
            }
        });
    }
}
