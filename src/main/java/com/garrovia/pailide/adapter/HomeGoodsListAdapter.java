/*
 * Fills one auction-item row: image, name, prices, follower count and auction type. It then
 * chooses the status tag, time label and time colour. The first choice comes from the item's own
 * current, start and end times. is_type then overrides it: 1 marks the item ended, 2 hides the
 * price, time and follower blocks for a next-day preview, and any other value shows them again.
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
import com.garrovia.pailide.bean.HomeListBean;
import com.garrovia.pailide.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class HomeGoodsListAdapter extends BaseQuickAdapter<HomeListBean.DataBean, BaseViewHolder> {

    public HomeGoodsListAdapter(Context mContext, int layoutResId, @Nullable List<HomeListBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.DataBean item) {
        ImageView ivGoods = helper.getView(R.id.iv_goods);
        Glide.with(mContext).load(item.getImage())
                .placeholder(R.mipmap.low_img)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(ivGoods);
        TextView tvTime = helper.getView(R.id.tv_finish_time);
        TextView tvTag = helper.getView(R.id.tv_status);
        helper.setText(R.id.tv_title, item.getName());
        // Prices are concatenated as returned by the getters, with no formatting or rounding.
        helper.setText(R.id.tv_now_money, "￥" + item.getNow_price() + "元");
        helper.setText(R.id.tv_qpj, "￥" + item.getAuction_price() + "元");
        helper.setText(R.id.tv_follow_num, item.getFollow() + "人");

        // plus_type 0 means an increasing-price auction; every other value, not just 1, is shown
        // as decreasing.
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

            helper.setText(R.id.tv_status, "正在热拍");

        } else {
            tvTag.setBackgroundResource(R.drawable.right_border_grey_15);
            helper.setText(R.id.tv_dqj, "结拍出价:");
            helper.setText(R.id.tv_statu, "结拍时间");
            helper.setText(R.id.tv_finish_time, DateUtils.timeDate(item.getEnd_date()));
            helper.setBackgroundRes(R.id.tv_finish_time, R.drawable.history_shop_time_shape);
            helper.setTextColor(R.id.tv_finish_time, mContext.getResources().getColor(R.color.colorTextSecondary));
            helper.setText(R.id.tv_status, "已结拍");
        }

        // Checked after the time branches so that is_type 1 overwrites whatever they set, whatever
        // the timestamps say.
        if (item.getIs_type() == 1) {
            tvTag.setBackgroundResource(R.drawable.right_border_grey_15);
            helper.setText(R.id.tv_dqj, "结拍出价:");
            helper.setText(R.id.tv_statu, "结拍时间");
            helper.setText(R.id.tv_finish_time, DateUtils.timeDate(item.getEnd_date()));
            helper.setBackgroundRes(R.id.tv_finish_time, R.drawable.history_shop_time_shape);
            helper.setTextColor(R.id.tv_finish_time, mContext.getResources().getColor(R.color.colorTextSecondary));
            helper.setText(R.id.tv_status, "已结拍");
            helper.setVisible(R.id.ll_dqj,true);
            helper.setVisible(R.id.ll_time,true);
            helper.setVisible(R.id.tv_follow_num,true);
        }else if (item.getIs_type() == 2) {
            tvTag.setBackgroundResource(R.drawable.right_border_primary_15);
            // BaseQuickAdapter's setGone(id, false) makes the view GONE, so the row collapses
            // instead of leaving blank space.
            helper.setGone(R.id.ll_dqj,false);
            helper.setGone(R.id.ll_time,false);
            helper.setGone(R.id.tv_follow_num,false);
            helper.setText(R.id.tv_status, "明日预展");
        }else {
            // Holders are recycled, so a row that earlier showed an is_type 2 item must have these
            // blocks made visible again here.
            helper.setVisible(R.id.ll_dqj,true);
            helper.setVisible(R.id.ll_time,true);
            helper.setVisible(R.id.tv_follow_num,true);
        }
    }
}
