// Stand-in for curzbin BottomDialog (me.curzbin.library, not served by any reachable registry): a dialog at
// the bottom of the screen with a title and the items of a menu resource, laid out in a row (orientation
// 0) or a column; tapping an item closes the dialog and passes the item to the OnItemClickListener.
package me.curzbin.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final Context mContext;
    private final List<Item> mItems = new ArrayList<>();
    private CharSequence mTitle;
    private int mOrientation = VERTICAL;
    private OnItemClickListener mListener;

    public BottomDialog(Context context) {
        mContext = context;
    }

    public BottomDialog title(int titleRes) {
        mTitle = mContext.getString(titleRes);
        return this;
    }

    public BottomDialog orientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public BottomDialog inflateMenu(int menuRes) {
        Menu menu = new PopupMenu(mContext, new View(mContext)).getMenu();
        new MenuInflater(mContext).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            mItems.add(new Item(String.valueOf(mi.getTitle()), mi.getIcon()));
        }
        return this;
    }

    public BottomDialog itemClick(OnItemClickListener listener) {
        mListener = listener;
        return this;
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void show() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (mTitle != null) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setPadding(dp(16), dp(16), dp(16), dp(8));
            root.addView(title);
        }
        LinearLayout items = new LinearLayout(mContext);
        items.setOrientation(mOrientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (final Item item : mItems) {
            TextView tv = new TextView(mContext);
            tv.setText(item.getTitle());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setCompoundDrawablePadding(dp(6));
            tv.setPadding(dp(16), dp(12), dp(16), dp(12));
            if (mOrientation == HORIZONTAL) {
                tv.setGravity(Gravity.CENTER);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            } else {
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) mListener.click(item);
                }
            });
            items.addView(tv);
        }
        if (mOrientation == HORIZONTAL) {
            HorizontalScrollView scroll = new HorizontalScrollView(mContext);
            scroll.addView(items);
            root.addView(scroll);
        } else {
            root.addView(items);
        }
        TextView cancel = new TextView(mContext);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, dp(14), 0, dp(14));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        root.addView(cancel);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
