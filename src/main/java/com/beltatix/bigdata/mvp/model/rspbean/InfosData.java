package com.beltatix.bigdata.mvp.model.rspbean;

import java.util.List;

/**
 * One page of news (/news/index).
 */
public class InfosData {
    public List<InfoBean> list;
}
