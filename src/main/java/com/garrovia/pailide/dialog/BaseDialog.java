/*
 * Dialog base that applies the given theme and layout, keeps the layout id in res, and stays open
 * when the user touches outside it.
 */
package com.garrovia.pailide.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public int res;

    public BaseDialog(Context context, int theme, int layout) {
        super(context, theme);
        this.setContentView(layout);
        this.res = layout;
        setCanceledOnTouchOutside(false);
    }

}
