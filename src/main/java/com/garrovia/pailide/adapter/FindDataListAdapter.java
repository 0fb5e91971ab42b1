/*
 * Binds auction goods rows and gives each not-yet-finished row up to two countdown timers based on
 * server time. The first timer relabels the row when the auction starts, and the second posts a
 * message to Fragment_First's handler when it ends. Each timer is stored in a SparseArray keyed by
 * adapter position, so rebinding a position cancels its previous timer before a new one starts.
 * cancelAllTimers stops every stored timer. The status label is set first from the time
 * differences, then overridden by is_type.
 */
package com.garrovia.pailide.adapter;

import android.annotation.SuppressLint;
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
import com.garrovia.pailide.bean.FindDataBean;
import com.garrovia.pailide.fragment.Fragment_First;
import com.garrovia.pailide.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class FindDataListAdapter extends BaseQuickAdapter<FindDataBean.DataBean, BaseViewHolder> {
    /**
     * Start-time timers keyed by the adapter position at bind time; countDownCounters2 holds the
     * end-time timers in the same way.
     */
    public SparseArray<CountDownTimer> countDownCounters1;
    public SparseArray<CountDownTimer> countDownCounters2;

    public FindDataListAdapter(Context mContext, int layoutResId, @Nullable List<FindDataBean.DataBean> list) {
        super(layoutResId, list);
        this.mContext = mContext;
        countDownCounters1 = new SparseArray<>();
        countDownCounters2 = new SparseArray<>();
    }

    /**
     * Sends an empty-bundle MSG_GOODS_TEST message through Fragment_First's static
     * mNewbiesHandler. That handler must exist when an end timer fires.
     */
    private void sendHomeGoodsList() {
        Bundle bd = new Bundle();
        Message msg = Fragment_First.mNewbiesHandler.obtainMessage();
        msg.what = Fragment_First.MSG_GOODS_TEST;
        msg.setData(bd);
        msg.sendToTarget();
    }

    /**
     * Walks each array by index with keyAt and cancels every non-null timer. Entries are not
     * removed, so a cancelled timer stays stored until a later bind at that position puts a new
     * one.
     */
    public void cancelAllTimers() {
        if (countDownCounters1 == null) {
            return;
        }
        int size = countDownCounters1.size();
        CountDownTimer timer;
        for (int i = 0; i < size; i++) {
            timer = countDownCounters1.get(countDownCounters1.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
        if (countDownCounters2 == null) {
            return;
        }
        int size2 = countDownCounters2.size();
        for (int i = 0; i < size2; i++) {
            timer = countDownCounters2.get(countDownCounters2.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder helper, FindDataBean.DataBean item) {
        final ImageView iv_goods = helper.getView(R.id.iv_goods);
        // Shows low_img while loading and rounds the image corners by 20 pixels.
        Glide.with(mContext).load(item.getImage()).placeholder(R.mipmap.low_img).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(iv_goods);
        final TextView tv_qpj = helper.getView(R.id.tv_qpj);
        final TextView tv_status = helper.getView(R.id.tv_status);
        final ImageView biding_type = helper.getView(R.id.biding_type);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_red, "红包奖励:" + item.getBonus() + "元");
        helper.setText(R.id.tv_follow_num, item.getUser_number() + "人");
        // Both branches set the same price text; plus_type only switches the add or subtract icon.
        if (item.getPlus_type() == 0) {
            biding_type.setImageResource(R.mipmap.add_img);
            helper.setText(R.id.tv_dqj, "￥" + item.getNow_price());
        } else {
            biding_type.setImageResource(R.mipmap.jian_img);
            helper.setText(R.id.tv_dqj, "￥" + item.getNow_price());
        }

        // All three times pass through the same DateUtils conversions, so the differences below
        // are measured on one basis.
        Date as = DateUtils.timeToDate(item.getCurrent_time());
        Date start_date = DateUtils.timeToDate(item.getStart_date());
        Date end_date = DateUtils.timeToDate(item.getEnd_date());
        Date current_date = DateUtils.parseServerTime(as, "");
        Date start_time = DateUtils.parseServerTime(start_date, "");
        Date end_time = DateUtils.parseServerTime(end_date, "");
        // Date.getTime is in milliseconds. For example, current 10:00:00, start 10:05:00 and end
        // 11:00:00 give time1 = 300000 and time2 = 3600000. time1 > 0 means the auction has not
        // started, and time2 > 0 means it has not ended.
        long time1 = start_time.getTime() - current_date.getTime();
        long time2 = end_time.getTime() - current_date.getTime();

        // Cancels any earlier timer for this position, so rebinding a recycled row does not stack
        // timers.
        CountDownTimer countDownTimer1 = countDownCounters1.get(helper.getAdapterPosition());

        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }
        // Rows with is_type 2 never get timers, because their label stays fixed.
        if (time1 > 0 && item.getIs_type() != 2) {
            // switch the status label once the auction starts
            final int startPosition = helper.getAdapterPosition();
            // Ticks every 1000 ms, but onTick does nothing; only onFinish has an effect.
            CountDownTimer countDownTimer = new CountDownTimer(time1, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // The timer holds the helper it was created with. If the view is recycled
                    // to another position before the timer fires, the label is left alone.
                    if (helper.getAdapterPosition() != startPosition) {
                        return;
                    }
                    helper.setText(R.id.tv_status, "正在热拍");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.right_border_red_15);
                }
            };
            countDownTimer.start();
            countDownCounters1.put(helper.getAdapterPosition(), countDownTimer);
        }

        CountDownTimer countDownTimer2 = countDownCounters2.get(helper.getAdapterPosition());
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        if (time2 > 0 && item.getIs_type() != 2) {
            // ask the home page to reload once the auction ends
            CountDownTimer countDownTimer = new CountDownTimer(time2, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // -1 is RecyclerView's NO_POSITION, meaning the holder is no longer bound to
                    // any row, so no reload is requested then.
                    if (helper.getAdapterPosition() != -1) {
                        sendHomeGoodsList();
                    }
                }

            };
            countDownTimer.start();
            countDownCounters2.put(helper.getAdapterPosition(), countDownTimer);
        }

        // With the example above, time1 = 300000 gives "即将开拍" on the primary border. Once time1 ≤
        // 0 but time2 > 0, the row gets "正在热拍" on red. ll_rs is shown in both cases.
        if (time1 > 0) {
            tv_status.setBackgroundResource(R.drawable.right_border_primary_15);
            helper.setText(R.id.tv_status, "即将开拍");
            helper.setVisible(R.id.ll_rs, true);
        } else if (time2 > 0) {
            tv_status.setBackgroundResource(R.drawable.right_border_red_15);
            helper.setText(R.id.tv_status, "正在热拍");
            helper.setVisible(R.id.ll_rs, true);
        }
        // is_type wins over the time-based label: 1 gives grey "已结拍", and 2 gives "明日预展" and hides
        // ll_rs.
        if (item.getIs_type() == 1) {
            tv_status.setBackgroundResource(R.drawable.right_border_grey_15);
            helper.setText(R.id.tv_status, "已结拍");
        } else if (item.getIs_type() == 2) {
            tv_status.setBackgroundResource(R.drawable.right_border_primary_15);
            helper.setText(R.id.tv_status, "明日预展");
            helper.setGone(R.id.ll_rs, false);
        }
    }
}
