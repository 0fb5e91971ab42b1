/*
 * Binds each ActiveListBean into one row of a quick-adapter list: it registers the confirm button
 * as a child click target, loads the item image with Glide into a rounded-corner view with a
 * placeholder, and fills the title, capped-price and current-price labels.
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
import com.garrovia.pailide.bean.ActiveListBean;

import java.util.List;

public class ActiveListAdapter extends BaseQuickAdapter<ActiveListBean, BaseViewHolder> {
    /**
     * Stores the context in the inherited mContext field, which convert later uses as the Glide
     * request scope.
     */
    public ActiveListAdapter(Context mContext, int layoutResId, @Nullable List<ActiveListBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, ActiveListBean item) {
        // Registering btn_ok routes taps on that button to the host's child-click listener instead
        // of treating them as a whole-row click.
        helper.addOnClickListener(R.id.btn_ok);
        ImageView activeImage = helper.getView(R.id.active_img);
        Glide.with(mContext)
                .load(item.getImage())
                .placeholder(R.mipmap.low_img)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(activeImage);
        helper.setText(R.id.tv_title, item.getName());
        // Prices are concatenated unformatted, so a highest price of 199 shows as "封顶价:199元".
        helper.setText(R.id.tv_max_price, "封顶价:" + item.getHighest_price() + "元");
        helper.setText(R.id.tv_now_money, "当前价:" + item.getNow_price() + "元");
    }
}
