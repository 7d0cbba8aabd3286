package com.beltatix.bigdata.mvp.model.rspbean;

/**
 * A house type entry: id ("1" new, "2" second-hand, "4" office, "5" shop, "0" map), its label
 * and its position in the grid.
 */
public class HourseType {
    public String id;
    public String name;
    public String sort;

    public HourseType(String id, String name, String sort) {
        this.id = id;
        this.name = name;
        this.sort = sort;
    }
}
