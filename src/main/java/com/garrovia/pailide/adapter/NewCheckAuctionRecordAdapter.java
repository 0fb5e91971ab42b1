/*
 * Shows an auction's bid records in a RecyclerView using three row layouts: a settled-deal row at
 * the top, the current user's own rows and other bidders' rows. getItemViewType classifies each
 * record, onCreateViewHolder builds the holder for that type, and onBindViewHolder fills it after
 * checking the holder's class. The current user's id is read once at construction and drives both
 * the row type and the 我 label on the settled row. The list is filled through addAll and clear,
 * which touch only the data, so the RecyclerView must be notified separately.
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

import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.NewHallInfoBean;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewCheckAuctionRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<NewHallInfoBean.DataBean.BeatlistBean> list =new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public Context context;
    /**
     * Set from SPUtils under user_id in the constructor and never refreshed, so a later change of
     * user needs a new adapter.
     */
    public String mUserId;

    public NewCheckAuctionRecordAdapter(Context mContext) {
        context =mContext;
        mUserId = (String) SPUtils.get(context,"user_id","");
    }

    /**
     * Null input is ignored and keeps the old records; non-null input replaces them entirely.
     */
    public void addAll(List<NewHallInfoBean.DataBean.BeatlistBean> list){
        if(list!=null){
            this.list.clear();
            this.list.addAll(list);
        }
    }
    public void clear(){
        list.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Type 3 is possible only for position 0 with is_type "1"; all other rows are 2 if their
        // uid matches mUserId and 1 otherwise. For example, [X with is_type "1", Y mine, Z from
        // another bidder] gives 3, 2, 1, while a first record with any other is_type is classified
        // by its uid like the rest.
        if(position==0&&list.get(0).getIs_type().equals("1")){//最后成交的一条
            return 3;
        }else{
            if(list.get(position).getUid().equals(mUserId)){//自己出局的
                return 2;
            }else{
                return 1;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommonOtherViewHolder) {
            // The out marker is hidden on row 0 and shown below it, so only later bids in the list
            // display it.
            if(position==0){
                ((CommonOtherViewHolder) holder).mIvOut.setVisibility(View.GONE);
            }else {
                ((CommonOtherViewHolder) holder).mIvOut.setVisibility(View.VISIBLE);
            }

            if ((((CommonOtherViewHolder) holder).mIvUser != null)) {
                // The image url is passed to Picasso, with user_icon shown as a placeholder until
                // the load completes.
                Picasso.with(context)
                        .load(list.get(position).getImage())
                        .placeholder(R.mipmap.user_icon)
                        .into(((CommonOtherViewHolder) holder).mIvUser);
            }
            ((CommonOtherViewHolder) holder).mTvName.setText(list.get(position).getName());
            ((CommonOtherViewHolder) holder).mTvMoney.setText("￥"+list.get(position).getPrice());
            ((CommonOtherViewHolder) holder).mTvTime.setText(list.get(position).getCreated_at());
            ((CommonOtherViewHolder) holder).mTvRed.setText("￥"+list.get(position).getRed_price());
        } else if(holder instanceof CommonMineViewHolder){
            // Own-bid rows follow the same marker rule as other bidders' rows, but their name text
            // is always the fixed label 我 instead of the record's name.
            if(position==0){
                ((CommonMineViewHolder) holder).mIvOut.setVisibility(View.GONE);
            }else {
                ((CommonMineViewHolder) holder).mIvOut.setVisibility(View.VISIBLE);
            }

            if ((((CommonMineViewHolder) holder).mIvUser != null)) {
                Picasso.with(context)
                        .load(list.get(position).getImage())
                        .placeholder(R.mipmap.user_icon)
                        .into(((CommonMineViewHolder) holder).mIvUser);
            }
            ((CommonMineViewHolder) holder).mTvName.setText("我");
            ((CommonMineViewHolder) holder).mTvMoney.setText("￥"+list.get(position).getPrice());
            ((CommonMineViewHolder) holder).mTvTime.setText(list.get(position).getCreated_at());
            ((CommonMineViewHolder) holder).mTvRed.setText("￥"+list.get(position).getRed_price());
        } else {
            // Any holder that is neither an other-bidder nor an own-bid holder is cast to
            // SuccessViewHolder; its name is 我 when the winner's uid equals mUserId and the
            // record's name otherwise.
            if(list.get(position).getUid().equals(mUserId)){
                ((SuccessViewHolder) holder).mTvName.setText("我");
            }else {
                ((SuccessViewHolder) holder).mTvName.setText(list.get(position).getName());
            }
            if ((((SuccessViewHolder) holder).mIvUser != null)) {
                Picasso.with(context)
                        .load(list.get(position).getImage())
                        .placeholder(R.mipmap.user_icon)
                        .into(((SuccessViewHolder) holder).mIvUser);
            }

            ((SuccessViewHolder) holder).mTvMoney.setText("￥"+list.get(position).getPrice());
            ((SuccessViewHolder) holder).mTvTime.setText(list.get(position).getCreated_at());
            ((SuccessViewHolder) holder).mTvRed.setText("￥"+list.get(position).getRed_price());
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The three types from getItemViewType map to item_my_auction_out (2),
        // item_other_auction_out (1) and item_auction_success (3); no other value is produced, so
        // the null default is not reached.
        switch (viewType) {
             case 2:
                View viewMyOut = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_auction_out, parent, false);
                return new CommonMineViewHolder(viewMyOut);
            case 1:
                View viewOtherOut = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_auction_out, parent, false);
                return new CommonOtherViewHolder(viewOtherOut);
            case 3:
                View viewSuccess = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auction_success, parent, false);
                return new SuccessViewHolder(viewSuccess);
            default:
                return null;
        }
    }

    /**
     * Holder for the current user's own rows, including the mIvOut marker; its private constructor
     * limits creation to code inside this adapter class.
     */
    public static class CommonMineViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView mIvUser;
        public TextView mTvName;
        public TextView mTvMoney;
        public TextView mTvTime;
        public TextView mTvRed;

        public ImageView mIvOut;

        private CommonMineViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvUser =  itemView.findViewById(R.id.iv_user);
            mIvOut =  itemView.findViewById(R.id.iv_out);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvRed = itemView.findViewById(R.id.tv_red);
        }
    }

    /**
     * Holder for other bidders' rows, holding the same six views as the own-row holder.
     */
    public static class CommonOtherViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView mIvUser;
        public TextView mTvName;
        public TextView mTvMoney;
        public TextView mTvTime;
        public TextView mTvRed;
        public ImageView mIvOut;

        private CommonOtherViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvUser =  itemView.findViewById(R.id.iv_user);
            mIvOut =  itemView.findViewById(R.id.iv_out);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvRed = itemView.findViewById(R.id.tv_red);
        }
    }

    /**
     * Holder for the settled row, which lacks mIvOut because type 3 appears only at position 0,
     * where the marker is hidden anyway.
     */
    public static class SuccessViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mIvUser;
        public TextView mTvName;
        public TextView mTvMoney;
        public TextView mTvTime;
        public TextView mTvRed;

        private SuccessViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvUser =  itemView.findViewById(R.id.iv_user);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvRed = itemView.findViewById(R.id.tv_red);
        }
    }

}
