/*
 * Drives a bid-history RecyclerView with three row layouts: the current user's bids, other users'
 * bids, and a success row that can appear only at the top. getItemViewType compares each entry's
 * uid with the user id read from SPUtils at construction, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the avatar, name, price, time and red-packet amount. addAll
 * replaces the rows wholesale and clear empties them, but neither notifies the RecyclerView, so
 * callers must do that themselves. Binding the success row calls the registered
 * OnItemClickListener, so setOnItemClickListener has to run before that row is first bound.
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

public class AuctionHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Backing list owned by the adapter; addAll copies the caller's entries into it rather than
     * keeping the caller's list.
     */
    public List<AuctionHallBean.DataBean> list = new ArrayList<>();
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; each one
     * maps to exactly one layout.
     */
    private static final int OTHER_AUCTION = 1;
    private static final int MY_AUCTION = 2;
    private static final int SUCCESS = 3;
    public OnItemClickListener onItemClickListener;
    /**
     * User id cached once in the constructor, so a later change in SPUtils is only seen by a newly
     * created adapter.
     */
    public String mUserId;


    /**
     * Callback without arguments, fired from onBindViewHolder each time the success row is bound
     * rather than on a user tap.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    public AuctionHouseAdapter(Context context) {
        this.context = context;
        mUserId = (String) SPUtils.get(context, "user_id", "");
    }

    /**
     * 数据绑定
     */
    public void addAll(List<AuctionHallBean.DataBean> list) {
        // A null argument keeps the current rows; otherwise the old rows are dropped first, so
        // this replaces the list instead of appending to it.
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
        }
    }

    /**
     * Empties the rows without notifying; the caller must call a notify method before the view
     * reflects the change.
     */
    public void clear() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can become the success row, and only when its is_type is exactly the
        // string "1". For example, with is_type "1" at the top and "0" below, row 0 gets SUCCESS
        // and every later row falls through to the uid check.
        if (position == 0 && list.get(0).getIs_type().equals("1")) {
            return SUCCESS;
        }
        // Rows whose uid equals the cached user id get the "mine" layout; all others use the
        // other-user layout.
        if (list.get(position).getUid().equals(mUserId)) {
            return MY_AUCTION;
        } else {
            return OTHER_AUCTION;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonOtherViewHolder) {
            // The top row hides iv_out and every other row shows it; both branches set it because
            // recycled holders keep their previous visibility.
            if (position == 0) {
                ((CommonOtherViewHolder) holder).mIvOut.setVisibility(View.GONE);
            } else {
                ((CommonOtherViewHolder) holder).mIvOut.setVisibility(View.VISIBLE);
            }
            // findViewById returns null when the inflated layout lacks iv_user, so the avatar load
            // is skipped in that case.
            if (((CommonOtherViewHolder) holder).mIvUser != null) {
                // When the entry has no image URL, the default user_icon resource is loaded
                // directly instead of a remote image.
                if (list.get(position).getImage() != null) {
                    Picasso.with(context).load(list.get(position).getImage()).placeholder(R.mipmap.user_icon).into(((CommonOtherViewHolder) holder).mIvUser);
                } else {
                    Picasso.with(context).load(R.mipmap.user_icon).into(((CommonOtherViewHolder) holder).mIvUser);
                }
            }
            ((CommonOtherViewHolder) holder).mTvName.setText(list.get(position).getName());
            ((CommonOtherViewHolder) holder).mTvMoney.setText("￥" + list.get(position).getPrice());
            ((CommonOtherViewHolder) holder).mTvTime.setText(list.get(position).getCreated_at());
            ((CommonOtherViewHolder) holder).mTvRed.setText("￥" + list.get(position).getRed_price());

        } else if (holder instanceof CommonMineViewHolder) {
            // Same top-row rule as the other-user branch: iv_out is hidden only at position 0.
            if (position == 0) {
                ((CommonMineViewHolder) holder).mIvOut.setVisibility(View.GONE);
            } else {
                ((CommonMineViewHolder) holder).mIvOut.setVisibility(View.VISIBLE);
            }
            if (((CommonMineViewHolder) holder).mIvUser != null) {
                Picasso.with(context).load(list.get(position).getImage()).placeholder(R.mipmap.user_icon).into(((CommonMineViewHolder) holder).mIvUser);
            }
            ((CommonMineViewHolder) holder).mTvName.setText("我");
            ((CommonMineViewHolder) holder).mTvName.setText(list.get(position).getName());
            ((CommonMineViewHolder) holder).mTvMoney.setText("￥" + list.get(position).getPrice());
            ((CommonMineViewHolder) holder).mTvTime.setText(list.get(position).getCreated_at());
            ((CommonMineViewHolder) holder).mTvRed.setText("￥" + list.get(position).getRed_price());
        } else if (holder instanceof SuccessViewHolder) {
            // Runs on every bind of the success row, including rebinds caused by scrolling or
            // notify calls.
            onItemClickListener.onItemClick();
            // The success row shows "我" (me) when the winning uid matches the cached user id, and
            // the stored name otherwise.
            if (list.get(position).getUid().equals(mUserId)) {
                ((SuccessViewHolder) holder).mTvName.setText("我");
            } else {
                ((SuccessViewHolder) holder).mTvName.setText(list.get(position).getName());
            }
            if (((SuccessViewHolder) holder).mIvUser != null) {
                Picasso.with(context).load(list.get(position).getImage()).placeholder(R.mipmap.user_icon).into(((SuccessViewHolder) holder).mIvUser);
            }

            ((SuccessViewHolder) holder).mTvMoney.setText("￥" + list.get(position).getPrice());
            ((SuccessViewHolder) holder).mTvTime.setText(list.get(position).getCreated_at());
            ((SuccessViewHolder) holder).mTvRed.setText("￥" + list.get(position).getRed_price());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type constant inflates its own layout with attachToRoot false, which leaves
        // attaching the view to the RecyclerView.
        switch (viewType) {
            case OTHER_AUCTION:
                final View viewOther = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_other_auction_out, parent, false);
                return new CommonOtherViewHolder(viewOther);
            case MY_AUCTION:
                final View viewMine = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_my_auction_out, parent, false);
                return new CommonMineViewHolder(viewMine);
            case SUCCESS:
                final View viewSuccess = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_auction_success, parent, false);
                return new SuccessViewHolder(viewSuccess);

        }
        return null;
    }


    /**
     * Holder for other users' bids; it looks up each child view once when the row is inflated, so
     * binding avoids repeated findViewById calls.
     */
    public static class CommonOtherViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mIvUser;
        public TextView mTvName;
        public ImageView mIvOut;
        public TextView mTvMoney;
        public TextView mTvTime;
        public TextView mTvRed;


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
     * Uses the same view ids as the other-user holder but a separate class, so the instanceof
     * checks in onBindViewHolder can tell the two layouts apart.
     */
    public static class CommonMineViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mIvUser;
        public TextView mTvName;
        public ImageView mIvOut;
        public TextView mTvMoney;
        public TextView mTvTime;
        public TextView mTvRed;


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
     * The success layout has no iv_out field, so onBindViewHolder never toggles an out marker for
     * this row.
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

    /**
     * Must be set before the first success row is bound, because onBindViewHolder calls the
     * listener unconditionally for that row.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
