/*
 * Binds order rows for a BaseQuickAdapter list. It loads the goods image, sets the resale button
 * from getIs_beat(), and shows the status text and action views chosen by getType(). It also fills
 * in the order number and prices and registers the row's child views for clicks. Those clicks are
 * not handled here; BaseQuickAdapter passes them to the item-child click listener the owner sets.
 * The Context passed in is stored in the base class's mContext, which Glide uses here.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.OrderBean;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean.DataBean, BaseViewHolder> {

    public OrderAdapter(Context mContext, int layoutResId, @Nullable List<OrderBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderBean.DataBean item) {
        ImageView iv_goods=helper.getView(R.id.iv_goods);
        Glide.with(mContext).load(item.getImage()).into(iv_goods);
        // Both looks are set, so a recycled row bound to an order that can be resold does not keep
        // the disabled button.
        if (item.getIs_beat()==0){
            helper.setText(R.id.tv_send_auction,"不可寄拍");
            helper.setBackgroundRes(R.id.tv_send_auction,R.drawable.border_hint_15);
            helper.setEnabled(R.id.tv_send_auction,false);
        }else {
            helper.setText(R.id.tv_send_auction,"寄拍商品");
            helper.setBackgroundRes(R.id.tv_send_auction,R.drawable.border_primary_15);
            helper.setEnabled(R.id.tv_send_auction,true);
        }
        // Types 1, 2 and 3 each have a branch; any other value, including 0, falls through to the
        // completed state. Every branch sets the same six action views, so a recycled row never
        // keeps another order's buttons.
        if (item.getType() == 1) {
            helper.setText(R.id.tv_status, "待付款");
            helper.setVisible(R.id.iv_pay, true);
            // In BaseViewHolder, setVisible(id, false) makes a view INVISIBLE and keeps its space,
            // while setGone(id, false) makes it GONE and drops it from the layout.
            helper.setGone(R.id.ll_type2, false);
            helper.setGone(R.id.tv_confirm_collect, false);
            helper.setGone(R.id.tv_service, false);
            helper.setVisible(R.id.tv_times, false);
            helper.setVisible(R.id.tv_shop_message,false);
        } else if (item.getType() == 2) {
            helper.setText(R.id.tv_status, "待发货");
            helper.setGone(R.id.iv_pay, false);
            helper.setVisible(R.id.ll_type2, true);
            helper.setGone(R.id.tv_confirm_collect, false);
            helper.setGone(R.id.tv_service, false);
            // getIs_beat() is both the resale count shown here and the enable switch above: 2
            // gives a count of 2 and an enabled button, while 0 gives a disabled one.
            helper.setText(R.id.tv_times,"此商品可寄拍"+item.getIs_beat()+"次");
            helper.setVisible(R.id.tv_times, true);
            helper.setVisible(R.id.tv_shop_message,false);
        } else if (item.getType() == 3) {
            helper.setText(R.id.tv_status, "待收货");
            helper.setGone(R.id.iv_pay, false);
            helper.setVisible(R.id.tv_confirm_collect, true);
            helper.setGone(R.id.ll_type2, false);
            helper.setGone(R.id.tv_service, false);
            helper.setVisible(R.id.tv_times, false);
            helper.setVisible(R.id.tv_shop_message, true);
        }  else {
            helper.setText(R.id.tv_status, "已完成");
            helper.setGone(R.id.iv_pay, false);
            helper.setGone(R.id.tv_confirm_collect, false);
            helper.setGone(R.id.ll_type2, false);
            helper.setVisible(R.id.tv_service, true);
            helper.setVisible(R.id.tv_times, false);
            helper.setVisible(R.id.tv_shop_message, true);
        }

        helper.setText(R.id.tv_order,"订单号："+item.getOrder());
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_cjj,"成交价：￥"+item.getNow_price());
        helper.setText(R.id.tv_bzj,"已缴保证金：￥"+item.getEnsure());
        helper.setText(R.id.tv_price, "￥"+item.getPay_price());

        // Registering these ids lets BaseQuickAdapter forward taps on them to its item-child click
        // listener; tv_urge is registered even though this method never changes it.
        helper.addOnClickListener(R.id.iv_pay);
        helper.addOnClickListener(R.id.tv_urge);
        helper.addOnClickListener(R.id.tv_send_auction);
        helper.addOnClickListener(R.id.tv_confirm_collect);
        helper.addOnClickListener(R.id.tv_service);
        helper.addOnClickListener(R.id.tv_shop_message);
    }
}
