/*
 * Shows SendTypeBean.SelfBean entries as rows, each with a rounded icon loaded by Glide and a
 * name, and reports a tapped row's name and id to a listener. Callers fill the data through addAll
 * and clearList. Neither call notifies RecyclerView, so the caller must request a redraw
 * afterwards. The listener must be set before any row is tapped, because each row's handler calls
 * it without a check.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.SendTypeBean;

import java.util.ArrayList;
import java.util.List;

public class TypeNameAdapter extends RecyclerView.Adapter<TypeNameAdapter.MyViewHolder> {

    /**
     * These are the adapter's own rows. addAll appends to them, so repeated calls add up until
     * clearList empties them.
     */
    public List<SendTypeBean.SelfBean> list = new ArrayList<>();
    public Context mContext;

    public TypeNameAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void addAll(List<SendTypeBean.SelfBean> list) {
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
        return count;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_name_layout, parent, false);
        //创建一个ViewHolder
        return new TypeNameAdapter.MyViewHolder(view);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Glide ties the request to mContext's lifecycle. RoundedCorners(20) rounds the icon's
        // corners with a 20-pixel radius before it is shown in title_img.
        Glide.with(mContext)
                .load(list.get(position).getIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(holder.title_img);
        holder.title_name.setText(list.get(position).getName());

        //对RecyclerView的每一项进行点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // position is the value captured at bind time, so the name and id sent are
                    // those of the item bound to this row then.
                    onItemClickListener.onItemClick(list.get(position).getName(),
                            list.get(position).getId());
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView title_img;
        public TextView title_name;
        public MyViewHolder(View itemView) {
            super(itemView);
            title_img = itemView.findViewById(R.id.title_img);
            title_name = itemView.findViewById(R.id.title_name);
        }
    }

    /**
     * RecyclerView的click事件接口
     */
    public interface OnItemClickListener{
        /**
         * Receives the tapped item's name and id.
         */
        void onItemClick(String name, int id);
    }

}
