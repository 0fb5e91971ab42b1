/*
 * Turns the device's newest last-known position into province, city and district names and hands
 * them over on the main thread. requestLocation stores the listener, then a worker thread reads
 * the enabled providers and reverse-geocodes the newest fix. The result is posted to the main
 * looper and goes to whatever listener is set at that moment, so calling stopLocation first drops
 * it. Any failure leaves the names as empty strings, not null.
 */
package com.garrovia.pailide.bdmap;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.garrovia.pailide.utils.LogUtils;
import com.garrovia.pailide.utils.Utils;

import java.util.List;
import java.util.Locale;

/**
 * 定位：取系统最后一次已知位置，用 Geocoder 反查省、市、区后回调（主线程）。
 */
public class BDLocation {
    /**
     * Created on first use by getInstance, which is synchronized so that concurrent first calls
     * still share one instance.
     */
    private static BDLocation sInstance;
    /**
     * Holds one listener only. A second request replaces it, so both results reach the newer
     * listener.
     */
    private CityLocationListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface CityLocationListener {
        void cityName(String city, String province, String district);
    }

    public static synchronized BDLocation getInstance() {
        if (sInstance == null) {
            sInstance = new BDLocation();
        }
        return sInstance;
    }

    public void requestLocation(CityLocationListener listener) {
        mListener = listener;
        final Context context = Utils.getContext();
        new Thread(() -> {
            String province = "", city = "", district = "";
            Location location = lastLocation(context);
            if (location != null && Geocoder.isPresent()) {
                try {
                    // Asks for at most one address in the Chinese locale. getFromLocation blocks,
                    // which is why it runs off the main thread.
                    List<Address> list = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        Address address = list.get(0);
                        province = nonNull(address.getAdminArea());
                        // City falls back to the sub-admin area when locality is missing.
                        city = nonNull(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
                        district = nonNull(address.getSubLocality());
                    }
                } catch (Exception e) {
                    LogUtils.E("BDLocation", "geocode: " + e.getMessage());
                }
            }
            // Final copies, because the posted lambda can only capture effectively final
            // variables.
            final String p = province, c = city, d = district;
            mHandler.post(() -> {
                if (mListener != null) {
                    mListener.cityName(c, p, d);
                }
            });
        }).start();
    }

    public void stopLocation() {
        mListener = null;
    }

    private static Location lastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                // Keeps the fix with the largest timestamp, so the most recent fix across all
                // providers wins.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            LogUtils.E("BDLocation", "no location permission");
        }
        return best;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
