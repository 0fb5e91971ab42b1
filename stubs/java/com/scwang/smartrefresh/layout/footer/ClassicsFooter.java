// Stand-in for SmartRefreshLayout 1.0.x footer.ClassicsFooter (not served by any reachable registry):
// a one-line text footer that SmartRefreshLayout shows below its content while pulling up/loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ClassicsFooter extends LinearLayout {
    public static final int STATE_IDLE = 0, STATE_RELEASE = 1, STATE_LOADING = 2, STATE_NO_MORE = 3;
    private final TextView mTitle;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (getResources().getDisplayMetrics().density * 15);
        setPadding(0, pad, 0, pad);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.setTextColor(0xff666666);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_IDLE);
    }

    public ClassicsFooter setAccentColorId(int colorId) {
        // Only the title is tinted here, while the library's footer also has an arrow and a
        // progress image that take the accent colour; this stub draws neither.
        mTitle.setTextColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public ClassicsFooter setTextSizeTitle(float size) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public void setState(int state) {
        mTitle.setText(state == STATE_RELEASE ? "释放立即加载" : state == STATE_LOADING ? "正在加载..."
                : state == STATE_NO_MORE ? "没有更多数据了" : "上拉加载更多");
    }
}
