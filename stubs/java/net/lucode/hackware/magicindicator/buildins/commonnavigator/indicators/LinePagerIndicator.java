// Stand-in for MagicIndicator's LinePagerIndicator (not served by any reachable registry): draws a line
// under the selected title (its full width, its text width, or a fixed width), sliding while swiping.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight, mLineWidth;
    private int mMode = MODE_MATCH_EDGE;
    private List<Integer> mColors = Arrays.asList(0xffff0000);
    private List<Rect> mTitles, mContents;
    private int mPosition, mScrollState;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 20 * density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mPosition = position;
            mOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        mTitles = titleBounds;
        mContents = contentBounds;
        invalidate();
    }

    private float[] edges(int index) {
        Rect r = (mMode == MODE_WRAP_CONTENT ? mContents : mTitles).get(index);
        if (mMode == MODE_EXACTLY) {
            return new float[]{r.centerX() - mLineWidth / 2, r.centerX() + mLineWidth / 2};
        }
        return new float[]{r.left, r.right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitles == null || mTitles.isEmpty() || mColors.isEmpty()) return;
        int pos = Math.min(Math.max(mPosition, 0), mTitles.size() - 1);
        float[] cur = edges(pos);
        float[] next = edges(Math.min(pos + 1, mTitles.size() - 1));
        float left = cur[0] + (next[0] - cur[0]) * mOffset;
        float right = cur[1] + (next[1] - cur[1]) * mOffset;
        // Each title's line takes its own colour outright; the library blends the current and next
        // colours by the swipe offset.
        mPaint.setColor(mColors.get(pos % mColors.size()));
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}
