/*
 * Shows SendTypeBean titles as a single-selection list. isClicks holds one flag per title, and the
 * selected row shows red text and a visible img_choose marker. Tapping a row clears every flag,
 * sets the row's own flag and asks RecyclerView to rebind all rows. It then hands the item's
 * getSelf sub-list, id and name to the listener. The selection highlight and the callback only
 * work once setOnItemClickListener has been called before binding.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.SendTypeBean;

import java.util.ArrayList;
import java.util.List;

public class TypeTitleAdapter extends RecyclerView.Adapter<TypeTitleAdapter.MyViewHolder> implements View.OnClickListener {

    public List<SendTypeBean> list = new ArrayList<>();
    /**
     * Holds one selection flag per title at the same index as list. After a tap, at most one flag
     * is true.
     */
    public List<Boolean> isClicks = new ArrayList<>();
    public Context mContext;

    public TypeTitleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void addAll(List<SendTypeBean> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        list.clear();
        isClicks.clear();
    }

    @Override
    public int getItemCount() {
        // getItemCount grows isClicks so that it is never shorter than list. New entries start
        // unselected. clearList removes the flags with the items, so a refilled list starts
        // with no selection.
        int count = list == null ? 0 : list.size();
        // one selection flag per item
        for (int i = isClicks.size(); i < list.size(); i++) {
            isClicks.add(false);
        }
        return count;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_title_layout, parent, false);
        //创建一个ViewHolder
        return new TypeTitleAdapter.MyViewHolder(view);
    }

    public OnItemClickListener onTitleItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onTitleItemClickListener) {
        this.onTitleItemClickListener = onTitleItemClickListener;
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        //设置TextView的文本为该元素的名字

        holder.tv_title.setText(list.get(position).getName());

        //对RecyclerView的每一项进行点击监听
        holder.itemView.setOnClickListener(this);


        //初始化设定每一项的聚焦情况
        try {
            // If isClicks is shorter than position, get throws. The exception is caught, and the
            // row keeps the colours of whatever item the recycled view showed before.
            Boolean isClick = isClicks.get(position);
            if (isClick) {
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_red));
                holder.img_choose.setVisibility(View.VISIBLE);
            } else {
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.colorTextSecondary));
                holder.img_choose.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (onTitleItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // For example, with four titles and a tap on index 2, the flags become
                        // false, false, true, false.
                        for (int i = 0; i < isClicks.size(); i++) {
                            isClicks.set(i, false);
                        }
                        isClicks.set(position, true);

                        // All rows are redrawn, so the row that was selected before also loses its
                        // highlight, not just the tapped one.
                        notifyDataSetChanged();

                        // The callback runs after the redraw is requested. It receives the tapped
                        // title's nested SelfBean list, its id and its name.
                        onTitleItemClickListener.onNamesItemClick(list.get(position).getSelf(),
                                list.get(position).getId(), list.get(position).getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * This satisfies View.OnClickListener and is used as the placeholder listener when rows are
     * bound.
     */
    @Override
    public void onClick(View view) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public View img_choose;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_choose = itemView.findViewById(R.id.img_choose);
        }
    }

    /**
     * RecyclerView的click事件接口
     */
    public interface OnItemClickListener{
        /**
         * Receives the tapped title's nested items, id and name.
         */
        void onNamesItemClick(List<SendTypeBean.SelfBean> data, int id, String fname);
    }

}
