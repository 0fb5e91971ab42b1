// Stand-in for SmartRefreshLayout 1.0.x (not served by any reachable registry): wraps its content child;
// a pull down while the content is at its top calls onRefresh, a pull up while it is at its bottom calls
// onLoadmore (unless load-more is marked finished); finish* calls close the header/footer again.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private final TextView mHeader;
    private final int mTouchSlop;
    private View mContent;
    private ClassicsFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnRefreshLoadmoreListener mLoadmoreListener;
    private boolean mLoadmoreFinished;
    private int mState = IDLE;
    private int mDragDir;
    private float mDownX, mDownY, mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeader.setTextColor(0xff666666);
        int pad = (int) (getResources().getDisplayMetrics().density * 20);
        mHeader.setPadding(0, pad, 0, pad);
        mHeader.setText("下拉刷新");
        mHeader.setVisibility(INVISIBLE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsFooter) {
                mFooter = (ClassicsFooter) child;
            } else if (child != mHeader && mContent == null) {
                mContent = child;
            }
        }
        if (mFooter == null) {
            mFooter = new ClassicsFooter(getContext());
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        ((LayoutParams) mFooter.getLayoutParams()).gravity = Gravity.BOTTOM;
        mFooter.setVisibility(INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        if (listener instanceof OnRefreshLoadmoreListener) {
            mLoadmoreListener = (OnRefreshLoadmoreListener) listener;
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == REFRESHING) {
            mState = IDLE;
            mHeader.setText(success ? "刷新完成" : "刷新失败");
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        // The success flag only matters through the overload above. The footer returns to idle or
        // no-more either way, while SmartRefreshLayout's ClassicsFooter shows a failure text for
        // false.
        if (mState == LOADING) {
            mState = IDLE;
            mFooter.setState(mLoadmoreFinished ? ClassicsFooter.STATE_NO_MORE : ClassicsFooter.STATE_IDLE);
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        if (mFooter != null && mState != LOADING) {
            mFooter.setState(finished ? ClassicsFooter.STATE_NO_MORE : ClassicsFooter.STATE_IDLE);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null) return false;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragDir = 0;
        } else if (action == MotionEvent.ACTION_MOVE) {
            return startDrag(ev);
        }
        return mDragDir != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDir = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDir == 0 && !startDrag(ev)) return true;
                float dy = (ev.getY() - mDownY) / 2;
                mOffset = mDragDir > 0 ? Math.min(Math.max(0, dy), getHeight() / 2f)
                        : Math.max(Math.min(0, dy), -getHeight() / 2f);
                if (mDragDir > 0) {
                    mHeader.setText(mOffset >= mHeader.getHeight() ? "释放立即刷新" : "下拉刷新");
                } else if (!mLoadmoreFinished) {
                    mFooter.setState(-mOffset >= mFooter.getHeight() ? ClassicsFooter.STATE_RELEASE
                            : ClassicsFooter.STATE_IDLE);
                }
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dir = mDragDir;
                mDragDir = 0;
                if (dir > 0 && mOffset >= mHeader.getHeight() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mState = REFRESHING;
                    mHeader.setText("正在刷新...");
                    animateTo(mHeader.getHeight());
                    mRefreshListener.onRefresh(this);
                } else if (dir < 0 && !mLoadmoreFinished && -mOffset >= mFooter.getHeight()
                        && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mState = LOADING;
                    mFooter.setState(ClassicsFooter.STATE_LOADING);
                    animateTo(-mFooter.getHeight());
                    mLoadmoreListener.onLoadmore(this);
                } else if (dir != 0) {
                    animateTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Loading starts only from a pull up that passes the footer height here. SmartRefreshLayout
     * 1.0.x by default also starts it by itself when the content is scrolled to its bottom.
     */
    private boolean startDrag(MotionEvent ev) {
        if (mState != IDLE || mDragDir != 0) return mDragDir != 0;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(ev.getX() - mDownX)) return false;
        if (dy > 0 && mRefreshListener != null && !canScroll(mContent, -1)) {
            mDragDir = 1;
        } else if (dy < 0 && mLoadmoreListener != null && !canScroll(mContent, 1)) {
            mDragDir = -1;
        } else {
            return false;
        }
        mDownY = ev.getY();
        if (mAnimator != null) mAnimator.cancel();
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private static boolean canScroll(View v, int direction) {
        if (v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    private void animateTo(float target) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mOffset, target).setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        mAnimator.start();
    }

    private void applyOffset() {
        if (mContent == null) return;
        mContent.setTranslationY(mOffset);
        mHeader.setTranslationY(mOffset - mHeader.getHeight());
        mHeader.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        mFooter.setTranslationY(mOffset + mFooter.getHeight());
        mFooter.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
    }
}
