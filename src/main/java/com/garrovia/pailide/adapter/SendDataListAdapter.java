/*
 * Binds auction goods rows: loads a rounded image, writes the name, bonus, follower count and
 * current price, then works out the auction phase from the server's current, start and end times.
 * Two SparseArrays keyed by adapter position hold one start timer and one end timer per row. A
 * rebind cancels the row's old timers before making new ones, and cancelAllTimers stops them all.
 * A finished start timer switches the row to bidding in place, while a finished end timer asks the
 * first fragment to reload the list. The is_type flag then overrides the time-based status at the
 * end of convert.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.SendDataBean;
import com.garrovia.pailide.fragment.Fragment_First;
import com.garrovia.pailide.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class SendDataListAdapter extends BaseQuickAdapter<SendDataBean, BaseViewHolder> {


    /**
     * Start-of-auction timers keyed by adapter position; each one only changes the row's status
     * label when it finishes.
     */
    public SparseArray<CountDownTimer> countDownCounters1;

    /**
     * End-of-auction timers keyed by adapter position; each one triggers the list reload through
     * sendHomeGoodsList when it finishes.
     */
    public SparseArray<CountDownTimer> countDownCounters2;

    public SendDataListAdapter(Context mContext, int layoutResId, @Nullable List<SendDataBean> data) {
        super(layoutResId, data);
        // mContext is the field inherited from BaseQuickAdapter; the Glide call in convert reads
        // it.
        this.mContext = mContext;
        countDownCounters1 = new SparseArray<>();
        countDownCounters2 = new SparseArray<>();
    }

    /**
     * Asks the first fragment's handler (what = MSG_GOODS_TEST) to reload the goods list once an auction has
     * ended; the bundle is empty.
     */
    private void sendHomeGoodsList() {
        Bundle bundle = new Bundle();
        Message message = Fragment_First.mNewbiesHandler.obtainMessage();
        message.what = Fragment_First.MSG_GOODS_TEST;
        message.setData(bundle);
        message.sendToTarget();
    }


    /**
     * 取消所有计时器
     */
    public void cancelAllTimers() {
        // If countDownCounters1 is null the method returns before countDownCounters2 is looked at.
        if (countDownCounters1 == null) {
            return;
        }
        // The size is read once; cancelling does not remove entries, so the keys stay valid for
        // the whole loop.
        for (int i = 0, length = countDownCounters1.size(); i < length; i++) {
            CountDownTimer cdt = countDownCounters1.get(countDownCounters1.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }

        if (countDownCounters2 == null) {
            return;
        }
        for (int i = 0, length = countDownCounters2.size(); i < length; i++) {
            CountDownTimer cdt = countDownCounters2.get(countDownCounters2.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, SendDataBean item) {

        ImageView ivGoods = helper.getView(R.id.iv_goods);
        // The image loads with a low_img placeholder and rounded corners of radius 20.
        Glide.with(mContext)
                .load(item.getImage())
                .placeholder(R.mipmap.low_img).apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(ivGoods);

        TextView mTvQpj = helper.getView(R.id.tv_qpj);
        TextView mTvStatus = helper.getView(R.id.tv_status);
        ImageView mBidingType = helper.getView(R.id.biding_type);

        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_red, "红包奖励:" + item.getBonus() + "元");
        helper.setText(R.id.tv_follow_num,item.getUser_number() + "人");
        // Both branches show the same price; plus_type only picks the add or minus icon.
        if (item.getPlus_type() == 0) {
            mBidingType.setImageResource(R.mipmap.add_img);
            helper.setText(R.id.tv_dqj, "￥" + item.getNow_price());
        } else {
            mBidingType.setImageResource(R.mipmap.jian_img);
            helper.setText(R.id.tv_dqj, "￥" + item.getNow_price());
        }

        // Each server timestamp goes through DateUtils.timeToDate and is parsed back into a Date,
        // so the three can be subtracted in milliseconds.
        Date curData = DateUtils.parseServerTime(DateUtils.timeToDate(item.getCurrent_time()), "");
        Date sData = DateUtils.parseServerTime(DateUtils.timeToDate(item.getStart_date()), "");
        Date eData = DateUtils.parseServerTime(DateUtils.timeToDate(item.getEnd_date()), "");

        // Example: start 10:00:00 and current 09:58:30 give startCurTime 90000 ms; a value of zero
        // or less means the start has passed.
        long startCurTime = sData.getTime() - curData.getTime();
        long endCurTime = eData.getTime() - curData.getTime();

        // The position is captured at bind time so each timer's onFinish can tell whether the
        // holder was since bound to another row.
        final int position = helper.getAdapterPosition();
        // A timer left from an earlier bind at this position is cancelled first, so at most one
        // start timer per position keeps running.
        CountDownTimer countDownCounter1 = countDownCounters1.get(position);
        if (countDownCounter1 != null) {
            countDownCounter1.cancel();
        }
        // 设置开拍时间
        if (startCurTime > 0 && item.getIs_type() != 2) {
            // Ticks every second, but onTick is empty; only the finish is used.
            countDownCounter1 = new CountDownTimer(startCurTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // If the holder now shows another position, the label is left as it is.
                    if (helper.getAdapterPosition() != position) {
                        return;
                    }
                    helper.setText(R.id.tv_status, "正在热拍");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.right_border_red_15);
                }
            };
            countDownCounter1.start();
            countDownCounters1.put(position, countDownCounter1);
        }

        // Same cancel-then-replace step for the end timer at this position.
        CountDownTimer countDownCounter2 = countDownCounters2.get(position);
        if (countDownCounter2 != null) {
            countDownCounter2.cancel();
        }
        // 设置结拍时间
        if (endCurTime > 0 && item.getIs_type() != 2) {
            countDownCounter2 = new CountDownTimer(endCurTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // -1 is RecyclerView.NO_POSITION, so the reload request is skipped once the
                    // holder no longer belongs to an adapter position.
                    if (helper.getAdapterPosition() != -1)
                        sendHomeGoodsList();
                }
            };
            countDownCounter2.start();
            countDownCounters2.put(position, countDownCounter2);
        }
        // Time-based status: upcoming if the start is still ahead, bidding if only the end is;
        // when both are past, neither branch sets the label here.
        if (startCurTime > 0) {
            mTvStatus.setBackgroundResource(R.drawable.right_border_primary_15);
            helper.setText(R.id.tv_status, "即将开拍");
            helper.setVisible(R.id.ll_rs,true);
        } else if (endCurTime > 0) {
            mTvStatus.setBackgroundResource(R.drawable.right_border_red_15);
            helper.setText(R.id.tv_status, "正在热拍");
            helper.setVisible(R.id.ll_rs,true);
        }
        // is_type 1 and 2 override the time-based label; type 2 also hides ll_rs, which the
        // branches above make visible.
        if (item.getIs_type() == 1) {
            mTvStatus.setBackgroundResource(R.drawable.right_border_grey_15);
            helper.setText(R.id.tv_status, "已结拍");
        }else if (item.getIs_type() == 2) {
            mTvStatus.setBackgroundResource(R.drawable.right_border_primary_15);
            helper.setText(R.id.tv_status, "明日预展");
            helper.setGone(R.id.ll_rs,false);
        }
    }
}
