/*
 * Recycler adapter that shows each ActiveBean as its banner image only. Glide loads the image with
 * a placeholder while it loads and corners rounded with radius 10.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.ActiveBean;

import java.util.List;

public class ActiveAdapter extends BaseQuickAdapter<ActiveBean, BaseViewHolder> {

    public ActiveAdapter(Context mContext, int layoutResId, @Nullable List<ActiveBean> data) {
        super(layoutResId, data);
        // mContext is the field inherited from BaseQuickAdapter; setting it here gives convert a
        // context for Glide and resources.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveBean item) {
        ImageView imgAc = helper.getView(R.id.img_ac);

        Glide.with(mContext).load(item.getBanner())
                .placeholder(R.mipmap.low_img)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(imgAc);
    }
}
