/*
 * Holder whose root view is the video player itself, exposed so that binding can set its source
 * and cover image.
 */
package com.garrovia.pailide.banner.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoHolder extends RecyclerView.ViewHolder {
    public StandardGSYVideoPlayer player;

    public VideoHolder(StandardGSYVideoPlayer view) {
        super(view);
        player = view;
    }
}
