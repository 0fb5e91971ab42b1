/*
 * Fills the goods-detail carousel with two kinds of page: an entry whose type is 1 becomes a
 * cropped ImageView, and any other type becomes a video player. getItemViewType picks the kind,
 * onCreateHolder builds the matching view and holder, and onBindView tells them apart by holder
 * class before loading the file URL.
 */
package com.garrovia.pailide.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrovia.pailide.R;
import com.garrovia.pailide.banner.holder.ImageHolder;
import com.garrovia.pailide.banner.holder.VideoHolder;
import com.garrovia.pailide.bean.GoodsDetailBean;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 商品详情轮播：type 为 1 的是图片，其余是视频（显示封面，由播放器播放）。
 */
public class MultipleTypesAdapter extends BannerAdapter<GoodsDetailBean.DataBean.BannerBean, RecyclerView.ViewHolder> {
    /**
     * View-type codes. TYPE_IMAGE also equals the data's image type, so getItemViewType compares
     * against it directly.
     */
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;
    private final Context mContext;

    public MultipleTypesAdapter(Context context, List<GoodsDetailBean.DataBean.BannerBean> data) {
        super(data);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // getRealData maps the carousel's looped position to the list index. Any other type, for
        // example 0 or 3, falls to the video page.
        return getRealData(position).getType() == TYPE_IMAGE ? TYPE_IMAGE : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each page is built in code and stretched to fill the carousel in both directions.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (viewType == TYPE_VIDEO) {
            StandardGSYVideoPlayer player = new StandardGSYVideoPlayer(parent.getContext());
            player.setLayoutParams(params);
            return new VideoHolder(player);
        }
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, GoodsDetailBean.DataBean.BannerBean data, int position, int size) {
        if (holder instanceof VideoHolder) {
            StandardGSYVideoPlayer player = ((VideoHolder) holder).player;
            // The second argument of setUp turns on caching while playing, and no title is passed.
            player.setUp(data.getFileUrl(), true, null);
            // The cover image is loaded from the same file URL that the player plays.
            Glide.with(mContext).load(data.getFileUrl()).into(player.getThumbImageView());
        } else {
            ImageView imageView = ((ImageHolder) holder).imageView;
            Glide.with(mContext).load(data.getFileUrl()).placeholder(R.mipmap.low_img).into(imageView);
        }
    }
}
