/*
 * Binds message entries into rows showing title, content and creation time, plus a marker view
 * whose visibility follows the read flag.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.MessageListBean;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {
    public MessageListAdapter(Context mContext, int layoutResId, @Nullable List<MessageListBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MessageListBean item) {

        View view_start = helper.getView(R.id.view_start);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_content, item.getComment());
        helper.setText(R.id.tv_time, item.getCreated_at());
        // Only is_read == 0 shows view_start and any other value hides it; both branches set
        // visibility so a recycled row never keeps the marker from its previous message.
        if(item.getIs_read() == 0){
            view_start.setVisibility(View.VISIBLE);
        }else {
            view_start.setVisibility(View.GONE);
        }

    }
}
