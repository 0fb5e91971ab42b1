/*
 * Lists the tasks of one group: title, grow value, logo image and a button whose look depends on
 * is_wj. An unfinished task gets a "去完成" button that calls the registered OnItemClickListener with
 * the task's url. A finished task gets a grey "已完成" button. The divider view is hidden on the last
 * row, and setData appends to the list.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.TaskCenterBean;
import com.garrovia.pailide.widget.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TaskItemAdapter extends RecyclerView.Adapter {
    public List<TaskCenterBean.DataBean.ListBean.TitleBean> mData = new ArrayList<>();
    public Context mContext;
    /**
     * Set through setOnItemClickListener; TaskAdapter passes itself. It has to be set before an
     * unfinished task's button is tapped.
     */
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(String url);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TextView mGrow;
        public TextView btn_goto;
        public ImageView img_logo;
        public View mView;

        public ViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.tv_name);
            mGrow = v.findViewById(R.id.tv_grow);
            btn_goto = v.findViewById(R.id.btn_goto);
            img_logo = v.findViewById(R.id.img_logo);
            mView = v.findViewById(R.id.view1);
        }
    }

    public TaskItemAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // mData starts as an empty list, so the null check only matters if a caller sets the
        // public field to null.
        return mData == null ? 0 : mData.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Last row when position + 1 equals the size, for example position 2 of 3 items.
        if ((position + 1) == mData.size()) {
            viewHolder.mView.setVisibility(View.GONE);
        }
        viewHolder.mTextView.setText(mData.get(position).getTitle());
        // Appending "" turns the numeric grow value into text for setText.
        viewHolder.mGrow.setText(mData.get(position).getGrow() + "");

        GlideImageLoader.displayImage(mContext,mData.get(position).getImage(),viewHolder.img_logo);

        // is_wj 0 means unfinished, as the branch comment says; any other value is treated as
        // finished.
        if (mData.get(position).getIs_wj() == 0) {
            //未完成
            viewHolder.btn_goto.setBackgroundResource(R.drawable.border_vip_task_dark15);
            viewHolder.btn_goto.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            viewHolder.btn_goto.setText("去完成");
            // The listener captures the bind-time position and reads mData at that index when
            // clicked.
            viewHolder.btn_goto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnItemClick(mData.get(position).getUrl());
                }
            });

        } else {
            //已完成
            viewHolder.btn_goto.setBackgroundResource(R.drawable.border_vip_task_gary15);
            viewHolder.btn_goto.setTextColor(mContext.getResources().getColor(R.color.colorTextSecondary));
            viewHolder.btn_goto.setText("已完成");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vip_task, parent, false));
    }

    public void setData(List<TaskCenterBean.DataBean.ListBean.TitleBean> data) {
        // Appends without notifying; TaskAdapter calls notifyDataSetChanged right after calling
        // it.
        mData.addAll(data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
