/*
 * Response model grouping four int totals with four lists of HomeBean, each behind a plain getter
 * and setter. Fields left unset keep Java defaults, totals 0 and lists null, so a list should be
 * checked before iterating.
 */
package com.beltatix.bigdata.mvp.model.rspbean;

import java.util.List;

public class RspHomeData {

    /**
     * Nothing ties a total to the size of any list; each value is stored as given.
     */
    int new_total;
    int seco_total;
    int rent_total;
    int buy_total;
    List<HomeBean> tuijian;
    List<HomeBean> xinfang;
    List<HomeBean> ershoufang;
    List<HomeBean> zufang;

    public int getNew_total() {
        return new_total;
    }

    public void setNew_total(int new_total) {
        this.new_total = new_total;
    }

    public int getSeco_total() {
        return seco_total;
    }

    public void setSeco_total(int seco_total) {
        this.seco_total = seco_total;
    }

    public int getRent_total() {
        return rent_total;
    }

    public void setRent_total(int rent_total) {
        this.rent_total = rent_total;
    }

    public int getBuy_total() {
        return buy_total;
    }

    public void setBuy_total(int buy_total) {
        this.buy_total = buy_total;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object;
     * the setters likewise keep the caller's reference.
     */
    public List<HomeBean> getTuijian() {
        return tuijian;
    }

    public void setTuijian(List<HomeBean> tuijian) {
        this.tuijian = tuijian;
    }

    public List<HomeBean> getXinfang() {
        return xinfang;
    }

    public void setXinfang(List<HomeBean> xinfang) {
        this.xinfang = xinfang;
    }

    public List<HomeBean> getErshoufang() {
        return ershoufang;
    }

    public void setErshoufang(List<HomeBean> ershoufang) {
        this.ershoufang = ershoufang;
    }

    public List<HomeBean> getZufang() {
        return zufang;
    }

    public void setZufang(List<HomeBean> zufang) {
        this.zufang = zufang;
    }

}
