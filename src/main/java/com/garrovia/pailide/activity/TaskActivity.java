/*
 * Shows the task center: a RecyclerView of tasks above a ViewFlipper of notices about tasks others
 * have finished. intrv sets up the adapter and a pull-to-refresh listener in onCreate. getTaskDate
 * runs on every onStart and on each refresh, and onStop cancels the request kept in
 * mTaskSubscription. The reply is read as raw JSON; only a code of 200 leads to parsing it into
 * TaskCenterBean, refilling the flipper through intPMData and replacing the adapter's rows. A
 * running refresh indicator is ended whatever the outcome.
 */
package com.garrovia.pailide.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.TaskAdapter;
import com.garrovia.pailide.api.HttpRequest;
import com.garrovia.pailide.bean.TaskCenterBean;
import com.garrovia.pailide.utils.GsonUtils;
import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.utils.StatusBarUtils;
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

public class TaskActivity extends BaseActivity {


    @BindView(R.id.rv_task)
    public RecyclerView mTask;
    public TaskAdapter mTaskAdapter;
    @BindView(R.id.vf_message)
    public ViewFlipper mFlipper;
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    public RefreshLayout mRefreshLayout;
    /**
     * Holds the latest request so that onStop can cancel it when the screen is hidden.
     */
    private Subscription mTaskSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("任务中心");
        mTvBaseTitleRight.setVisibility(View.VISIBLE);
        intrv();
    }

    @Override
    public void onStart() {
        // Fetching here rather than in onCreate reloads the tasks each time the screen comes back
        // into view.
        super.onStart();
        //获取用户任务信息
        getTaskDate();

    }

    @Override
    public void onStop() {
        if (mTaskSubscription != null) {
            // Cancelling stops the callbacks below from running while the activity is stopped.
            mTaskSubscription.unsubscribe();
        }
        super.onStop();
    }

    private void getTaskDate() {
        // Sends the saved user token with an empty second argument; the body arrives as a raw
        // ResponseBody and is parsed by hand in onNext.
        mTaskSubscription = HttpRequest.getHttpInstance().getTaskCenter((String) SPUtils.get(this, "user_token", ""), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(TaskActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        // mRefreshLayout stays null until the first pull, so a failed request
                        // started from onStart ends no indicator.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        try {
                            // s.string() reads the whole body; an IO failure here, or malformed
                            // JSON, is caught below, and the finally block still ends the refresh.
                            JSONObject jsonObject = new JSONObject(s.string());
                            LogUtils.E("getHomeList", jsonObject.toString());
                            // Any other code, or a missing code field, which optInt reads as 0,
                            // leaves the current flipper and list as they were.
                            if (jsonObject.optInt("code") == 200) {
                                TaskCenterBean taskCenterBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), TaskCenterBean.class);
                                intPMData(taskCenterBean);
                                // The rows are cleared before the new list is set, so a refresh
                                // replaces the list instead of adding to it.
                                mTaskAdapter.clearList();
                                mTaskAdapter.setData(taskCenterBean.getData().getList());
                                mTaskAdapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                        }
                    }
                });

    }

    private void intPMData(TaskCenterBean taskCenterBean) {
        // Old views are removed first, so each onStart or refresh shows only the current
        // set of notices in the flipper.
        mFlipper.removeAllViews();
        // With an empty notice list, the flipper stays empty after the removal above.
        if (taskCenterBean.getData().getGuize().size() != 0) {
            mFlipper.clearFocus();
            for (int i = 0; i < taskCenterBean.getData().getGuize().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.viewflipper_item, null);
                TextView tv_show = (TextView) view.findViewById(R.id.tv_show);
                tv_show.setTextSize(14);
                tv_show.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                // Example: name A, type B and grow 5 give the text 恭喜A完成B任务获得5积分.
                tv_show.setText("恭喜" + taskCenterBean.getData().getGuize().get(i).getName() +
                        "完成" + taskCenterBean.getData().getGuize().get(i).getType() +
                        "任务获得" + taskCenterBean.getData().getGuize().get(i).getGrow() + "积分");
                mFlipper.addView(view);
            }
        }
    }

    private void intrv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TaskActivity.this, LinearLayoutManager.VERTICAL, false);
        mTask.setLayoutManager(linearLayoutManager);

        mTaskAdapter = new TaskAdapter(TaskActivity.this);
        mTask.setAdapter(mTaskAdapter);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The callback's layout is stored so that getTaskDate's callbacks can end this
                // refresh.
                mRefreshLayout = refreshlayout;
                getTaskDate();
            }
        });

    }
}
