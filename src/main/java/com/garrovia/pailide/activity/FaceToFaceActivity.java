/*
 * Shows an invitation screen: it sets up the shared title bar with a right-hand title view
 * visible, then loads the image URL passed as the "img" intent extra into a full-size image view.
 * Glide skips both disk and memory caching, so the image is fetched again on each open rather than
 * reused from an older copy.
 */
package com.garrovia.pailide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrovia.pailide.R;
import com.garrovia.pailide.utils.StatusBarUtils;

public class FaceToFaceActivity extends BaseActivity {

    public String imgUrl;

    @BindView(R.id.img_face)
    public ImageView img_face;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_to_face);
        // Binding must follow setContentView, because the view fields are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);
        StatusBarUtils.setTextDark(this, true);

        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("邀请好友");
        mTvBaseTitleRight.setVisibility(View.VISIBLE);

        imgUrl = getIntent().getStringExtra("img");

        // With no "img" extra the image view keeps whatever the layout gives it, and no request is
        // made.
        if (imgUrl != null) {
            Glide.with(this)
                    .load(imgUrl)
                    .placeholder(R.mipmap.low_img)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(img_face);
        }
    }
}
