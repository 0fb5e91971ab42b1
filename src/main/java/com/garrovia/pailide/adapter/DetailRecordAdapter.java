/*
 * Binds account detail records to rows showing the comment, time and a signed price. An is_price
 * of 2 adds a "-" prefix in colorPrimaryDark, and any other value adds "+" in color_green. For
 * example, price 5 with is_price 2 shows "-5".
 */
package com.garrovia.pailide.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.DetailRecordBean;

import java.util.List;

public class DetailRecordAdapter extends BaseQuickAdapter<DetailRecordBean.DataBean, BaseViewHolder> {
    public DetailRecordAdapter(Context mContext, int layoutResId, @Nullable List<DetailRecordBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DetailRecordBean.DataBean item) {
        helper.setText(R.id.tv_title,item.getCommen());
        helper.setText(R.id.tv_time,item.getCreated_at());
        if (item.getIs_price() == 2){
            helper.setText(R.id.tv_price,"-"+item.getPrice());
            // The colour is resolved through the context stored in the constructor, so that
            // context must be set before any row is bound.
            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.colorPrimaryDark));
        }else {
            helper.setText(R.id.tv_price,"+"+item.getPrice());
            helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.color_green));
        }
    }
}
