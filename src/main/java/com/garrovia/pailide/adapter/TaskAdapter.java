/*
 * Shows task groups: each row has a group name and a nested, non-scrolling vertical list of its
 * tasks built by TaskItemAdapter. The outer adapter registers itself as every nested adapter's
 * click listener, so a tap on a task button arrives in OnItemClick and opens the task's url
 * through MyActivityManager. setData appends and clearList empties without notifying, so callers
 * have to call notifyDataSetChanged themselves.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.TaskCenterBean;
import com.garrovia.pailide.manage.MyActivityManager;
import com.garrovia.pailide.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter implements TaskItemAdapter.OnItemClickListener {
    public List<TaskCenterBean.DataBean.ListBean> mData = new ArrayList<>();
    public Context mContext;

    public TaskAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void OnItemClick(String url) {
        // The url from the tapped task item is handed unchanged to
        // MyActivityManager.startToActivity.
        MyActivityManager.startToActivity(mContext, url);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public RecyclerView rv_task;

        public ViewHolder(View v) {
            super(v);
            tv_title = v.findViewById(R.id.tv_name);
            rv_task = v.findViewById(R.id.rv_task);
        }
    }

    public void clearList() {
        mData.clear();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_title.setText(mData.get(position).getName());
        // A new layout manager and TaskItemAdapter are built on every bind, so a recycled row
        // never shows the previous group's tasks.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Scrolling is off in the nested list, so vertical scrolling stays with the outer list.
        layoutManager.setScrollEnabled(false);
        viewHolder.rv_task.setLayoutManager(layoutManager);

        TaskItemAdapter taskItemAdapter = new TaskItemAdapter(mContext);
        taskItemAdapter.setData(mData.get(position).getTitle());
        taskItemAdapter.notifyDataSetChanged();
        taskItemAdapter.setOnItemClickListener(this);
        viewHolder.rv_task.setAdapter(taskItemAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_task_layout, parent, false));
    }

    public void setData(List<TaskCenterBean.DataBean.ListBean> data) {
        mData.addAll(data);
    }
}
