/*
 * Shows a list of tasks, each row with a title, a grow value, an image and an action button whose
 * look depends on getIs_wj(). setData appends items and clearList empties them; neither notifies
 * the RecyclerView, so the caller must call a notify method afterwards. Tapping the button of an
 * unfinished task passes that task's URL to the OnItemClickListener registered through
 * setOnItemClickListener.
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
import com.garrovia.pailide.bean.NewTaskBean;
import com.garrovia.pailide.widget.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsTaskAdapter extends RecyclerView.Adapter {
    public Context mContext;
    public OnItemClickListener onItemClickListener;
    /**
     * Owned by the adapter; setData adds the given elements into this list instead of keeping the
     * caller's list.
     */
    public List<NewTaskBean.DataBean.TaskBean> mData = new ArrayList<>();

    public NewsTaskAdapter(Context context) {
        mContext = context;
    }

    public void clearList() {
        mData.clear();
    }

    /**
     * Adds after any existing items, so two calls without clearList in between show both batches.
     */
    public void setData(List<NewTaskBean.DataBean.TaskBean> data) {
        mData.addAll(data);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolder instances.
        ViewHolder viewHolder = (ViewHolder) holder;

        // mView is hidden only on the last row (for example position 4 of 5 tasks) and is made
        // visible again on every other row, because holders are recycled.
        if (position+1 == mData.size()) {
            viewHolder.mView.setVisibility(View.GONE);
        } else {
            viewHolder.mView.setVisibility(View.VISIBLE);
        }
        viewHolder.mTextView.setText(mData.get(position).getTitle());
        viewHolder.mGrow.setText(mData.get(position).getGrow()+"");
        GlideImageLoader.displayImage(mContext, mData.get(position).getImage(), viewHolder.img_logo);

        if (mData.get(position).getIs_wj() == 0) {
            // 0：未完成
            viewHolder.btn_goto.setBackgroundResource(R.drawable.border_vip_task_dark15);
            viewHolder.btn_goto.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            viewHolder.btn_goto.setText("去做任务");
            // The listener reads the item at the position captured at bind time, and
            // onItemClickListener must be set before the first tap.
            viewHolder.btn_goto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnItemClick(mData.get(position).getUrl());
                }
            });
        } else {
            // The click listener is cleared on this branch, so a recycled button does not keep the
            // one from an unfinished task.
            viewHolder.btn_goto.setOnClickListener(null);
            viewHolder.btn_goto.setBackgroundResource(R.drawable.border_vip_task_gary15);
            viewHolder.btn_goto.setTextColor(mContext.getResources().getColor(R.color.colorTextSecondary));
            viewHolder.btn_goto.setText("已完成");
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_vip_task, parent, false));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;
        public TextView mGrow;
        public TextView btn_goto;
        public View mView;
        public ImageView img_logo;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_name);
            mGrow = (TextView) view.findViewById(R.id.tv_grow);
            btn_goto = (TextView) view.findViewById(R.id.btn_goto);
            mView = view.findViewById(R.id.view1);
            img_logo = view.findViewById(R.id.img_logo);
        }
    }

    /**
     * Receives the URL of the unfinished task whose button was tapped.
     */
    public interface OnItemClickListener {
        void OnItemClick(String url);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
