/*
 * Binds newcomer auction cards with a rounded image and a bonus amount, and runs a CountDownTimer
 * for the milliseconds returned by getTime. When it finishes, MSG_SORT_TEST is posted to
 * Fragment_First's static handler. Timers are stored by adapter position, so binding a row cancels
 * the timer started at that position before. cancelAllTimers stops all stored timers and leaves
 * their entries in the map.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.NewBiesListBean;
import com.garrovia.pailide.fragment.Fragment_First;

import java.util.List;

/**
 * 新人拍卖
 */
public class HomeNewbiesAdapter extends BaseQuickAdapter<NewBiesListBean.DataBean.ListBean, BaseViewHolder> {
    // 用来维护CountDownTimerMap
    public SparseArray<CountDownTimer> countDownCounters;

    public HomeNewbiesAdapter(Context mContext, int data_item, @Nullable List<NewBiesListBean.DataBean.ListBean> data) {
        super(data_item, data);
        this.mContext = mContext;
        countDownCounters = new SparseArray<>();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewBiesListBean.DataBean.ListBean item) {
        ImageView view = helper.getView(R.id.iv_good);
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(20));
        Glide.with(mContext).load(item.getImage()).apply(options).placeholder(R.mipmap.low_img)
                .into(view);//图片
        helper.setText(R.id.tv_red, "可得:" + item.getBonus() + "元");

        // The earlier timer is cancelled first. When getTime is not positive, no new timer starts
        // and the cancelled one stays stored under this position.
        CountDownTimer countDownTimer = countDownCounters.get(helper.getAdapterPosition());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (item.getTime() > 0) {
             // The 1000 ms tick does nothing; only onFinish matters. For example, getTime 60000
             // triggers it after about one minute.
             countDownTimer = new CountDownTimer(item.getTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // -1 means the holder is no longer bound, and then no message is sent.
                    if (helper.getAdapterPosition() != -1) {
                        sendHomeNewbiesMessage();

                    }
                }
            }.start();
            // Replaces the entry for the position read at bind time, which was cancelled above.
            countDownCounters.put(helper.getAdapterPosition(), countDownTimer);
        }

    }

    /**
     * Sends an empty Bundle under MSG_SORT_TEST; obtainMessage sets Fragment_First.mNewbiesHandler
     * as the target, and sendToTarget queues the message there.
     */
    private void sendHomeNewbiesMessage() {
        Bundle bundle = new Bundle();
        Message message = Fragment_First.mNewbiesHandler.obtainMessage();
        message.what = Fragment_First.MSG_SORT_TEST;
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * Cancels each stored timer in turn; the map keeps its entries, and null values are skipped.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        int size = countDownCounters.size();
        for (int i = 0; i < size; i++) {
            Integer key = countDownCounters.keyAt(i);
            CountDownTimer cTimer = countDownCounters.get(key);
            if (cTimer != null) {
                cTimer.cancel();
            }
        }

    }


}
