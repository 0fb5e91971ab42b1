/*
 * Binds followed auction items into rows with a rounded image, title, bonus label, follower count
 * and a current price. The price source and the icon depend on the item's plus_type, and the
 * status view is hidden on every bind.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.MyFollowBean;

import java.util.List;

public class MyFollowAdapter extends BaseQuickAdapter<MyFollowBean.DataBean, BaseViewHolder> {
    public MyFollowAdapter(Context mContext, int layoutResId, @Nullable List<MyFollowBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MyFollowBean.DataBean item) {

        ImageView iv_goods = helper.getView(R.id.iv_goods);
        // Glide loads the image into iv_goods with a 20-pixel rounded-corner transform.
        Glide.with(this.mContext).load(item.getImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(iv_goods);

        TextView tv_qpj = helper.getView(R.id.tv_qpj);
        TextView tv_status = helper.getView(R.id.tv_status);
        ImageView biding_type = helper.getView(R.id.biding_type);
        helper.setText(R.id.tv_title, item.getName());
        // The bonus is wrapped in a red-packet reward label ending in 元, and user_number gets the
        // 人 suffix below.
        helper.setText(R.id.tv_red,"红包奖励"+item.getBonus()+"元");
        tv_status.setVisibility(View.GONE);
        helper.setText(R.id.tv_follow_num,item.getUser_number()+"人");
        // plus_type 0 shows add_img and the highest price; any other value shows jian_img and the
        // now price, so plus_type 1 binds ￥ followed by getNow_price().
        if (item.getPlus_type() == 0) {
            biding_type.setImageResource(R.mipmap.add_img);
            helper.setText(R.id.tv_dqj, "￥" + item.getHighest_price());
        }else {
            biding_type.setImageResource(R.mipmap.jian_img);
            helper.setText(R.id.tv_dqj, "￥" + item.getNow_price());
        }

    }
}
