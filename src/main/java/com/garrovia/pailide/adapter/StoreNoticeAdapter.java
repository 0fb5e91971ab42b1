/*
 * Binds store notice rows, writing the red_profit and bonus values with a yuan suffix into tv_red
 * and tv_prize.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.StoreNoticeBean;

import java.util.List;

public class StoreNoticeAdapter extends BaseQuickAdapter<StoreNoticeBean.DataBean.ListBean, BaseViewHolder> {

    public StoreNoticeAdapter(Context mContext, int layoutResId, @Nullable List<StoreNoticeBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, StoreNoticeBean.DataBean.ListBean item) {
        // Both values are concatenated as the bean returns them, with no number formatting.
        helper.setText(R.id.tv_red,item.getRed_profit() + "元");
        helper.setText(R.id.tv_prize,item.getBonus() + "元");
    }
}
