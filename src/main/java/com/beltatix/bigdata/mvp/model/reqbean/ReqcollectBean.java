/*
 * Request model of three int fields, table_id, p and page_num, each with a plain getter and
 * setter; any field never set goes out as 0.
 */
package com.beltatix.bigdata.mvp.model.reqbean;

public class ReqcollectBean {

    private int table_id;
    private int p;
    private int page_num;

    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }
}
