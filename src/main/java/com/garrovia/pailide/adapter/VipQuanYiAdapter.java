/*
 * Binds VipzBean items to rows through BaseQuickAdapter, using the layout resource the caller
 * passes in. Only each bean's name is shown, in tv_name.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.VipzBean;

import java.util.List;

public class VipQuanYiAdapter extends BaseQuickAdapter<VipzBean, BaseViewHolder> {
    public VipQuanYiAdapter(Context mContext, int layoutResId, @Nullable List<VipzBean> data) {
        super(layoutResId, data);
        // Stores the context in the field inherited from BaseQuickAdapter, which the superclass
        // constructor does not set here.
        this.mContext = mContext;

    }

    @Override
    public void convert(
            @NonNull BaseViewHolder baseViewHolder, VipzBean bean) {
        ImageView img = (ImageView) baseViewHolder.getView(R.id.image);
        baseViewHolder.setText(R.id.tv_name, bean.getName());
    }
}
