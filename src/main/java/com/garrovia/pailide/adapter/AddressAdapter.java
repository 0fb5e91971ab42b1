/*
 * Renders address rows: the name with a masked phone, then the region plus the detailed address,
 * then a default-marker icon chosen by is_type. Three child views are registered so the host can
 * handle select, edit and delete taps per row.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.AddressListBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressListBean.DataBean, BaseViewHolder> {
    public AddressAdapter(Context mContext, int layoutResId, @Nullable List<AddressListBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, AddressListBean.DataBean item) {
        helper.addOnClickListener(R.id.iv_type);
        helper.addOnClickListener(R.id.ll_edit);
        helper.addOnClickListener(R.id.ll_delete);

        String phone = item.getPhone();
        // The regex keeps the first three and last four digits of an 11-digit run and masks the
        // middle four, so 13812345678 becomes 138****5678; a phone with no run of eleven digits is
        // shown unchanged.
        helper.setText(R.id.tv_title, item.getName() + "\t\t" + phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        helper.setText(R.id.tv_address, item.getAddress() + "\t\t" + item.getDetailed());
        // Only is_type 0 shows the unchecked icon; any other value is drawn as checked.
        if (item.getIs_type() == 0) {
            helper.setImageResource(R.id.iv_type, R.mipmap.iv_uncheck);
        } else {
            helper.setImageResource(R.id.iv_type, R.mipmap.iv_checked);
        }
    }
}
