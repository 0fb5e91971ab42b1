/*
 * Binds store cards: a rounded store image, the name, a heart icon chosen by counts, a card
 * background chosen by is_login, and the follower count. Taps on ll_follow go to
 * BaseQuickAdapter's item-child click listener, so the hosting screen handles following.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.StoreBean;
import com.garrovia.pailide.widget.CircleImageView;

import java.util.List;

public class StoreAdapter extends BaseQuickAdapter<StoreBean, BaseViewHolder> {

    public StoreAdapter(Context mContext, int layoutResId, @Nullable List<StoreBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;

    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, StoreBean item) {

        CircleImageView mIvStore = helper.getView(R.id.iv_store);
        ImageView mIvHeard = helper.getView(R.id.iv_heart);

        Glide.with(mContext)
                .load(item.getImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(mIvStore);

        helper.setText(R.id.tv_store, item.getName());
        // counts 0 shows the empty heart; any other value shows the filled one.
        if (item.getCounts() == 0) {
            mIvHeard.setBackgroundResource(R.mipmap.iv_heard_no);
        } else {
            mIvHeard.setBackgroundResource(R.mipmap.iv_heard_yes);
        }

        // is_login 1 selects the locked card background; every other value selects the unlocked
        // one.
        if (item.getIs_login() == 1) {
            helper.itemView.setBackgroundResource(R.mipmap.bg_store_locked);
        } else {
            helper.itemView.setBackgroundResource(R.mipmap.bg_store_unlock);
        }

        helper.setText(R.id.tv_follow, item.getCount_num() + "人");

        // Registers ll_follow so the adapter's item-child click listener receives its taps along
        // with this row's position.
        helper.addOnClickListener(R.id.ll_follow);

    }


}
