/*
 * Shows the signed-in user's task screen: a header with avatar, name and rank badge, above a
 * vertical list of tasks loaded from the server for the task type given in the intent. onStart
 * loads the data and a pull-to-refresh loads it again. Each load first cancels the previous
 * request, so only the latest response can update the screen, and onStop cancels a load still in
 * flight. A code-200 response is parsed and passed to initView, which rebuilds the header and the
 * list. Tapping a task hands its key name to MyActivityManager.
 */
package com.garrovia.pailide.activity.vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.BaseActivity;
import com.garrovia.pailide.adapter.NewsTaskAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.NewTaskBean;
import com.garrovia.pailide.manage.MyActivityManager;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
import com.garrovia.pailide.widget.CircleImageView;
import com.garrovia.pailide.widget.GlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewTaskActivity extends BaseActivity implements NewsTaskAdapter.OnItemClickListener {

    /**
     * Holds the layout given to the last pull-to-refresh callback. It stays null until the user
     * first pulls down, so loads started from onStart finish no indicator before then.
     */
    public RefreshLayout mRefreshLayout;
    @BindView(R.id.iv_user)
    public CircleImageView mUserIcon;

    @BindView(R.id.tv_user_name)
    public TextView mUseName;

    @BindView(R.id.img_user_vip)
    public ImageView mUserVip;

    @BindView(R.id.new_rcv)
    public RecyclerView mRcvNew;

    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;

    @BindView(R.id.iv_zl)
    public TextView mTvZl;

    public NewsTaskAdapter mTaskAdapter;
    /**
     * Task type read from the "task_type" intent extra and sent with every request; if the extra
     * is absent, getStringExtra yields null and that null is what gets sent.
     */
    public String mType = "";
    /**
     * Handle to the task request in flight, kept so the next load or onStop can cancel it.
     */
    private Subscription mTaskSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_task);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("\u65b0\u624b\u4efb\u52a1");
        mTvBaseTitleRight.setVisibility(View.VISIBLE);

        mType = getIntent().getStringExtra("task_type");

        // Only type "1" shows the extra label and any other non-empty type hides it, while a null
        // or empty type leaves the label as the layout declares it.
        if(!TextUtils.isEmpty(mType)) {
            if(mType.equals("1")) {
                mTvZl.setVisibility(View.VISIBLE);
            }else {
                mTvZl.setVisibility(View.GONE);
            }
        }

        // Storing the layout before loading lets the result callbacks end the pull indicator as a
        // success or a failure.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout = refreshLayout;
                getTaskDate();
            }
        });

    }

    // 获取任务数据
    private void getTaskDate() {
        // Token stored under "user_token", read fresh on every load so a change of account is
        // picked up.
        String access_token = (String) SPUtils.get(this, "user_token", "");
        // Cancelling the previous request first stops an older, slower response from overwriting a
        // newer one.
        if (mTaskSubscription != null) {
            mTaskSubscription.unsubscribe();
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, which
        // initView needs because it touches views.
        mTaskSubscription = HttpRequest.getHttpInstance().getTaskCenter(access_token, mType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors end a running pull-to-refresh as failed.
                    @Override
                    public void onError(Throwable e) {
                        if(mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getHomeList",jsonObject.toString());
                            // Only code 200 changes the screen and ends the indicator as a
                            // success; any other code is just logged.
                            if (jsonObject.optInt("code") == 200){
                                NewTaskBean bean = GsonUtils.parseJsonWithGson(jsonObject.toString(),NewTaskBean.class);
                                initView(bean);
                                if(mRefreshLayout != null) {
                                    mRefreshLayout.finishRefresh();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if(mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if(mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(false);
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds the header and the list on each successful load. Ranks 0 to 6 each pick their own
     * badge, e.g. rank 3 shows iv_vip_3, and any other rank leaves the badge the view already had.
     */
    private void initView(NewTaskBean newTaskBean) {
        GlideImageLoader.displayHeadImage(this,newTaskBean.getData().getImage(),mUserIcon);
        mUseName.setText(newTaskBean.getData().getName());
        if (newTaskBean.getData().getRank() == 0){
            mUserVip.setImageResource(R.mipmap.iv_vip_0);
        }else if (newTaskBean.getData().getRank() == 1){
            mUserVip.setImageResource(R.mipmap.iv_vip_1);
        }else if (newTaskBean.getData().getRank() == 2){
            mUserVip.setImageResource(R.mipmap.iv_vip_2);
        }else if (newTaskBean.getData().getRank() == 3){
            mUserVip.setImageResource(R.mipmap.iv_vip_3);
        }else if (newTaskBean.getData().getRank() == 4){
            mUserVip.setImageResource(R.mipmap.iv_vip_4);
        }else if (newTaskBean.getData().getRank() == 5){
            mUserVip.setImageResource(R.mipmap.iv_vip_5);
        }else if (newTaskBean.getData().getRank() == 6){
            mUserVip.setImageResource(R.mipmap.iv_vip_6);
        }
        // A new layout manager and a new adapter are made on every call, so the list is replaced
        // rather than appended to.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRcvNew.setLayoutManager(manager);

        mTaskAdapter = new NewsTaskAdapter(this);
        mTaskAdapter.clearList();
        mTaskAdapter.setData(newTaskBean.getData().getTask());
        mTaskAdapter.notifyDataSetChanged();
        mRcvNew.setAdapter(mTaskAdapter);
        mTaskAdapter.setOnItemClickListener(this);
    }


    /**
     * Loading in onStart refreshes the tasks each time the screen becomes visible again, e.g.
     * after coming back from a task's screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        getTaskDate();
    }

    @Override
    public void onStop() {
        // Cancelling here keeps a late response from updating views while the screen is stopped.
        if (mTaskSubscription != null) {
            mTaskSubscription.unsubscribe();
        }
        super.onStop();
    }

    /**
     * The key name comes from the tapped adapter item, and MyActivityManager decides which screen
     * it opens.
     */
    @Override
    public void OnItemClick(String key_name) {
        MyActivityManager.startToActivity(this,key_name);
    }
}
