/*
 * Binds each navigation entry's image resource and title into its row; this adapter sets no click
 * handling.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.HomeNavigationBean;

import java.util.List;

public class HomeNavigationAdapter extends BaseQuickAdapter<HomeNavigationBean, BaseViewHolder> {

    public HomeNavigationAdapter(Context mContext, int data_item, @Nullable List<HomeNavigationBean> data) {
        super(data_item, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeNavigationBean item) {
        ImageView view = helper.getView(R.id.iv_navigation);
        // getImage is passed to setImageResource, so it must be a drawable resource id.
        view.setImageResource(item.getImage());
        helper.setText(R.id.tv_navigation, item.getTitle());
    }

}
