/*
 * Binds auction rows with bonus, follower count and current price. It computes the milliseconds
 * left until start and until end from server-supplied timestamps, and runs a CountDownTimer for
 * each one that is still ahead, except when is_type is 2. When the start timer finishes, the
 * status label switches to "hot". When the end timer finishes, a message is posted to
 * Fragment_First's static handler so the list can be reloaded there. The timers live in two
 * SparseArrays, so a rebind can cancel an earlier one and cancelAllTimers can stop every stored
 * timer.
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
import com.garrovia.pailide.bean.HomeListBean;
import com.garrovia.pailide.fragment.Fragment_First;
import com.garrovia.pailide.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * Home goods list with a start timer and an end timer per row; start timers are tracked per view
 * holder and end timers by adapter position, so that a rebind can cancel the previous timer.
 */
public class HomeGoodsListUpAdapter extends BaseQuickAdapter<HomeListBean.DataBean, BaseViewHolder> {
    // 用来维护CountDownTimerMap
    public SparseArray<CountDownTimer> countDownCounters1;
    /**
     * This map holds the end timers. Its entries are only overwritten, never removed, so cancelled
     * timers stay in it.
     */
    public SparseArray<CountDownTimer> countDownCounters2;

    public HomeGoodsListUpAdapter(Context mContext, int layoutResId, @Nullable List<HomeListBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        countDownCounters1 = new SparseArray<>();
        countDownCounters2 = new SparseArray<>();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeListBean.DataBean item) {
        //使用圆角
        //设置图片圆角角度 bitmapTransform(new RoundedCorners(20))
        ImageView view = helper.getView(R.id.iv_goods);
        Glide.with(mContext).load(item.getImage())
                .placeholder(R.mipmap.low_img).apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(view);//图片
        TextView textView = helper.getView(R.id.tv_qpj);
        TextView tvStatus = helper.getView(R.id.tv_status);
        ImageView imageView = helper.getView(R.id.biding_type);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_red, "红包奖励:" + item.getBonus() + "元");
        helper.setText(R.id.tv_follow_num, item.getUser_number() + "人");
        // Both branches show now_price; plus_type only changes the icon.
        if (item.getPlus_type() == 0) {
            imageView.setImageResource(R.mipmap.add_img);
            helper.setText(R.id.tv_dqj, "￥" + item.getNow_price());
        } else {
            imageView.setImageResource(R.mipmap.jian_img);
            helper.setText(R.id.tv_dqj, "￥" + item.getNow_price());
        }
        //获取当前服务器时间并格式化为Date类型
        Date currentTime = DateUtils.parseServerTime(DateUtils.timeToDate(item.getCurrent_time()), "");
        Date startTime = DateUtils.parseServerTime(DateUtils.timeToDate(item.getStart_date()), "");
        Date endTime = DateUtils.parseServerTime(DateUtils.timeToDate(item.getEnd_date()), "");
        //开始时间
        long sTime = startTime.getTime() - currentTime.getTime();
        //结束时间
        long eTime = endTime.getTime() - currentTime.getTime();

        // Cancels any timer left from an earlier binding of this view holder; otherwise a reused row
        // would get two onFinish callbacks.
        int holderKey = System.identityHashCode(helper);
        CountDownTimer countDownTimer1 = countDownCounters1.get(holderKey);
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }
        // No start timer runs when the start has passed or the row is a preview (is_type 2). For
        // example, sTime 5000 fires onFinish once after about five seconds.
        if (sTime > 0 && item.getIs_type() != 2) {
            countDownTimer1 = new CountDownTimer(sTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    helper.setText(R.id.tv_status, "正在热拍");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.right_border_red_15);
                }
            }.start();
            // The timer is stored under the view holder's key.
            countDownCounters1.put(holderKey, countDownTimer1);

        }
        // Because the lookup uses the current adapter position, a rebind at the same position
        // cancels the end timer started there before, even if a different holder started it.
        CountDownTimer countDownTimer2 = countDownCounters2.get(helper.getAdapterPosition());
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }

        if (eTime > 0 && item.getIs_type() != 2) {
            countDownTimer2 = new CountDownTimer(eTime, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The handler is only messaged while the holder is still bound; -1 means it
                    // has been detached or removed.
                    if (helper.getAdapterPosition() != -1) {
                        sendHomeGoodsList();
                    }
                }
            }.start();
            // put replaces the entry for this position, which the code above has just cancelled.
            countDownCounters2.put(helper.getAdapterPosition(), countDownTimer2);

        }

        // Before the start the label reads "coming soon", and before the end it reads "hot", each
        // with ll_rs shown. is_type 1 then overrides the label with "ended". is_type 2 sets
        // "preview tomorrow" and hides ll_rs. With both times past and any other is_type, the
        // label keeps its earlier content.
        if (sTime > 0) {
            tvStatus.setBackgroundResource(R.drawable.right_border_primary_15);
            helper.setText(R.id.tv_status, "即将开拍");
            helper.setVisible(R.id.ll_rs, true);
        } else if (eTime > 0) {
            tvStatus.setBackgroundResource(R.drawable.right_border_red_15);
            helper.setText(R.id.tv_status, "正在热拍");
            helper.setVisible(R.id.ll_rs, true);
        }
        if (item.getIs_type() == 1) {
            tvStatus.setBackgroundResource(R.drawable.right_border_grey_15);
            helper.setText(R.id.tv_status, "已结拍");
        } else if (item.getIs_type() == 2) {
            tvStatus.setBackgroundResource(R.drawable.right_border_primary_15);
            helper.setText(R.id.tv_status, "明日预展");
            helper.setGone(R.id.ll_rs, false);
        }
    }

    /**
     * The message has no payload: an empty Bundle and only the MSG_GOODS_TEST code. obtainMessage
     * sets Fragment_First.mNewbiesHandler as the target, and sendToTarget queues the message on
     * that handler.
     */
    private void sendHomeGoodsList() {
        Bundle bundle = new Bundle();
        Message message = Fragment_First.mNewbiesHandler.obtainMessage();
        message.what = Fragment_First.MSG_GOODS_TEST;
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * Cancels every stored timer but leaves the entries in both maps. If the first map is null it
     * returns before the second map is looked at.
     */
    public void cancelAllTimers() {
        if (countDownCounters1 == null) {
            return;
        }
        int size = countDownCounters1.size();
        for (int i = 0; i < size; i++) {
            // keyAt gives the stored key at index i, which get then uses to fetch that timer.
            Integer key = countDownCounters1.keyAt(i);
            CountDownTimer cTimer = countDownCounters1.get(key);
            if (cTimer != null) {
                cTimer.cancel();
            }

        }

        if (countDownCounters2 == null) {
            return;
        }
        int size1 = countDownCounters2.size();
        for (int i = 0; i < size1; i++) {
            Integer key = countDownCounters2.keyAt(i);
            CountDownTimer cTimer = countDownCounters2.get(key);
            if (cTimer != null) {
                cTimer.cancel();
            }

        }

    }

}
