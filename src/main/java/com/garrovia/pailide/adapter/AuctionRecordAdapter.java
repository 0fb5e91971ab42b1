/*
 * Binds auction-record rows: the goods image, name, red-packet earnings and bid time, with pay,
 * consign and urge registered as child click targets. is_beat enables or disables the consign
 * button. is_type picks the status label, and only value 2 shows the bottom bar, where type then
 * picks the status text and which indicators in the bar are shown.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.AuctionRecordBean;
import com.garrovia.pailide.widget.GlideImageLoader;

import java.util.List;

public class AuctionRecordAdapter extends BaseQuickAdapter<AuctionRecordBean.DataBean, BaseViewHolder> {
    /**
     * Sets the inherited mContext, which is used here for image loading and colour lookups.
     */
    public AuctionRecordAdapter(Context mContext, int layoutResId, @Nullable List<AuctionRecordBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AuctionRecordBean.DataBean item) {
        ImageView ivGoods = helper.getView(R.id.iv_goods);
        LinearLayout mLlBottom = helper.getView(R.id.ll_bottom);
        GlideImageLoader.displayImage(mContext, item.getImage(), ivGoods);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_profit, "获得红包：￥" + item.getRed_count_price());
        helper.setText(R.id.tv_time, "竞拍时间：" + item.getCreated_at());
        helper.addOnClickListener(R.id.iv_pay);
        helper.addOnClickListener(R.id.tv_send_auction);
        helper.addOnClickListener(R.id.tv_urge);
        // is_beat 0 disables the consign button and swaps in the grey text and background; any
        // other value re-enables it. Both branches set all three properties because rows are
        // recycled.
        if (item.getIs_beat() == 0) {
            helper.setEnabled(R.id.tv_send_auction, false);
            helper.setText(R.id.tv_send_auction, "不可寄拍");
            helper.setBackgroundRes(R.id.tv_send_auction, R.drawable.border_hint_15);
        } else {
            helper.setEnabled(R.id.tv_send_auction, true);
            helper.setText(R.id.tv_send_auction, "寄拍商品");
            helper.setBackgroundRes(R.id.tv_send_auction, R.drawable.border_primary_15);
        }
        // is_type 0, 1 and 3 only set the status ("出价失败" bid failed, "出价成功" bid succeeded, "订单违约"
        // order defaulted) and hide the bottom bar. A value outside 0–3 changes neither the status
        // nor the bar.
        if (item.getIs_type() == 0) {
            helper.setText(R.id.tv_status, "出价失败");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorRed));
            mLlBottom.setVisibility(View.GONE);
        } else if (item.getIs_type() == 1) {
            helper.setText(R.id.tv_status, "出价成功");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorPrimary));
            mLlBottom.setVisibility(View.GONE);
        } else if (item.getIs_type() == 2) {
            // The bar is shown before type is checked, so type 4 below can hide it again.
            mLlBottom.setVisibility(View.VISIBLE);
            // Each type value shows at most one of iv_pay, ll_type2, tv_yth and tv_yjp and hides
            // the rest. setGone with false removes a view from the layout, while setVisible with
            // false only makes it invisible, so a hidden tv_times still takes up its space.
            if (item.getType() == 1) {
                helper.setText(R.id.tv_status, "未支付");
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorRed));
                helper.setVisible(R.id.iv_pay, true);
                helper.setGone(R.id.ll_type2,  false);
                helper.setGone(R.id.tv_yth, false);
                helper.setGone(R.id.tv_yjp,  false);
                helper.setVisible(R.id.tv_times,  false);
            } else if (item.getType() == 2) {
                helper.setText(R.id.tv_status, "已支付");
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorPrimary));
                helper.setGone(R.id.iv_pay,false);
                helper.setVisible(R.id.ll_type2, true);
                helper.setGone(R.id.tv_yth, false);
                helper.setGone(R.id.tv_yjp,false);
                helper.setVisible(R.id.tv_times, true);
                // For example, is_beat 2 shows "此商品可寄拍2次", meaning the item can be consigned
                // twice.
                helper.setText(R.id.tv_times, "此商品可寄拍" + item.getIs_beat() + "次");
            } else if (item.getType() == 3) {
                helper.setText(R.id.tv_status, "已提货");
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorPrimary));
                helper.setGone(R.id.iv_pay,  false);
                helper.setGone(R.id.ll_type2, false);
                helper.setVisible(R.id.tv_yth, true);
                helper.setVisible(R.id.tv_times,  false);
                helper.setGone(R.id.tv_yjp, false);
            } else if (item.getType() == 4) {
                helper.setText(R.id.tv_status, "订单已完成");
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorPrimary));
                // Type 4 hides the whole bottom bar through the helper instead of toggling its
                // children, undoing the VISIBLE set above.
                helper.setGone(R.id.ll_bottom, false);
            } else if (item.getType() == 5) {
                helper.setText(R.id.tv_status, "已寄拍");
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorPrimary));
                helper.setGone(R.id.iv_pay, false);
                helper.setGone(R.id.ll_type2,  false);
                helper.setGone(R.id.tv_yth, false);
                helper.setVisible(R.id.tv_times, false);
                helper.setVisible(R.id.tv_yjp,  true);
            }
        } else if (item.getIs_type() == 3) {
            helper.setText(R.id.tv_status, "订单违约");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorRed));
            mLlBottom.setVisibility(View.GONE);
        }
    }
}
