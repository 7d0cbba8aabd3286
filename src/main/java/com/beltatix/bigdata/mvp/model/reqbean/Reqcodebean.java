/*
 * Request model holding one mobile string, set and read through plain accessors.
 */
package com.beltatix.bigdata.mvp.model.reqbean;

public class Reqcodebean {

    String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
