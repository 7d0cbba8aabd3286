/*
 * Holds one page of decoration companies as a list, each entry carrying picture, name, source,
 * rating and link strings.
 */
package com.beltatix.bigdata.mvp.model.rspbean;

import java.util.List;

/**
 * Decoration companies (/deco-comp/index).
 */
public class DecCompanysBeans {
    public List<ListEntity> list;

    public static class ListEntity {
        public String thumb;
        public String comp_name;
        public String sources;
        public String favor_rate;
        public String go_url;
    }
}
