// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview, not served by any reachable registry): a round
// number badge drawn over the top-right corner of the target view (through its parent's overlay);
// a number of 0 or less hides it, more than 99 shows "99+".
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View implements Badge {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private View mTarget;
    private int mNumber;
    private float mOffsetX, mOffsetY;
    private final View.OnLayoutChangeListener mLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            place();
        }
    };

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(0xffe84e40);
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public Badge bindTarget(View target) {
        if (mTarget != null) {
            mTarget.removeOnLayoutChangeListener(mLayoutListener);
            if (mTarget.getParent() instanceof ViewGroup) ((ViewGroup) mTarget.getParent()).getOverlay().remove(this);
        }
        mTarget = target;
        setVisibility(VISIBLE);
        target.addOnLayoutChangeListener(mLayoutListener);
        // The library wraps the target in a container put in its place; this stub draws through
        // the parent's overlay instead, so a target without a ViewGroup parent shows no badge.
        if (target.getParent() instanceof ViewGroup) ((ViewGroup) target.getParent()).getOverlay().add(this);
        place();
        return this;
    }

    private String text() {
        return mNumber > 99 ? "99+" : String.valueOf(mNumber);
    }

    private float px(float value, int unit, boolean scaled) {
        return scaled ? TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics()) : value;
    }

    private void place() {
        if (mTarget == null) return;
        float h = mTextPaint.getTextSize() * 1.6f;
        int w = (int) Math.max(h, mTextPaint.measureText(text()) + mTextPaint.getTextSize());
        int right = (int) (mTarget.getRight() - mOffsetX);
        int top = (int) (mTarget.getTop() + mOffsetY);
        layout(right - w, top, right, top + (int) h);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A negative number draws nothing here, where the library shows a dot without text; 0
        // hides the badge in both.
        if (mNumber <= 0) return;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, getHeight() / 2f, getHeight() / 2f, mBackgroundPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(text(), getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mNumber = badgeNum;
        place();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(px(size, TypedValue.COMPLEX_UNIT_SP, isSpValue));
        place();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = px(offsetX, TypedValue.COMPLEX_UNIT_DIP, isDpValue);
        mOffsetY = px(offsetY, TypedValue.COMPLEX_UNIT_DIP, isDpValue);
        place();
        return this;
    }
}
