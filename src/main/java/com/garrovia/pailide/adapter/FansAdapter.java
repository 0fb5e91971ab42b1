/*
 * Binds fan entries to rows: the avatar goes through GlideImageLoader.displayHeadImage into the
 * CircleImageView iv_fans, the name into tv_title and the phone number into tv_content. The
 * constructor stores the context in mContext, and the image loader uses it.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.FansBean;
import com.garrovia.pailide.widget.CircleImageView;
import com.garrovia.pailide.widget.GlideImageLoader;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<FansBean.DataBean,BaseViewHolder> {
    public FansAdapter(Context mContext, int layoutResId, @Nullable List<FansBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FansBean.DataBean item) {
        CircleImageView iv_head = helper.getView(R.id.iv_fans);
        GlideImageLoader.displayHeadImage(mContext,item.getImage(),iv_head);
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_content,item.getPhone());
    }
}
