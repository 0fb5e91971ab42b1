/*
 * Binds auction goods rows: a rounded-corner image, the title, and a price pair chosen by
 * plus_type. It then turns the server's current time and the start and end dates into milliseconds
 * left, and starts two CountdownViews with them. When the start countdown ends, the status label
 * turns to "hot". When the end countdown ends, the row is removed from mData and the RecyclerView
 * is notified. The status text is chosen from which of the two times is still in the future, and
 * is_type 1 overrides it with "ended".
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.HomeListBean;
import com.garrovia.pailide.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class HistoryGoodsAdapter extends BaseQuickAdapter<HomeListBean.DataBean, BaseViewHolder> {

    public HistoryGoodsAdapter(Context mContext, int layoutResId, @Nullable List<HomeListBean.DataBean> data) {
        super(layoutResId, data);
        // mContext is inherited from BaseQuickAdapter; it is set here because Glide is given it in
        // convert.
        this.mContext = mContext;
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
        // plus_type 0 shows the highest price and the now price; any other value shows the now
        // price and the retail price. tv_qpj is struck through in both cases.
        if (item.getPlus_type() == 0) {
            imageView.setImageResource(R.mipmap.add_img);
            helper.setText(R.id.tv_dqj, "￥" + item.getHighest_price());
            helper.setText(R.id.tv_qpj, "￥" + item.getNow_price());
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            imageView.setImageResource(R.mipmap.jian_img);
            helper.setText(R.id.tv_dqj, "￥" + item.getNow_price());
            helper.setText(R.id.tv_qpj, "￥" + item.getRetail_price());
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        }
        //获取当前服务器时间并格式化为Date类型
        Date currentTime = DateUtils.parseServerTime(DateUtils.timeToDate(item.getCurrent_time()), "");
        Date startTime = DateUtils.parseServerTime(item.getStart_date(), "");
        Date endTime = DateUtils.parseServerTime(item.getEnd_date(), "");
        //开始时间
        long sTime = startTime.getTime() - currentTime.getTime();
        //结束时间
        long eTime = endTime.getTime() - currentTime.getTime();
        CountdownView countdownView1 = helper.getView(R.id.count_down_view1);
        CountdownView countdownView2 = helper.getView(R.id.count_down_view2);
        countdownView1.start(sTime);
        //自定义时间显示格式，若要显示天，showDay则设置为true
        countdownView1.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            countdownView1.updateShow(i);
        }
        // When the start countdown ends, only the status label changes; the row stays in place.
        countdownView1.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                helper.setText(R.id.tv_status, "正在热拍");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.right_border_red_15);
            }
        });

        //endTime
        countdownView2.start(eTime);
        //自定义时间显示格式，若要显示天，showDay则设置为true
        countdownView2.customTimeShow(false, true, true, true, false);
        for (int i = 0; i < 1000; i++) {
            countdownView2.updateShow(i);
        }
        countdownView2.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Position -1 means the holder is no longer bound. Otherwise the row is removed
                // from mData and the following rows are rebound, so an auction disappears from the
                // list when its end time arrives.
                int position = helper.getAdapterPosition();
                if (position != -1) {
                    mData.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, mData.size());

                }

            }
        });
        // Before the start the label reads "coming soon", and between start and end it reads "hot
        // today". After the end neither branch runs, so the label keeps its layout or earlier text
        // unless is_type is 1.
        if (sTime > 0) {
            tvStatus.setBackgroundResource(R.drawable.right_border_primary_15);
            helper.setText(R.id.tv_status, "即将开拍");
        } else if (eTime > 0) {
            tvStatus.setBackgroundResource(R.drawable.right_border_red_15);
            helper.setText(R.id.tv_status, "今日热拍");
        }
        if (item.getIs_type() == 1) {
            tvStatus.setBackgroundResource(R.drawable.right_border_grey_15);
            helper.setText(R.id.tv_status, "已结拍");
        }
    }

}
