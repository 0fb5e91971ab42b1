// Stand-in for CityPicker's model.LocatedCity (com.zaaach.citypicker, not served by any reachable registry).
package com.zaaach.citypicker.model;

public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
