/*
 * A plain data holder: each list entry carries one city's id, name, lat and lon, and pingyin as
 * public fields.
 */
package com.beltatix.bigdata.mvp.model.rspbean;

import java.util.List;

/**
 * Cities matching a name (/city/search).
 */
public class CitySearchBean {
    public List<ListEntity> list;

    public static class ListEntity {
        public String id;
        public String city;
        public double lat;
        public double lon;
        public String pingyin;
    }
}
