/*
 * Lists newbie auction goods in a RecyclerView, and each row runs a two-phase countdown. If the
 * item time is larger than mAuctionTime, bindData first counts down the difference as the
 * pre-start phase. When that ends, it switches the row to the live phase for the full
 * mAuctionTime; otherwise the live phase counts down the item time directly. When a live countdown
 * ends, sendSortMessage posts MSG_NEWBIES_SORT to BaseNewsFragment's static handler. Detaching a
 * row stops its countdown, and reattaching restarts it from the time left since binding, using the
 * holder's mBindTime.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.NewbiesGoodsDetailActivity;
import com.garrovia.pailide.bean.NewBiesListBean;
import com.garrovia.pailide.fragment.BaseNewsFragment;

import java.util.List;

public class NewbiesGoodsListAdapter extends RecyclerView.Adapter<NewbiesGoodsListAdapter.MyViewHolder> {

    /**
     * The caller's list object itself is kept, so changes made to it show only after the caller
     * notifies the adapter.
     */
    public List<NewBiesListBean.DataBean.ListBean> mDatas;
    /**
     * Holds the auctionTime argument multiplied by 1000; every comparison with and subtraction
     * from an item's getTime() in the holder uses this scaled value.
     */
    public long mAuctionTime;

    public Context mContext;
    public NewbiesGoodsListAdapter(Context context, List<NewBiesListBean.DataBean.ListBean> list, long auctionTime) {
        mContext = context;
        mDatas = list;
        mAuctionTime = auctionTime * 1000;
    }

    /**
     * Posts an empty-bundle MSG_NEWBIES_SORT message to BaseNewsFragment.mNewbiesHandler, which
     * handles it on that handler's looper; it runs whenever a live countdown ends, so that handler
     * must exist by then.
     */
    public static void sendSortMessage() {
        Bundle bundle=new Bundle();
        Message message = BaseNewsFragment.mNewbiesHandler.obtainMessage();
        message.what=BaseNewsFragment.MSG_NEWBIES_SORT;
        message.setData(bundle);
        message.sendToTarget();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        NewBiesListBean.DataBean.ListBean itemInfo = mDatas.get(position);
        holder.bindData(mContext, itemInfo);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_newbies_goods, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        // The adapter position can be NO_POSITION (-1) while the data is changing, in which case
        // the row is rebound later and nothing is restarted here.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        NewBiesListBean.DataBean.ListBean listBean = mDatas.get(position);
        // Time that passed since the row was bound is subtracted from the item's remaining time.
        long times = Math.max(0, listBean.getTime() - (SystemClock.elapsedRealtime() - holder.mBindTime));
        // Example: with getTime() 90000 and 30000 ms since binding, refreshTime gets 60000; with
        // 100000 ms elapsed, Math.max clamps it to 0.
        holder.refreshTime(times);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        // Stops ticking for rows that leave the screen; onViewAttachedToWindow restarts the
        // countdown when the row comes back.
        holder.getCountdownView().stop();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public ImageView mIvGoods;
        public TextView mTvStatus;
        public TextView mTvTitle;
        public TextView mTvNowMoney;
        public TextView mTvOnlineNum;
        public TextView mTvRed;
        public CountdownView countdownView;

        public NewBiesListBean.DataBean.ListBean mItemInfo;

        /**
         * SystemClock.elapsedRealtime() at the last bindData call; the adapter's
         * onViewAttachedToWindow reads it to work out how much of the item time has passed, and
         * that clock is not moved by wall-clock changes.
         */
        private long mBindTime;

        public MyViewHolder(View view) {
            super(view);

            mIvGoods = view.findViewById(R.id.iv_goods);
            mTvStatus = view.findViewById(R.id.tv_status);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvNowMoney = view.findViewById(R.id.tv_now_money);
            mTvOnlineNum = view.findViewById(R.id.tv_online_num);
            mTvRed = view.findViewById(R.id.tv_red);
            countdownView = view.findViewById(R.id.count_down_view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time, and the shopId extra is read from
                    // mDatas at that position rather than from mItemInfo.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(mContext, NewbiesGoodsDetailActivity.class);
                    intent.putExtra("shopId", mDatas.get(position).getId());
                    mContext.startActivity(intent);
                }
            });

        }

        public void bindData(Context context, NewBiesListBean.DataBean.ListBean itemInfo) {
            mItemInfo = itemInfo;
            mBindTime = SystemClock.elapsedRealtime();

            Glide.with(context).load(itemInfo.getImage())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .placeholder(R.mipmap.low_img).into(mIvGoods);
            mTvTitle.setText(itemInfo.getName());
            mTvNowMoney.setText("￥" + itemInfo.getNow_price());
            mTvOnlineNum.setText(itemInfo.getUser_number() + "人在围观");
            mTvRed.setText("红包奖励:" + itemInfo.getBonus() + "元");
            // Example: with mAuctionTime 60000 and getTime() 90000, the pre-start countdown runs
            // 30000 ms and then onEnd calls beatingTimer(60000); with getTime() 45000, the row
            // goes straight to a 45000 ms live phase.
            if (itemInfo.getTime() > mAuctionTime) {
                mTvStatus.setText("即将开拍");
                mTvStatus.setBackgroundResource(R.drawable.right_border_primary_15);
                countdownView.setBackgroundResource(R.drawable.border_primary_15);
                countdownView.start(itemInfo.getTime() - mAuctionTime);
                countdownView.customTimeShow(false, false, true, true, false);

                for(int i = 0; i<1000; i++){
                    countdownView.updateShow(i);
                }
                // Setting the end listener here replaces whichever one a previous bind left on
                // this recycled holder.
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener(){

                    @Override
                    public void onEnd(CountdownView cv) {
                        beatingTimer(mAuctionTime);
                    }
                });
            } else {
                beatingTimer(itemInfo.getTime());
            }
        }

        /**
         * Puts the row in the live look and counts down the given time; when it reaches zero,
         * sendSortMessage posts the sort message to the fragment.
         */
        private void beatingTimer(long time) {
            mTvStatus.setText("正在热拍");
            mTvStatus.setBackgroundResource(R.drawable.right_border_red_15);
            countdownView.setBackgroundResource(R.drawable.border_primary_dark15);
            countdownView.start(time);
            countdownView.customTimeShow(false, false, true, true, false);
            for(int i = 0; i<1000; i++){
                countdownView.updateShow(i);
            }
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener(){

                @Override
                public void onEnd(CountdownView cv) {
                    sendSortMessage();
                }
            });
        }

        public NewBiesListBean.DataBean.ListBean getBean() {
            return mItemInfo;
        }

        public CountdownView getCountdownView() {
            return countdownView;
        }

        // 刷新时间
        public void refreshTime(long times) {
            // Above mAuctionTime, only the pre-start countdown is restarted, and the status label
            // and end listener stay as bindData last set them; otherwise beatingTimer resets the
            // live state. Example: with mAuctionTime 60000 and times 75000, 15000 ms of pre-start
            // countdown is restarted.
            if (times > mAuctionTime) {
                countdownView.start(times - mAuctionTime);
            } else {
                beatingTimer(times);
            }
        }
    }
}
