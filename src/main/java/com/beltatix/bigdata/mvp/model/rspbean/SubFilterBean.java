package com.beltatix.bigdata.mvp.model.rspbean;

import java.util.ArrayList;
import java.util.List;

/**
 * House-list filters (/dics/tree, sent without the BaseData envelope): groups keyed by
 * dics_type ("region", "price", "household", others for "more") with their options.
 */
public class SubFilterBean {
    public List<DataEntity> data;

    public static class DataEntity {
        public String dics_type;
        public String name;
        public List<ChildrenEntity> children = new ArrayList<>();

        /**
         * One option. isseld is local selection state: Kotlin writes the field, the adapters
         * call isseld() and setIsseld().
         */
        public static class ChildrenEntity {
            public String id;
            private String name;
            public boolean isseld;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isseld() {
                return isseld;
            }

            public void setIsseld(boolean isseld) {
                this.isseld = isseld;
            }
        }
    }
}
