/*
 * Shows a store's image and name, plus a follow button whose text and background come from counts.
 * The button's taps are handed to the adapter's item-child click listener, which belongs to the
 * caller.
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
import com.garrovia.pailide.bean.StoreBean;

import java.util.List;

public class HomeStoreAdapter extends BaseQuickAdapter<StoreBean, BaseViewHolder> {

    public HomeStoreAdapter(Context mContext, int layoutResId, @Nullable List<StoreBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreBean item) {

        ImageView imgItem = helper.getView(R.id.img_item);
        TextView isFollow = helper.getView(R.id.is_follow);

        Glide.with(mContext).load(item.getImage())
                .placeholder(R.mipmap.low_img)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(imgItem);
        helper.setText(R.id.tv_store_name, item.getName());

        // counts 0 is the only unfollowed state; any other value, negative included, shows "已关注".
        if (item.getCounts() == 0) {
            isFollow.setText("关注");
            isFollow.setBackgroundResource(R.drawable.border_primary_dark_3);
        } else {
            isFollow.setText("已关注");
            isFollow.setBackgroundResource(R.drawable.border_loading_3);
        }

        // Registers the button so the owner's OnItemChildClickListener gets its clicks; this
        // adapter does not change counts itself, so the label changes only after the data is
        // updated and rebound.
        helper.addOnClickListener(R.id.is_follow);

    }
}
