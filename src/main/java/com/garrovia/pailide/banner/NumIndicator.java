/*
 * Draws a page counter such as 3/5 as white text centred on a translucent pill. Its size and
 * paints are fixed at construction, and measuring and drawing both read the page count from the
 * base indicator's config, shrinking to nothing when there are fewer than two pages.
 */
package com.garrovia.pailide.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

/**
 * 数字指示器：在半透明圆角底上显示“当前页/总页数”。
 */
public class NumIndicator extends BaseIndicator {
    private final int mWidth;
    private final int mHeight;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public NumIndicator(Context context) {
        this(context, null);
    }

    public NumIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // dp values are turned into pixels: at density 3 the pill is 120 by 60 px and the text is
        // 36 px.
        mWidth = (int) (40 * density);
        mHeight = (int) (20 * density);
        // mPaint comes from the base class, and an alpha byte of 0x70 makes its black background
        // translucent.
        mPaint.setColor(0x70000000);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(config.getIndicatorSize() > 1 ? mWidth : 0, config.getIndicatorSize() > 1 ? mHeight : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        mRect.set(0, 0, mWidth, mHeight);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(mRect, mHeight / 2f, mHeight / 2f, mPaint);
        // The position is zero-based, so the first page reads 1/count.
        String text = (config.getCurrentPosition() + 1) + "/" + count;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Subtracting half of ascent plus descent puts the baseline where the text's vertical
        // middle meets the pill's middle.
        canvas.drawText(text, mWidth / 2f, mHeight / 2f - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
