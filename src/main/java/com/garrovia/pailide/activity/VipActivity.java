/*
 * Shows a static VIP page with a transparent status bar, a five-column grid of benefit entries, a
 * horizontal plan list and three payment options. The lists are filled once in onCreate from fixed
 * entries, after ButterKnife binding and the status bar padding. Tapping a payment option marks it
 * checked and the other two unchecked, and the back button closes the screen.
 */
package com.garrovia.pailide.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrovia.pailide.R;
import com.garrovia.pailide.adapter.VipQuanYiAdapter;
import com.garrovia.pailide.adapter.VipTypeAdapter;
import com.garrovia.pailide.bean.VipzBean;
import com.garrovia.pailide.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class VipActivity extends AppCompatActivity implements  VipTypeAdapter.OnItemClickListener {
    @BindView(R.id.vip_type_rv)
    public RecyclerView mRecyclerViewvip;
    @BindView(R.id.iv_type1)
    public ImageView mYue;
    @BindView(R.id.iv_type2)
    public ImageView mWx;
    @BindView(R.id.iv_type3)
    public ImageView mZfb;
    @BindView(R.id.vip_type)      //类型
    public RecyclerView mRecyclerType;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;

    public List<VipzBean> mVipzBeans = new ArrayList<>();
    public List<VipzBean> mVipzBeans2 = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        StatusBarUtils.transparencyBar(this);           //透明状态栏
        ButterKnife.bind(this);
        setStateBarHeight();
        intrv();
        intrv2();
    }


    /**
     * With the status bar made transparent, the title would sit under it, so on Android M and
     * above the title bar is padded at the top by the status bar height.
     */
    public void setStateBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //获取状态栏高度
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            rl_title.setPadding(0,statusBarHeight,0,0);
        }
    }

    /**
     * Five columns per row; with two entries they fill the first row from the left.
     */
    private void intrv() {
        GridLayoutManager manager = new GridLayoutManager(this,5);
        mRecyclerViewvip.setLayoutManager(manager);
        mVipzBeans.add(new VipzBean(R.mipmap.active_img,"优惠券"));
        mVipzBeans.add(new VipzBean(R.mipmap.active_img,"专属特权"));
        VipQuanYiAdapter adapter = new VipQuanYiAdapter(this,R.layout.vip_zl_itemlayout,mVipzBeans);
        mRecyclerViewvip.setAdapter(adapter);

    }
    /**
     * The plan list scrolls horizontally and reports taps to this activity through
     * setOnItemClickListener.
     */
    private void intrv2() {
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerType.setLayoutManager(manager);
        mVipzBeans2.add(new VipzBean(R.mipmap.active_img,"普通会员"));
        mVipzBeans2.add(new VipzBean(R.mipmap.active_img,"黄金会员"));
        mVipzBeans2.add(new VipzBean(R.mipmap.active_img,"钻石会员"));
        VipTypeAdapter adapter = new VipTypeAdapter(this);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(this);
        mRecyclerType.setAdapter(adapter);
    }


    /**
     * Payment options behave like radio buttons: each click sets its own image to checked and the
     * other two to unchecked. The choice is kept only in these images.
     */
    @OnClick ({R.id.iv_base_title_back,R.id.ll_yue,R.id.ll_wx,R.id.ll_zfb})
    public void btnonClick(View v){
        switch (v.getId()){
            case R.id.iv_base_title_back:
                finish();
                break;
            case R.id.ll_yue:
                mYue.setImageResource(R.mipmap.vip_check);
                mWx.setImageResource(R.mipmap.vip_uncheck);
                mZfb.setImageResource(R.mipmap.vip_uncheck);
                break;
            case R.id.ll_wx:
                mYue.setImageResource(R.mipmap.vip_uncheck);
                mWx.setImageResource(R.mipmap.vip_check);
                mZfb.setImageResource(R.mipmap.vip_uncheck);
                break;
            case R.id.ll_zfb:
                mYue.setImageResource(R.mipmap.vip_uncheck);
                mWx.setImageResource(R.mipmap.vip_uncheck);
                mZfb.setImageResource(R.mipmap.vip_check);
                break;
        }
    }

    @Override
    public void onItemClick(String type_value) {

    }
}
