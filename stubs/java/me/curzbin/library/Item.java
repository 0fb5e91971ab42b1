// Stand-in for curzbin BottomDialog's Item (me.curzbin.library, not served by any reachable registry):
// one menu entry of a BottomDialog.
package me.curzbin.library;

import android.graphics.drawable.Drawable;

public class Item {
    private final String mTitle;
    private final Drawable mIcon;

    public Item(String title, Drawable icon) {
        mTitle = title;
        mIcon = icon;
    }

    public String getTitle() {
        return mTitle;
    }

    public Drawable getIcon() {
        return mIcon;
    }
}
