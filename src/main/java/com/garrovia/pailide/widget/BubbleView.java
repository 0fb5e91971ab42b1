/*
 * Animates floating images: startAnimation schedules a batch of bubbles with staggered start
 * times, and onDraw moves, fades and drops each one, requesting a new frame until the list is
 * empty. Drawables come from setDrawableList and are picked at random per bubble. The bubble list
 * is changed only on the UI thread because startAnimation posts its work.
 */
package com.garrovia.pailide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 红包气泡动画：从底部随机位置冒出、左右摆动上升并逐渐消失。
 */
public class BubbleView extends View {
    private final List<Drawable> mDrawableList = new ArrayList<>();
    private final List<Bubble> mBubbles = new ArrayList<>();
    private final Random mRandom = new Random();
    /**
     * Height of the last area given to startAnimation; all bubbles, earlier ones included, rise
     * over it.
     */
    private int mAreaHeight;

    private static class Bubble {
        Drawable drawable;
        float x;
        /**
         * Maximum sideways swing in pixels, positive or negative.
         */
        float drift;
        int size;
        /**
         * start is in uptimeMillis, the same clock onDraw reads.
         */
        long start;
        long duration;
    }

    public BubbleView(Context context) {
        super(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableList(List<Drawable> drawables) {
        mDrawableList.clear();
        for (Drawable d : drawables) {
            if (d != null) {
                // mutate gives each drawable its own state, so the setAlpha calls in onDraw do not
                // change other users of the same resource.
                mDrawableList.add(d.mutate());
            }
        }
    }

    /**
     * 在 width x height 的区域内放出 count 个气泡，每隔 interval 毫秒一个；可在任意线程调用。
     */
    public void startAnimation(final int width, final int height, final int count, final int interval) {
        post(() -> {
            // An empty drawable list or a zero-sized area leaves nothing to pick or place, so the
            // batch is dropped.
            if (mDrawableList.isEmpty() || width <= 0 || height <= 0) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            long now = SystemClock.uptimeMillis();
            mAreaHeight = height;
            for (int i = 0; i < count; i++) {
                Bubble b = new Bubble();
                b.drawable = mDrawableList.get(mRandom.nextInt(mDrawableList.size()));
                // 20 to 40 dp, e.g. 30 dp at density 3 is 90 px.
                b.size = (int) ((20 + mRandom.nextInt(21)) * density);
                // max(1, ...) keeps x at 0 when the area is narrower than the bubble.
                b.x = mRandom.nextFloat() * Math.max(1, width - b.size);
                b.drift = (mRandom.nextFloat() - 0.5f) * 60 * density;
                b.start = now + (long) i * interval;
                // Each bubble lives between 2000 and 3499 ms.
                b.duration = 2000 + mRandom.nextInt(1500);
                mBubbles.add(b);
            }
            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        Iterator<Bubble> it = mBubbles.iterator();
        while (it.hasNext()) {
            Bubble b = it.next();
            // Bubbles not yet started are skipped but kept.
            if (now < b.start) {
                continue;
            }
            // t runs from 0 to 1 over the bubble's life.
            float t = (float) (now - b.start) / b.duration;
            if (t >= 1f) {
                it.remove();
                continue;
            }
            // One full sine cycle per life: x reaches +drift at t 0.25 and -drift at t 0.75.
            int x = (int) (b.x + Math.sin(t * Math.PI * 2) * b.drift);
            // y goes from mAreaHeight down to -size, ending just above the top; e.g. height 1000,
            // size 90, t 0.5 gives 455.
            int y = (int) (mAreaHeight - t * (mAreaHeight + b.size));
            b.drawable.setBounds(x, y, x + b.size, y + b.size);
            // Alpha falls linearly from 255 to 0.
            b.drawable.setAlpha((int) (255 * (1f - t)));
            b.drawable.draw(canvas);
        }
        if (!mBubbles.isEmpty()) {
            // Keeps requesting frames while any bubble is waiting or moving.
            postInvalidateOnAnimation();
        }
    }
}
