// Stand-in for CityPicker's model.HotCity (com.zaaach.citypicker, not served by any reachable registry).
package com.zaaach.citypicker.model;

public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}
