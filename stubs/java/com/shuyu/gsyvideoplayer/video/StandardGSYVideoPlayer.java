// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served by any reachable registry; no video
// renderer is rebuilt): a FrameLayout that holds the video's cover ImageView and remembers its URL.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final ImageView mThumb;
    private String mUrl;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        return true;
    }

    public ImageView getThumbImageView() {
        return mThumb;
    }

    public void onVideoReset() {
        mThumb.setVisibility(VISIBLE);
    }
}
