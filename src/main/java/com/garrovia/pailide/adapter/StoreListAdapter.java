/*
 * Lists a store's goods, each row with a CountdownView that runs in two phases. An item's time is
 * the remaining duration in milliseconds, and mAuctionTime is the bidding length. The part of time
 * above mAuctionTime is counted down as the wait before the start, and the rest is the bidding
 * countdown. When the wait ends the row switches to bidding with a fresh mAuctionTime countdown;
 * when bidding ends, StoreDetailActivity's handler is told to re-sort. Countdowns stop when a row
 * leaves the window and restart on return, reduced by the time elapsed since binding.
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
import com.garrovia.pailide.activity.StoreDetailActivity;
import com.garrovia.pailide.activity.StoreGoodsDetailActivity;
import com.garrovia.pailide.bean.StoreListDateBean;

import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.MyViewHolder> {
    /**
     * The list is held by reference; getItemCount, binding and item clicks all read it directly.
     */
    public List<StoreListDateBean.DataBean.ListBean> mDatas;

    public Context mContext;
    public long mAuctionTime;

    public StoreListAdapter(Context context, List<StoreListDateBean.DataBean.ListBean> listBeans, long mAuctionTime) {
        mContext = context;
        mDatas = listBeans;
        // Converts the bidding length from seconds to milliseconds, the unit CountdownView.start
        // uses; for example 300 becomes 300000.
        this.mAuctionTime = mAuctionTime * 1000;
    }

    /**
     * 向店铺详情页发送消息
     */
    public static void sendSortMessage() {
        Bundle bundle = new Bundle();
        // Goes through the handler that StoreDetailActivity exposes statically; the bundle is
        // empty, so the receiver gets only the MSG_SORT_TEST type.
        Message message = StoreDetailActivity.mNewbiesHandler.obtainMessage();
        message.what = StoreDetailActivity.MSG_SORT_TEST;
        message.setData(bundle);
        message.sendToTarget();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StoreListDateBean.DataBean.ListBean listBean = mDatas.get(position);
        holder.bindData(mContext, listBean);
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as RecyclerView requires.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_newbies_goods, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        int position = holder.getAdapterPosition();
        // Time that passed since the row was bound is subtracted from the item's remaining time.
        long elapsed = SystemClock.elapsedRealtime() - holder.mBindTime;
        // Example: time 400000 with 30000 ms since bind gives refreshTime(370000); with
        // mAuctionTime 300000 that leaves a 70000 ms wait. Math.max keeps the value from going
        // below zero.
        holder.refreshTime(Math.max(0, mDatas.get(position).getTime() - elapsed));
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        // Pairs with the restart in onViewAttachedToWindow, so rows that are off screen stop
        // counting.
        holder.getCountdownView().stop();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The item from the last bind, returned by getBean.
         */
        public StoreListDateBean.DataBean.ListBean mItemInfo;

        /**
         * elapsedRealtime at the last bind; onViewAttachedToWindow measures elapsed time from it.
         */
        private long mBindTime;

        // 商品图片
        public ImageView mIvGoods;

        //商品名称
        public TextView mTvTitle;

        //商品当前价格
        public TextView mTvNowMoney;

        //商品倒计时
        public CountdownView countdownView;

        //商品当前在线人数
        public TextView mTvOnlineNum;

        //正在热拍or即将开拍
        public TextView mTvStatus;

        public TextView mTvRed;

        public MyViewHolder(View itemView) {
            super(itemView);

            mIvGoods = itemView.findViewById(R.id.iv_goods);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvNowMoney = itemView.findViewById(R.id.tv_now_money);
            mTvOnlineNum = itemView.findViewById(R.id.tv_online_num);
            mTvRed = itemView.findViewById(R.id.tv_red);
            countdownView = itemView.findViewById(R.id.count_down_view);

            // The click reads the holder's current adapter position to choose the id passed as
            // shopId.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, StoreGoodsDetailActivity.class);
                    intent.putExtra("shopId", mDatas.get(getAdapterPosition()).getId());
                    mContext.startActivity(intent);
                }
            });
        }

        public void bindData(Context context, StoreListDateBean.DataBean.ListBean listBean) {
            mItemInfo = listBean;
            // elapsedRealtime keeps counting across wall-clock changes, so the elapsed time
            // measured on reattach is not affected by them.
            mBindTime = SystemClock.elapsedRealtime();
            Glide.with(context)
                    .load(listBean.getImage())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .placeholder(R.mipmap.low_img)
                    .into(mIvGoods);
            //商品名称
            mTvTitle.setText(listBean.getName());
            //商品当前价格
            mTvNowMoney.setText("￥" + listBean.getNow_price());
            //商品当前在线人数
            mTvOnlineNum.setText(listBean.getUser_number() + "人在围观");

            mTvRed.setText("红包奖励:"+listBean.getBonus()+"元");

            // Example: with mAuctionTime 300000, time 400000 starts a 100000 ms wait countdown,
            // while time 200000 goes straight to a 200000 ms bidding countdown.
            if (listBean.getTime() > mAuctionTime) {
                mTvStatus.setText("即将开拍");
                mTvStatus.setBackgroundResource(R.drawable.right_border_primary_15);
                countdownView.setBackgroundResource( R.drawable.border_primary_15);
                countdownView.start(listBean.getTime() - mAuctionTime); // 开始倒计时
                // Only the minute and second fields are shown; the flags are day, hour, minute,
                // second and millisecond in that order.
                countdownView.customTimeShow(false, false, true, true, false);
                //刷新倒计时显示
                for (int i = 0; i < 1000; i++) {
                    countdownView.updateShow(i);
                }
                // When the wait ends, bidding starts from the full mAuctionTime.
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        beatingTimer(mAuctionTime);
                    }
                });
            } else {
                beatingTimer(listBean.getTime());
            }
        }

        /**
         * Switches the row to the bidding look and counts down time milliseconds. Its end listener
         * replaces any wait listener set in bindData, so a finished bidding countdown sends the
         * re-sort message.
         */
        private void beatingTimer(long time) {
            mTvStatus.setText("正在热拍");
            mTvStatus.setBackgroundResource(R.drawable.right_border_red_15);
            countdownView.setBackgroundResource( R.drawable.border_primary_dark15);
            countdownView.start(time); // 开始倒计时
            countdownView.customTimeShow(false, false, true, true, false);
            //刷新倒计时显示
            for (int i = 0; i < 1000; i++) {
                countdownView.updateShow(i);
            }
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    sendSortMessage();
                }
            });
        }

        public StoreListDateBean.DataBean.ListBean getBean() {
            return mItemInfo;
        }

        public CountdownView getCountdownView() {
            return countdownView;
        }

        /**
         * Uses the same split as bindData; before the start the end listener set at bind time
         * stays in effect, otherwise the row is switched to the bidding countdown.
         */
        public void refreshTime(long time) {

            if (time > mAuctionTime) {
                countdownView.start(time - mAuctionTime);
            } else {
                beatingTimer(time);
            }

        }
    }
}
