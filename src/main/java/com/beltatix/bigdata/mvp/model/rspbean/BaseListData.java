package com.beltatix.bigdata.mvp.model.rspbean;

import java.util.List;

/**
 * One page of a list reply: {"list":[...]}. Read both as .list and as getList().
 */
public class BaseListData<T> {
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
