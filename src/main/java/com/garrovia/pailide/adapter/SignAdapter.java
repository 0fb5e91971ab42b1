/*
 * Binds one day of a sign-in list: shows the item's date and switches the day's background, text
 * colour and icon between a not-signed and a signed look according to sign_bool.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.SignDateBean;
import com.garrovia.pailide.utils.UIUtils;

import java.util.List;

public class SignAdapter extends BaseQuickAdapter<SignDateBean.DataBean.SignListBean, BaseViewHolder> {

    public SignAdapter(Context mContext, int layoutResId, @Nullable List<SignDateBean.DataBean.SignListBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;

    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, SignDateBean.DataBean.SignListBean item) {
        TextView mTvName = helper.getView(R.id.tv_name);
        ImageView mImgStart = helper.getView(R.id.img_start);
        LinearLayout mDay = helper.getView(R.id.ll_day);
        mTvName.setText(item.getDate());
        // Only 0 counts as not signed; any other sign_bool value uses the signed look. Each branch
        // sets all three views, so a recycled row never keeps the previous day's styling.
        if (item.getSign_bool() == 0) {
            mDay.setBackgroundResource(R.drawable.border_grey_5);
            // Colours are read through UIUtils.getResources() rather than through the adapter's
            // context.
            mTvName.setTextColor(UIUtils.getResources().getColor(R.color.colorAccent));
            mImgStart.setImageResource(R.mipmap.iv_no_sign);
        } else {
            mDay.setBackgroundResource(R.drawable.border_primary_5);
            mTvName.setTextColor(UIUtils.getResources().getColor(R.color.colorWhite));
            mImgStart.setImageResource(R.mipmap.iv_yes_sign);
        }
    }

}
