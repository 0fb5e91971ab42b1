// Stand-in for CityPicker's adapter.OnPickListener (com.zaaach.citypicker, not served by any reachable registry).
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
