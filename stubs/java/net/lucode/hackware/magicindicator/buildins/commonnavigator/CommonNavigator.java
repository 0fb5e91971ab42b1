// Stand-in for MagicIndicator's CommonNavigator (not served by any reachable registry): a horizontal strip
// of the adapter's title views (equal widths in adjust mode, otherwise their own widths, scrolling) with
// the adapter's indicator drawn over it; the selected title gets its selected colour.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        // The library only stores the flag; here an adapter that is already set gets its views
        // rebuilt at once.
        if (mAdapter != null) build();
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        // The library builds its views when attached to a MagicIndicator and rebuilds them on the
        // adapter's data-set notices; this stub builds here and has no such notices.
        build();
    }

    private void build() {
        removeAllViews();
        mScrollView = null;
        FrameLayout container = new FrameLayout(getContext());
        if (mAdjustMode) {
            addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(getContext());
        container.addView(mTitleContainer, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT
                : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // A title that is not a View makes this cast throw, where the library skips it.
            View title = (View) mAdapter.getTitleView(getContext(), i);
            mTitleContainer.addView(title, mAdjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            container.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mSelected = Math.max(0, Math.min(mSelected, count - 1));
        updateTitles();
    }

    private IPagerTitleView title(int index) {
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    private void updateTitles() {
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == mSelected) {
                title(i).onSelected(i, count);
            } else {
                title(i).onDeselected(i, count);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) return;
        List<Rect> titles = new ArrayList<>();
        List<Rect> contents = new ArrayList<>();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            Rect r = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            titles.add(r);
            int w = r.width();
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                // Text width is measured here only for TextView titles, where the library asks
                // IMeasurablePagerTitleView titles for their content bounds.
                w = (int) Math.min(w, tv.getPaint().measureText(tv.getText().toString()));
            }
            contents.add(new Rect(r.centerX() - w / 2, r.top, r.centerX() + w / 2, r.bottom));
        }
        if (mIndicator != null) mIndicator.onPositionDataProvide(titles, contents);
        scrollToTitle(mSelected, 0);
    }

    private void scrollToTitle(int position, float offset) {
        if (mScrollView == null || position < 0 || position >= mTitleContainer.getChildCount()) return;
        View cur = mTitleContainer.getChildAt(position);
        View next = mTitleContainer.getChildAt(Math.min(position + 1, mTitleContainer.getChildCount() - 1));
        float center = (cur.getLeft() + cur.getRight()) / 2f;
        center += ((next.getLeft() + next.getRight()) / 2f - center) * offset;
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) return;
        int count = mTitleContainer.getChildCount();
        if (position >= 0 && position < count) {
            title(position).onLeave(position, count, positionOffset);
            if (position + 1 < count) title(position + 1).onEnter(position + 1, count, positionOffset);
        }
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        scrollToTitle(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        if (mTitleContainer == null) return;
        updateTitles();
        if (mIndicator != null) mIndicator.onPageSelected(position);
        scrollToTitle(position, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == 0 && mTitleContainer != null) updateTitles();
        if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
    }
}
