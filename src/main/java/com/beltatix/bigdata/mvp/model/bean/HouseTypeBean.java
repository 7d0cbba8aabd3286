/*
 * Holds a name and an isslected flag, both set at construction; the setters let a caller flip the
 * flag or rename without building a new object.
 */
package com.beltatix.bigdata.mvp.model.bean;

public class HouseTypeBean {

    String name;
    boolean isslected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isslected() {
        return isslected;
    }

    public void setIsslected(boolean isslected) {
        this.isslected = isslected;
    }

    public HouseTypeBean(String name, boolean isslected) {
        this.name = name;
        this.isslected = isslected;
    }
}
