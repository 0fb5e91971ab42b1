/*
 * Binds rows of goods placed for resale auction: the end time, image, title, starting and capped
 * prices, and a resale button whose text, look and enabled state follow getIs_beat(). The status
 * views are chosen by getType() and, for type 7, by getSend_type(). getIs_beat() is both the
 * remaining count shown in tv_times and the switch that disables the button at 0. Taps on
 * tv_send_auction and tv_urge are registered so BaseQuickAdapter reports them to the owner's
 * item-child click listener.
 */
package com.garrovia.pailide.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrovia.pailide.R;
import com.garrovia.pailide.bean.SendAuctionBean;
import com.garrovia.pailide.utils.DateUtils;
import com.garrovia.pailide.utils.LogUtils;

import java.util.List;

public class SendAuctionAdapter extends BaseQuickAdapter<SendAuctionBean.DataBean, BaseViewHolder> {

    public SendAuctionAdapter(Context mContext, int layoutResId, @Nullable List<SendAuctionBean.DataBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SendAuctionBean.DataBean item) {
        ImageView iv_goods=helper.getView(R.id.iv_goods);
        LinearLayout ll_bottom=helper.getView(R.id.ll_bottom);

        // The null check keeps a missing end date away from DateUtils.timeToDate and clears any
        // text a recycled row still shows.
        if (item.getEnd_date()!=null){
            helper.setText(R.id.tv_time,"结拍时间："+ DateUtils.timeToDate(item.getEnd_date()));
        }else {
            helper.setText(R.id.tv_time,"");
        }

        Glide.with(mContext).load(item.getImage()).placeholder(R.mipmap.low_img).into(iv_goods);
        helper.setText(R.id.tv_title,item.getName());

        helper.addOnClickListener(R.id.tv_send_auction);
        helper.addOnClickListener(R.id.tv_urge);
        // Example: getIs_beat() 3 shows a remaining count of 3 and an enabled resend button, while
        // 0 hides tv_times and disables the button.
        if (item.getIs_beat()==0){
            LogUtils.e("sxx", "进来了");
            helper.setVisible(R.id.tv_times,false);
            helper.setVisible(R.id.tv_send_auction,true);
            helper.setText(R.id.tv_send_auction,"不可寄拍");
            helper.setBackgroundRes(R.id.tv_send_auction,R.drawable.border_hint_15);
            helper.setEnabled(R.id.tv_send_auction,false);
        }else {
            helper.setVisible(R.id.tv_times,true);
            helper.setText(R.id.tv_times,"此商品还可寄拍"+item.getIs_beat()+"次");
            helper.setText(R.id.tv_send_auction,"重新寄拍");
            helper.setBackgroundRes(R.id.tv_send_auction,R.drawable.border_primary_15);
            helper.setEnabled(R.id.tv_send_auction,true);
        }

        // The type branches run after the getIs_beat() block and may set tv_times and ll_bottom
        // again; for types other than 3, 5, 6 and 7, the status text and ll_bottom are not set in
        // this method.
        if (item.getType()==5){
            //寄拍中
            helper.setText(R.id.tv_status,"寄拍中");
            helper.setText(R.id.tv_time,"结拍时间："+ DateUtils.timeToDate(item.getEnd_date()));
            ll_bottom.setVisibility(View.GONE);
        }else if (item.getType()==6){
            //寄拍失败
            ll_bottom.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_status,"寄拍失败");
            if (item.getIs_beat()==0){
                helper.setVisible(R.id.tv_times,false);
                helper.setGone(R.id.tv_yth,false);
                helper.setVisible(R.id.tv_urge,true);
                helper.setVisible(R.id.tv_send_auction,true);
                helper.setGone(R.id.tv_yth,false);
                helper.setGone(R.id.tv_yjp,false);
            }else {
                helper.setVisible(R.id.tv_times,true);
                helper.setVisible(R.id.tv_urge,true);
                helper.setVisible(R.id.tv_send_auction,true);
                helper.setGone(R.id.tv_yth,false);
                helper.setGone(R.id.tv_yjp,false);
            }
        }else if (item.getType()==7){
            // Send types 2 and 3 hide the bottom bar, and 4 shows it the same way as a failed
            // resale; any other send type changes nothing in this branch.
            if (item.getSend_type() == 2){
                helper.setText(R.id.tv_status, "等待客户支付");
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.colorPrimary));
                ll_bottom.setVisibility(View.GONE);
            } else if (item.getSend_type() == 3){
                helper.setText(R.id.tv_status, "寄拍成功");
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.colorPrimary));
                ll_bottom.setVisibility(View.GONE);
            } else if (item.getSend_type() == 4){
                ll_bottom.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_status, "客户违约");
                if (item.getIs_beat()==0){
                    helper.setVisible(R.id.tv_times,false);
                    helper.setVisible(R.id.tv_urge,true);
                    helper.setVisible(R.id.tv_send_auction,true);
                    helper.setGone(R.id.tv_yth,false);
                    helper.setGone(R.id.tv_yjp,false);
                }else {
                    helper.setVisible(R.id.tv_times,true);
                    helper.setVisible(R.id.tv_urge,true);
                    helper.setVisible(R.id.tv_send_auction,true);
                    helper.setGone(R.id.tv_yth,false);
                    helper.setGone(R.id.tv_yjp,false);
                }
            }

        }else if (item.getType()==3){
            //已提货
            helper.setText(R.id.tv_status, "已提货");
            // Unlike the other types, type 3 does not touch ll_bottom; instead it hides ll_type2
            // and shows tv_yth.
            helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.colorPrimary));
            helper.setGone(R.id.ll_type2,false);
            helper.setVisible(R.id.tv_yth, true);
            helper.setVisible(R.id.tv_times,false);
            helper.setGone(R.id.tv_yjp,false);
        }

        // Both prices are written on every bind, whatever the type.
        helper.setText(R.id.tv_qpj,"起拍价："+item.getAuction_price());
        helper.setText(R.id.tv_fdj,"封顶价："+item.getHighest_price());
    }
}
