/*
 * Shows hot search terms from a HotBean list as single-TextView rows. Tapping a row passes its
 * search string to the registered OnItemClickListener. addAll appends to the list and clearList
 * empties it; neither calls a notify method, so the caller refreshes the adapter afterwards.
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
import com.garrovia.pailide.bean.HotBean;

import java.util.ArrayList;
import java.util.List;

public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.MyViewHolder>{

    public List<HotBean> list = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public Context mContext;

    public FlowAdapter(Context context) {
        this.mContext = context;
    }

    public void addAll(List<HotBean> hotData) {
        list.addAll(hotData);
    }

    public void clearList(){
        list.clear();
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list field has been set to null.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public FlowAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_layout, parent, false);
        return new FlowAdapter.MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.sousuo_name.setText(list.get(position).getSearch());
        // Each bind sets a new click listener on the recycled item view, replacing the previous
        // one. The listener reads the position captured at bind time. setOnItemClickListener must
        // have been called before any tap, because the listener field is called directly.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(list.get(position).getSearch());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String value);
    }

    /**
     * A non-static inner class that looks up sousuo_name once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView sousuo_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            sousuo_name = itemView.findViewById(R.id.sousuo_name);
        }
    }
}
