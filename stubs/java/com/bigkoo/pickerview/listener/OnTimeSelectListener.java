// Stand-in for Android-PickerView's listener.OnTimeSelectListener (not served by any reachable registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
