/*
 * Binds banner entries to the carousel library's image page, loading each entry's image URL into
 * the holder's ImageView with Glide.
 */
package com.garrovia.pailide.banner;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.HomeBannerBean;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 首页、店铺页轮播图：每页一张网络图片。
 */
public class BannerImageAdapter extends com.youth.banner.adapter.BannerImageAdapter<HomeBannerBean.DataBean> {
    public BannerImageAdapter(Context context, List<HomeBannerBean.DataBean> data) {
        super(data);
    }

    @Override
    public void onBindView(BannerImageHolder holder, HomeBannerBean.DataBean data, int position, int size) {
        // Glide is scoped to the ImageView, so the request follows that view's lifecycle, and the
        // placeholder shows while the image loads.
        Glide.with(holder.imageView).load(data.getImage()).placeholder(R.mipmap.low_img).into(holder.imageView);
    }
}
