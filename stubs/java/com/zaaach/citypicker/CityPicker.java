// Stand-in for CityPicker (com.zaaach.citypicker, not served by any reachable registry): a dialog listing
// the located city and the hot cities; a tap picks one (OnPickListener.onPick), a tap on a city-less
// location row asks for a location (onLocate, answered by locateComplete), cancel calls onCancel.
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private static WeakReference<CityPicker> sShowing;
    private final Context mContext;
    private boolean mEnableAnim;
    private int mAnimStyle;
    private LocatedCity mLocatedCity;
    private List<HotCity> mHotCities;
    private OnPickListener mListener;
    private AlertDialog mDialog;
    private ArrayAdapter<String> mAdapter;
    private final List<City> mCities = new ArrayList<>();

    private CityPicker(Context context) {
        mContext = context;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public static CityPicker from(Fragment fragment) {
        return new CityPicker(fragment.getActivity());
    }

    public CityPicker enableAnimation(boolean enable) {
        mEnableAnim = enable;
        return this;
    }

    public CityPicker setAnimationStyle(int style) {
        mAnimStyle = style;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        mLocatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        mHotCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * The library opens a full-screen dialog with a searchable, indexed list of all cities; this
     * stub offers only the located city and the hot cities in an AlertDialog.
     */
    public void show() {
        mAdapter = new ArrayAdapter<String>(mContext, 0, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                int pad = (int) (getContext().getResources().getDisplayMetrics().density * 14);
                tv.setPadding(pad + pad, pad, pad, pad);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setText(getItem(position));
                return tv;
            }
        };
        fill();
        ListView list = new ListView(mContext);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City city = mCities.get(position);
                if (city instanceof LocatedCity && TextUtils.isEmpty(city.getName())) {
                    mAdapter.remove(mAdapter.getItem(position));
                    mAdapter.insert("正在定位...", position);
                    if (mListener != null) mListener.onLocate();
                    return;
                }
                sShowing = null;
                mDialog.setOnDismissListener(null);
                mDialog.dismiss();
                if (mListener != null) mListener.onPick(position, city);
            }
        });
        mDialog = new AlertDialog.Builder(mContext).setTitle("选择城市").setView(list)
                .setNegativeButton("取消", null).create();
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sShowing = null;
                if (mListener != null) mListener.onCancel();
            }
        });
        if (mEnableAnim && mAnimStyle != 0 && mDialog.getWindow() != null) {
            mDialog.getWindow().setWindowAnimations(mAnimStyle);
        }
        sShowing = new WeakReference<>(this);
        mDialog.show();
    }

    private void fill() {
        mCities.clear();
        mAdapter.clear();
        LocatedCity located = mLocatedCity == null ? new LocatedCity(null, null, null) : mLocatedCity;
        mCities.add(located);
        mAdapter.add(TextUtils.isEmpty(located.getName()) ? "定位失败，点击重新定位" : "当前定位：" + located.getName());
        if (mHotCities != null) {
            for (HotCity city : mHotCities) {
                mCities.add(city);
                mAdapter.add(city.getName());
            }
        }
    }

    /**
     * The state argument is ignored here, unlike the library, which uses it to mark the location
     * as succeeded or failed; this stub only checks whether the city's name is empty.
     */
    public void locateComplete(LocatedCity city, int state) {
        CityPicker showing = sShowing == null ? null : sShowing.get();
        if (showing != null) {
            showing.mLocatedCity = city;
            showing.fill();
        }
    }
}
