/*
 * Shows auction bid records in a RecyclerView with one of three row layouts per entry.
 * getItemViewType gives type 3 to the first row when its is_type is "1", type 2 to rows whose uid
 * equals the user id read at construction, and type 1 to all other rows. onCreateViewHolder
 * inflates the layout for that type, and onBindViewHolder fills the matching holder from the same
 * list entry. addAll and clear change the backing list without calling any notify method, so the
 * caller must refresh the adapter afterwards.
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
import com.garrovia.pailide.bean.AuctionHallBean;
import com.garrovia.pailide.utils.SPUtils;
import com.garrovia.pailide.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CheckAuctionRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing data for every method here: positions index straight into this list, and
     * getItemCount is its size.
     */
    public List<AuctionHallBean.DataBean> list = new ArrayList<>();
    /**
     * Read once in the constructor, so every row is compared against the id that was stored when
     * the adapter was built.
     */
    public String mUserId;
    public OnItemClickListener onItemClickListener;
    public Context context;

    public CheckAuctionRecordAdapter(Context context) {
        this.context = context;
        mUserId = (String) SPUtils.get(context,"user_id","");
    }

    /**
     * Replaces the list instead of appending to it. A null argument leaves the current rows as
     * they are, and an empty list clears them.
     */
    public void addAll(List<AuctionHallBean.DataBean> auctionHallData) {
        if (auctionHallData != null) {
            list.clear();
            list.addAll(auctionHallData);
        }
    }

    public void clear() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can become type 3. For example, [A with is_type "1", B whose uid equals
        // mUserId, C] gives types 3, 2, 1. is_type and uid must be non-null, because equals is
        // called on them.
        if (position == 0 && list.get(0).getIs_type().equals("1")){
            return 3;//竞拍成功
        }else if (list.get(position).getUid().equals(mUserId)){
            return 2;//自己
        }else {
            return 1;//别人
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Holder classes mirror view types: 1 gives CommonOtherViewHolder, 2 gives
        // CommonMineViewHolder, and everything else reaches the SuccessViewHolder branch.
        if (holder instanceof CommonOtherViewHolder){
            // Holders are recycled across positions, so visibility is set in both branches.
            // Setting it only in one branch would leave a stale iv_out state on a reused row.
            if (position == 0){
                ((CommonOtherViewHolder)holder).mIvOut.setVisibility(View.GONE);
            }else {
                ((CommonOtherViewHolder)holder).mIvOut.setVisibility(View.VISIBLE);
            }
            // findViewById returns null when the inflated layout has no iv_user, and this guard
            // skips the image load in that case.
            if (((CommonOtherViewHolder) holder).mIvUser != null){
                // Picasso loads the image asynchronously and shows user_icon until the load
                // finishes.
                Picasso.with(context).load(list.get(position).getImage()).placeholder(R.mipmap.user_icon).into(((CommonOtherViewHolder) holder).mIvUser);
            }
            ((CommonOtherViewHolder) holder).mTvName.setText(list.get(position).getName());
            ((CommonOtherViewHolder) holder).mTvMoney.setText("￥"+list.get(position).getPrice());
            ((CommonOtherViewHolder) holder).mTvTime.setText(list.get(position).getCreated_at());
            ((CommonOtherViewHolder) holder).mTvRed.setText("￥"+list.get(position).getRed_price());
        }else if (holder instanceof CommonMineViewHolder){
            if (position == 0){
                ((CommonMineViewHolder)holder).mIvOut.setVisibility(View.GONE);
            }else {
                ((CommonMineViewHolder)holder).mIvOut.setVisibility(View.VISIBLE);
            }
            if (((CommonMineViewHolder) holder).mIvUser != null){
                Picasso.with(context).load(list.get(position).getImage()).placeholder(R.mipmap.user_icon).into(((CommonMineViewHolder) holder).mIvUser);
            }
            ((CommonMineViewHolder) holder).mTvName.setText("我");
            ((CommonMineViewHolder) holder).mTvMoney.setText("￥"+list.get(position).getPrice());
            ((CommonMineViewHolder) holder).mTvTime.setText(list.get(position).getCreated_at());
            ((CommonMineViewHolder) holder).mTvRed.setText("￥"+list.get(position).getRed_price());
        } else {
            // The success row may belong to anyone, so the uid comparison is repeated here to
            // choose between "我" and the entry's name.
            if (list.get(position).getUid().equals(mUserId)){
                ((SuccessViewHolder) holder).mTvName.setText("我");
            }else {
                ((SuccessViewHolder) holder).mTvName.setText(list.get(position).getName());
            }
            if (((SuccessViewHolder) holder).mIvUser != null){
                Picasso.with(context).load(list.get(position).getImage()).placeholder(R.mipmap.user_icon).into(((SuccessViewHolder) holder).mIvUser);
            }
            ((SuccessViewHolder) holder).mTvMoney.setText("￥"+list.get(position).getPrice());
            ((SuccessViewHolder) holder).mTvTime.setText(list.get(position).getCreated_at());
            ((SuccessViewHolder) holder).mTvRed.setText("￥"+list.get(position).getRed_price());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which only returns 1, 2 or 3. Each of those values
        // gets its own layout, and any other value falls through to null.
        switch (viewType) {
            case 2:
                View inflateMine = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_auction_out, parent, false);
                return new CheckAuctionRecordAdapter.CommonMineViewHolder(inflateMine);
            case 1:
                View inflateOther = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_auction_out, parent, false);
                return new CheckAuctionRecordAdapter.CommonOtherViewHolder(inflateOther);
            case 3:
                View success = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auction_success, parent, false);
                return new CheckAuctionRecordAdapter.SuccessViewHolder(success);
        }
        return null;
    }

    /**
     * Holder for other bidders' rows. Its views are looked up once, from item_other_auction_out.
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
            mIvUser = itemView.findViewById(R.id.iv_user);
            mIvOut = itemView.findViewById(R.id.iv_out);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvRed = itemView.findViewById(R.id.tv_red);
        }
    }
    /**
     * Holder for the current user's rows. It uses the same view ids in item_my_auction_out, so its
     * binding code runs parallel to the other-bidder branch.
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
            mIvUser = itemView.findViewById(R.id.iv_user);
            mIvOut = itemView.findViewById(R.id.iv_out);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvRed = itemView.findViewById(R.id.tv_red);
        }
    }

    /**
     * Has no iv_out field, because only position 0 gets this type, and iv_out would be hidden
     * there anyway.
     */
    public static class SuccessViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mIvUser;
        public TextView mTvName;
        public TextView mTvMoney;
        public TextView mTvTime;
        public TextView mTvRed;
        private SuccessViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvUser = itemView.findViewById(R.id.iv_user);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvRed = itemView.findViewById(R.id.tv_red);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback that receives the clicked row's position. The instance is stored by
     * setOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
