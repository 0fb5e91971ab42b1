/*
 * Shows help questions grouped by category. Each outer row shows the category name and a nested
 * vertical RecyclerView of that category's questions, built with ProblemListAdapter. Tapping a
 * question opens ProblemDetailActivity with the question's id in the "id" extra.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.activity.ProblemDetailActivity;
import com.garrovia.pailide.bean.ProblemBean;

import java.util.List;

public class ProblemAdapter extends BaseQuickAdapter<ProblemBean.DataBean, BaseViewHolder> {

    public ProblemAdapter(Context mContext, int layoutResId, @Nullable List<ProblemBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProblemBean.DataBean item) {
        RecyclerView rcv_problem_list = helper.getView(R.id.rcv_problem_list);
        helper.setText(R.id.tv_sort,item.getType_name());
        // A new nested adapter and LinearLayoutManager are created on each bind, so a recycled row
        // shows only the current category's questions.
        ProblemListAdapter mAdapter = new ProblemListAdapter(mContext, R.layout.item_problem_list, item.getLists());
        rcv_problem_list.setLayoutManager(new LinearLayoutManager(mContext));
        rcv_problem_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(mContext, ProblemDetailActivity.class);
                // position indexes the same getLists() list the nested adapter was built from, so
                // it picks the tapped question.
                intent.putExtra("id",item.getLists().get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }
}
