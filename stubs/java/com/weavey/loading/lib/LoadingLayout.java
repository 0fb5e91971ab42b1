// Stand-in for LoadingLayout (com.weavey.loading.lib, not served by any reachable registry): a FrameLayout
// over its content that shows the content for Success and otherwise a message for the loading, empty or
// error state; tapping the error message calls the OnReloadListener.
package com.weavey.loading.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;
    private final TextView mStateView;
    private int mStatus = Success;
    private String mEmptyText = "暂无数据";
    private OnReloadListener mListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStateView = new TextView(context);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStateView.setTextColor(0xff999999);
        mStateView.setBackgroundColor(0xfff5f5f5);
        mStateView.setClickable(true);
        mStateView.setVisibility(GONE);
        mStateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((mStatus == Error || mStatus == No_Network) && mListener != null) {
                    mListener.onReload(v);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setStatus(mStatus);
    }

    /**
     * Each state here is a single line of text, while the library's loading, empty, error and
     * no-network pages are inflated layouts with images and a reload button.
     */
    public void setStatus(int status) {
        mStatus = status;
        if (mStateView.getParent() == null) {
            addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mStateView) child.setVisibility(status == Success ? VISIBLE : GONE);
        }
        if (status == Success) {
            mStateView.setVisibility(GONE);
            return;
        }
        mStateView.setText(status == Loading ? "加载中..." : status == Empty ? mEmptyText
                : status == No_Network ? "网络连接失败，点击重试" : "加载失败，点击重试");
        mStateView.setVisibility(VISIBLE);
    }

    public LoadingLayout setEmptyText(String text) {
        mEmptyText = text;
        if (mStatus == Empty) mStateView.setText(text);
        return this;
    }

    public LoadingLayout setOnReloadListener(OnReloadListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
