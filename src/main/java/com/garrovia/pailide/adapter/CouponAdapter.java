/*
 * Binds coupon entries into BaseQuickAdapter rows, choosing the radio icon, the status badges, the
 * block layout and the scope label from the entry's fields. The constructor's type decides whether
 * selection is offered: 0 hides the radio, and any other value shows it as checked or unchecked by
 * is_select. Later checks can hide the radio again, for expired, used and type 6 coupons. Clicks
 * on the radio go through BaseQuickAdapter's child-click mechanism.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.CouponBean;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponBean.DataBean, BaseViewHolder> {

    /**
     * 0 means the list is display-only with no radio; any other value enables selection.
     */
    public int mType;

    public CouponAdapter(Context mContext, int layoutResId, @Nullable List<CouponBean.DataBean> data, int type) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.mType = type;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CouponBean.DataBean item) {
        if (mType == 0){
            helper.setGone(R.id.iv_radio,false);
        }else {
            helper.setVisible(R.id.iv_radio,true);
            if (item.getIs_select() == 1){
                helper.setImageResource(R.id.iv_radio,R.mipmap.iv_checked);
            }else {
                helper.setImageResource(R.id.iv_radio,R.mipmap.iv_uncheck);
            }
        }
        // Runs after the radio block, so is_type 0 or 2 hides the radio even when selection is
        // enabled. For example, mType 1, is_select 1 and is_type 2 leave the radio gone and the
        // used badge shown. Other values clear both badges, because recycled rows may still show
        // them.
        if (item.getIs_type() == 0){
            helper.setVisible(R.id.iv_overdue,true);
            helper.setGone(R.id.iv_used,false);
            helper.setGone(R.id.iv_radio,false);
        }else if (item.getIs_type() == 2){
            helper.setVisible(R.id.iv_used,true);
            helper.setGone(R.id.iv_overdue,false);
            helper.setGone(R.id.iv_radio,false);
        }else {
            helper.setGone(R.id.iv_overdue,false);
            helper.setGone(R.id.iv_used,false);
        }
        // Registered on every bind; the radio is only tappable in rows where it was left visible.
        helper.addOnClickListener(R.id.iv_radio);
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_price,"￥"+item.getPrice());
        helper.setText(R.id.tv_time, "限"+item.getBegin_at()+"至"+item.getEnd_at()+"使用");

        // Type 6 swaps ll_normal for ll_power_bond and hides the radio whatever mType is. Types 1
        // to 5 keep the normal block, and each maps to a fixed tv_subscribe label.
        if (item.getType() == 6){
            helper.setGone(R.id.iv_radio,false);
            helper.setText(R.id.tv_subscribe,"助力区专用");
            helper.setVisible(R.id.ll_power_bond,true);
            helper.setGone(R.id.ll_normal,false);
        }else {
            helper.setVisible(R.id.ll_normal,true);
            helper.setGone(R.id.ll_power_bond,false);
            if (item.getType() == 1){
                helper.setText(R.id.tv_subscribe,"新手区专用");
            }else if (item.getType() == 2){
                helper.setText(R.id.tv_subscribe,"全场通用");
            }else if (item.getType() == 3){
                helper.setText(R.id.tv_subscribe,"订单优惠券");
            }else if (item.getType() == 4){
                helper.setText(R.id.tv_subscribe,"今日热拍专用");
            }else if (item.getType() == 5){
                helper.setText(R.id.tv_subscribe,"寄拍区专用");
            }
        }
    }
}
