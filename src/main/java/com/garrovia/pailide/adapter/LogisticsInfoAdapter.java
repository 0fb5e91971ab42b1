/*
 * Renders logistics tracking steps as a vertical timeline with one row per step. Each row's
 * styling depends on its layout position compared with the list size: the first row is highlighted
 * and the last row drops its trailing connector lines. The status and time strings go straight
 * into the two text views.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.LogisticsInfoBean;

import java.util.List;

public class LogisticsInfoAdapter extends BaseQuickAdapter<LogisticsInfoBean.DataBean.ResultBean.ListBean, BaseViewHolder> {

    public LogisticsInfoAdapter(Context mContext, int layoutResId, @Nullable List<LogisticsInfoBean.DataBean.ResultBean.ListBean> mData) {
        super(layoutResId, mData);
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public void convert(BaseViewHolder helper, LogisticsInfoBean.DataBean.ResultBean.ListBean item) {
        // Position 0 gets colorPrimaryDark and every other row gets colorTextThird; the same
        // colour is applied to both text views below.
        int mColor = mContext.getResources().getColor(helper.getLayoutPosition() == 0 ? R.color.colorPrimaryDark : R.color.colorTextThird);

        // With a single step neither marker condition holds, so iv_new and iv_old are both passed
        // false.
        helper.setGone(R.id.iv_new, (helper.getLayoutPosition() == 0) && (mData.size() > 1));
        helper.setGone(R.id.iv_old, (helper.getLayoutPosition() != 0) && (mData.size() > 1));
        helper.setVisible(R.id.v_short_line, helper.getLayoutPosition() != 0);
        helper.setGone(R.id.v_long_line, helper.getLayoutPosition() != mData.size() - 1);
        helper.setGone(R.id.v_bottom_line, helper.getLayoutPosition() != mData.size() - 1);
        helper.setTextColor(R.id.tv_info, mColor);
        helper.setTextColor(R.id.tv_date, mColor);

        helper.setText(R.id.tv_info, item.getStatus());
        helper.setText(R.id.tv_date, item.getTime());
    }
}
