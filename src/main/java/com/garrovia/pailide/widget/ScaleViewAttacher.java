/*
 * Adds pinch zoom, drag, double-tap zoom and single-tap callbacks to an ImageView by drawing the
 * picture through a matrix. Two matrices are kept: a base one that fits the drawable centred into
 * the padded view, and a supplementary one that holds the user's zoom and pan. Every change goes
 * through apply, which multiplies the two, corrects the translation, and hands the result to the
 * view. onTouch feeds each event to a scale detector and a gesture detector, whose callbacks call
 * zoomTo or translate the supplementary matrix. update rebuilds the base and drops the user's
 * zoom, and it runs on every size change.
 */
package com.garrovia.pailide.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、拖动、双击放大/还原和单击回调；图片先按 fitCenter 放置。
 */
public class ScaleViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Upper bound that zoomTo clamps to; the lower bound is 1, the fitted size.
     */
    private static final float MAX_SCALE = 3f;
    private final ImageView mImageView;
    /**
     * Fit-center placement only; it is reset and rebuilt by update and never changed by gestures.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan applied after the base, so its scale is relative to the fitted size, and
     * getScale reads it.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch result of base then supplementary, rebuilt on every apply and handed to the view.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Reused buffer for Matrix.getValues, so no array is allocated on each scale read.
     */
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnViewTapListener mViewTapListener;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public ScaleViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // The view uses the image matrix only in MATRIX mode; in any other mode setImageMatrix has
        // no visible effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        Context context = imageView.getContext();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The gesture detector reports distance as previous minus current position, so it
                // is negated to make the picture follow the finger; apply then pulls it back
                // inside the limits.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between the fitted size and 2x around the tap point; any zoom above 1,
                // even 1.1, counts as zoomed and returns to 1.
                zoomTo(getScale() > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public float getScale() {
        // Zoom is uniform, so the x scale alone gives the user's zoom level.
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** 图片或控件尺寸变化后重新按 fitCenter 放置并还原缩放 */
    public void update() {
        Drawable d = mImageView.getDrawable();
        int w = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int h = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // With no drawable, a drawable without intrinsic size, or a view not yet laid out, the
        // base stays identity and the picture is drawn unscaled.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && w > 0 && h > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // Clamps the target to [1, MAX_SCALE], then divides by the current zoom because postScale
        // multiplies; at zoom 2, a target of 5 becomes 3 and a factor of 1.5.
        float factor = Math.max(1f, Math.min(MAX_SCALE, scale)) / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /** 限制平移：图片比控件小时居中，比控件大时不露出空白 */
    private void apply() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        Drawable d = mImageView.getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            int w = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
            int h = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
            float dx = offset(rect.left, rect.right, w);
            float dy = offset(rect.top, rect.bottom, h);
            // The correction goes into the supplementary matrix as well, so the next gesture
            // starts from the corrected position rather than snapping back.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.postTranslate(dx, dy);
        }
        mImageView.setImageMatrix(mDrawMatrix);
    }

    private static float offset(float start, float end, int size) {
        // Span no larger than the view: centre it. For a 200-wide image at left 10 in a 300-wide
        // view this returns 50 - 10 = 40, moving the left edge to 50.
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        // Larger than the view, with a gap on the left: shift left until it starts at 0.
        if (start > 0) {
            return -start;
        }
        // Gap on the right: with start -400 and end 200 in a 300-wide view this returns 100,
        // aligning the right edge; otherwise no shift.
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            // While zoomed in, or with two or more fingers down, the parent is asked not to steal
            // the events, so drags pan the picture instead of scrolling the container.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Every event is consumed, so the view's own click handling never sees them; taps arrive
        // only through the listener.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in width or height rebuilds the layout, so moving the view without
        // resizing it keeps the user's zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
