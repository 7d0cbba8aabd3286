package com.beltatix.bigdata.mvp.model.rspbean;

import java.util.List;

/**
 * Cities from /city/group. A ListEntity is also the chosen city, kept as JSON under
 * AppKey.LOCATION_CITY.
 */
public class CityBean {
    public List<ListEntity> list;

    public static class ListEntity {
        public String id;
        public String city;
        // Lower-case initial letter, "#" when unknown.
        public String first;
        public double lat;
        public double lon;
        // The city name the device located, or "定位失败".
        public String locatecity;
        public String adress;
        public String district;

        public String getCity() {
            return city;
        }
    }
}
