/*
 * Request model carrying one go_url string, set and read through plain accessors.
 */
package com.beltatix.bigdata.mvp.model.reqbean;

public class ReqScan {

    String go_url;

    public String getGo_url() {
        return go_url;
    }

    public void setGo_url(String go_url) {
        this.go_url = go_url;
    }
}
