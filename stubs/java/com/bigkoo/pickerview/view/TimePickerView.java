// Stand-in for Android-PickerView's view.TimePickerView (not served by any reachable registry): a dialog
// with Android's DatePicker (and TimePicker when hours or minutes are asked for), limited to the range,
// that hands the chosen time to the OnTimeSelectListener on "确定".
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final Calendar mStart, mEnd;
    private final boolean[] mType;
    private final int mSubmitColor, mCancelColor;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar start, Calendar end,
                          boolean[] type, int submitColor, int cancelColor) {
        mContext = context;
        mListener = listener;
        mStart = start;
        mEnd = end;
        mType = type;
        mSubmitColor = submitColor;
        mCancelColor = cancelColor;
    }

    private boolean type(int i) {
        return mType != null && mType.length > i && mType[i];
    }

    private Calendar clamp(Calendar c) {
        if (mStart != null && c.before(mStart)) c.setTimeInMillis(mStart.getTimeInMillis());
        if (mEnd != null && c.after(mEnd)) c.setTimeInMillis(mEnd.getTimeInMillis());
        return c;
    }

    public void show() {
        Calendar now = clamp(Calendar.getInstance());
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(mContext);
        if (mStart != null) datePicker.setMinDate(mStart.getTimeInMillis());
        if (mEnd != null) datePicker.setMaxDate(mEnd.getTimeInMillis());
        datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        datePicker.setVisibility(type(0) || type(1) || type(2) ? View.VISIBLE : View.GONE);
        root.addView(datePicker);
        final TimePicker timePicker = new TimePicker(mContext);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(now.get(Calendar.MINUTE));
        // type[5] (seconds) is never read, so no seconds field appears and the chosen second is
        // always 0; Android-PickerView shows a seconds wheel when it is true.
        timePicker.setVisibility(type(3) || type(4) ? View.VISIBLE : View.GONE);
        root.addView(timePicker);
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(root);
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(scroll)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                type(3) ? timePicker.getCurrentHour() : 0, type(4) ? timePicker.getCurrentMinute() : 0, 0);
                        if (mListener != null) {
                            // The view handed over is the dialog's "确定" button, whereas
                            // Android-PickerView passes the view given to show(View), or null
                            // after show().
                            mListener.onTimeSelect(clamp(c).getTime(),
                                    ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
                        }
                    }
                })
                .create();
        dialog.show();
        if (mSubmitColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSubmitColor);
        if (mCancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
    }
}
