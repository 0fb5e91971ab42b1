/*
 * Shows MemberCenterBean upgrade plans as a single-selection list. Each row shows the plan's
 * title, content, price and growth value, and the selected row gets the border_vip_yes background.
 * isClicks holds one flag per plan, grown in getItemCount. A tap clears every flag, sets the
 * tapped one, rebinds all rows and sends the plan's price string to the listener. The highlight
 * and the callback depend on setOnItemClickListener being called before rows are bound.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.MemberCenterBean;

import java.util.ArrayList;
import java.util.List;

public class VipTypeAdapter extends RecyclerView.Adapter<VipTypeAdapter.MyViewHolder> implements View.OnClickListener {

    public List<MemberCenterBean.DataBean.UpgradeBean> list = new ArrayList<>();
    /**
     * Holds one selection flag per plan at the same index as list. After a tap, at most one flag
     * is true.
     */
    public List<Boolean> isClicks = new ArrayList<>();
    public Context mContext;
    public boolean isFrist = true;

    public VipTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void addAll(List<MemberCenterBean.DataBean.UpgradeBean> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        // The field is public, so the null check covers a caller that replaces it with null. In
        // that case the adapter reports zero rows.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_vip, parent, false);
        //创建一个ViewHolder
        return new VipTypeAdapter.MyViewHolder(view);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        //设置TextView的文本为该元素的名字

        holder.title.setText(list.get(position).getTitle());
        holder.tv_content.setText(list.get(position).getContent());
        // Appending "" builds a String from the price. A null price therefore shows as the text
        // null.
        holder.tv_price.setText(list.get(position).getPrice() + "");
        // This builds the growth label. For example, a grow value of 100 shows 获得100成长值.
        holder.tv_other.setText("获得" + list.get(position).getGrow() + "成长值");
        //对RecyclerView的每一项进行点击监听
        holder.itemView.setOnClickListener(this);


        //初始化设定每一项的聚焦情况
        try {
            // If isClicks has no entry for position, get throws. The exception is caught, and the
            // row keeps the background of the item it showed before.
            Boolean isClick = isClicks.get(position);
            if (isClick) {
                // The selected plan gets the border_vip_yes outline, and every other plan gets
                // border_vip_no.
                holder.account_layout.setBackgroundResource(R.drawable.border_vip_yes);
            } else {
                holder.account_layout.setBackgroundResource(R.drawable.border_vip_no);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (onItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // For example, with three plans and a tap on index 1, the flags become
                        // false, true, false.
                        for (int i = 0; i < isClicks.size(); i++) {
                            isClicks.set(i, false);
                        }
                        isClicks.set(position, true);

                        // All rows are redrawn, so the previously selected plan also switches back
                        // to border_vip_no.
                        notifyDataSetChanged();

                        // The price string from the tapped plan is passed on. It is the same value
                        // the row displays, without the "" suffix.
                        onItemClickListener.onItemClick(list.get(position).getPrice());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * This satisfies View.OnClickListener and is used as the placeholder listener until a listener
     * is set.
     */
    @Override
    public void onClick(View view) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout account_layout;
        public TextView title;
        public TextView tv_content;
        public TextView tv_price;
        public TextView tv_other;

        public MyViewHolder(View itemView) {
            super(itemView);
            // account_layout refers to the ll_vip container, whose background shows whether the
            // plan is selected.
            account_layout = itemView.findViewById(R.id.ll_vip);
            title = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_other = itemView.findViewById(R.id.tv_other);
        }
    }

    /**
     * RecyclerView的click事件接口
     */
    public interface OnItemClickListener{
        /**
         * Receives the tapped plan's price as returned by getPrice.
         */
        void onItemClick(String price);
    }

}
