/*
 * An ImageView that creates a ScaleViewAttacher when constructed and calls its update whenever the
 * image drawable changes.
 */
package com.garrovia.pailide.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放的图片控件，手势由 ScaleViewAttacher 处理。
 */
public class ScaleView extends AppCompatImageView {
    private ScaleViewAttacher mAttacher;

    public ScaleView(Context context) {
        // Both shorter constructors chain to the three-argument one, so the attacher is always
        // created.
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttacher = new ScaleViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // setImageDrawable can run inside the super constructor before mAttacher is assigned, so
        // the null check is required.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    public void setOnViewTapListener(ScaleViewAttacher.OnViewTapListener listener) {
        // Forwards the tap listener to the attacher.
        mAttacher.setOnViewTapListener(listener);
    }
}
