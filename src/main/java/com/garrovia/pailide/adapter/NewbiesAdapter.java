/*
 * Fills a newcomer-auction row from SendDataBean: image, name, prices, follower count and auction
 * type. The status comes from the server-supplied current, start and end times, and is_type 1 then
 * forces the ended look. Unlike the home list, is_type never hides or restores the price, time or
 * follower blocks.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.SendDataBean;
import com.garrovia.pailide.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class NewbiesAdapter extends BaseQuickAdapter<SendDataBean, BaseViewHolder> {

    public NewbiesAdapter(Context mContext, int layoutResId, @Nullable List<SendDataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, SendDataBean item) {

        ImageView ivGoods = helper.getView(R.id.iv_goods);
        Glide.with(mContext).load(item.getImage())
                .placeholder(R.mipmap.low_img)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(ivGoods);

        TextView tvTime = helper.getView(R.id.tv_finish_time);
        TextView tvTag = helper.getView(R.id.tv_status);

        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_now_money, "￥" + item.getNow_price() + "元");
        helper.setText(R.id.tv_qpj, "￥" + item.getAuction_price() + "元");
        helper.setText(R.id.tv_follow_num, item.getFollow() + "人");

        // plus_type 0 is shown as increasing-price and every other value as decreasing.
        if (item.getPlus_type() == 0) {
            helper.setText(R.id.tv_type, "增价拍");
        } else {
            helper.setText(R.id.tv_type, "减价拍");
        }

        // 服务器时间，startTime, endTime
        Date curDate = DateUtils.parseServerTime(DateUtils.timeToDate(item.getCurrent_time()), "");
        Date startDate = DateUtils.parseServerTime(DateUtils.timeToDate(item.getStart_date()), "");
        Date endDate = DateUtils.parseServerTime(DateUtils.timeToDate(item.getEnd_date()), "");

        // 判断是否在拍卖时间内
        long timeRemainI = startDate.getTime() - curDate.getTime();
        long timeRemainE = endDate.getTime() - curDate.getTime();
        if (timeRemainI > 0) {
            tvTag.setBackgroundResource(R.drawable.right_border_primary_15);
            helper.setText(R.id.tv_dqj, "当前价:");
            helper.setText(R.id.tv_statu, "起拍时间");
            helper.setText(R.id.tv_finish_time, DateUtils.timeDate(item.getStart_date()));
            helper.setBackgroundRes(R.id.tv_finish_time, R.drawable.shop_time_shape);
            helper.setTextColor(R.id.tv_finish_time, mContext.getResources().getColor(R.color.colorPrimary));
            helper.setText(R.id.tv_status, "暂未开拍");
        } else if (timeRemainE > 0) {
            tvTag.setBackgroundResource(R.drawable.right_border_red_15);
            helper.setText(R.id.tv_dqj, "当前价:");
            helper.setText(R.id.tv_statu, "结拍时间");
            helper.setText(R.id.tv_finish_time, DateUtils.timeDate(item.getEnd_date()));
            helper.setBackgroundRes(R.id.tv_finish_time, R.drawable.shop_time_shape);
            helper.setTextColor(R.id.tv_finish_time, mContext.getResources().getColor(R.color.colorPrimary));

            helper.setText(R.id.tv_status, "正在拍卖");

        }

        // Runs last so is_type 1 wins over the time-based state; a passed end time gets the same look:
        // grey tag, "结拍出价:" label and end time in the secondary colour.
        if (item.getIs_type() == 1 || timeRemainE <= 0) {
            tvTag.setBackgroundResource(R.drawable.right_border_grey_15);
            helper.setText(R.id.tv_dqj, "结拍出价:");
            helper.setText(R.id.tv_statu, "结拍时间");
            helper.setText(R.id.tv_finish_time, DateUtils.timeDate(item.getEnd_date()));
            helper.setBackgroundRes(R.id.tv_finish_time, R.drawable.history_shop_time_shape);
            helper.setTextColor(R.id.tv_finish_time, mContext.getResources().getColor(R.color.colorTextSecondary));
            helper.setText(R.id.tv_status, "已结拍");

        }


    }
}
