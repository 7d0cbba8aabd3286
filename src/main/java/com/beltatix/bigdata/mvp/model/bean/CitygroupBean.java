/*
 * Adapts a CityBean.ListEntity into a SectionEntity, so one sectioned list can mix header rows
 * built from a title with data rows that wrap a city entry.
 */
package com.beltatix.bigdata.mvp.model.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.beltatix.bigdata.mvp.model.rspbean.CityBean;

public class CitygroupBean extends SectionEntity<CityBean.ListEntity> {
    public CitygroupBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CitygroupBean(CityBean.ListEntity listEntity) {
        super(listEntity);
    }
}
