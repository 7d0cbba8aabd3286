/*
 * Request model carrying one postion string, set and read through its getter and setter.
 */
package com.beltatix.bigdata.mvp.model.reqbean;

public class ReqTopicEnter {

    private String postion;

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }
}
