/*
 * Response model holding one xtoken string, read and replaced through its accessors.
 */
package com.beltatix.bigdata.mvp.model.rspbean;

public class User {

    private String xtoken;

    public String getXtoken() {
        return xtoken;
    }

    public void setXtoken(String xtoken) {
        this.xtoken = xtoken;
    }
}
