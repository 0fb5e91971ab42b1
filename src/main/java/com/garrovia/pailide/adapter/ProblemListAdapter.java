/*
 * Binds one help question per row by putting its title into tv_problem; ProblemAdapter creates one
 * of these for each category row, and the given Context is stored in BaseQuickAdapter's mContext.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.ProblemBean;

import java.util.List;

public class ProblemListAdapter extends BaseQuickAdapter<ProblemBean.DataBean.ListsBean, BaseViewHolder> {

    public ProblemListAdapter(Context mContext, int layoutResId, @Nullable List<ProblemBean.DataBean.ListsBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProblemBean.DataBean.ListsBean item) {
        helper.setText(R.id.tv_problem,item.getTitle());
    }
}
