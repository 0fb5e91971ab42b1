/*
 * Lists membership tasks in a RecyclerView, binding a title, growth value, logo and action button
 * for each item. Callers fill the adapter through clearList and setData, which only change the
 * backing list, so the adapter must be notified afterwards for the view to update. Unfinished
 * tasks get a live button that reports the task's type and url to the registered
 * OnItemClickListener. Finished tasks get a grey button with no click handler.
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
import com.garrovia.pailide.bean.MemberCenterBean;
import com.garrovia.pailide.widget.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyVipTaskAdapter extends RecyclerView.Adapter {
    public Context mContext;
    /**
     * Created empty and owned by the adapter; setData copies entries into it rather than sharing
     * the caller's list.
     */
    public List<MemberCenterBean.DataBean.TaskTypeBean.ListBean> mData = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    public MyVipTaskAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void clearList() {
        this.mData.clear();
    }

    /**
     * Appends rather than replaces, so calling it twice without clearList in between duplicates
     * every task.
     */
    public void setData(List<MemberCenterBean.DataBean.TaskTypeBean.ListBean> data) {
        this.mData.addAll(data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_task, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // divider is hidden only under the last item
        if (position + 1 == mData.size()) {
            mHolder.mView.setVisibility(View.GONE);
        } else {
            mHolder.mView.setVisibility(View.VISIBLE);
        }
        mHolder.mTextView.setText(mData.get(position).getTitle());
        mHolder.mGrow.setText(mData.get(position).getGrow() + "");
        GlideImageLoader.displayImage(mContext, mData.get(position).getImage(), mHolder.img_logo);
        // is_wj == 0 marks an unfinished task; every other value is treated as completed.
        if (mData.get(position).getIs_wj() == 0) {
            mHolder.btn_goto.setBackgroundResource(R.drawable.border_vip_task_dark15);
            mHolder.btn_goto.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            mHolder.btn_goto.setText("去做任务");
            mHolder.btn_goto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, so the click reports the type
                    // and url of the item the row showed at that bind.
                    onItemClickListener.OnItemClick(mData.get(position).getType(),mData.get(position).getUrl());
                }
            });
        } else {
            mHolder.btn_goto.setBackgroundResource(R.drawable.border_vip_task_gary15);
            mHolder.btn_goto.setTextColor(mContext.getResources().getColor(R.color.colorTextSecondary));
            mHolder.btn_goto.setText("已完成");
            // Clearing the listener stops a recycled row from still firing the click that was
            // bound for an earlier unfinished task.
            mHolder.btn_goto.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the row's views once per inflated item_vip_task layout, so binding only has to set
     * values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView, mGrow, btn_goto;
        public View mView;
        public ImageView img_logo;

        public ViewHolder(final View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_name);
            mGrow = view.findViewById(R.id.tv_grow);
            btn_goto = view.findViewById(R.id.btn_goto);
            mView = view.findViewById(R.id.view1);
            img_logo = view.findViewById(R.id.img_logo);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(String type,String url);
    }
}
