/*
 * Holds one url string, read and replaced through its getter and setter.
 */
package com.beltatix.bigdata.mvp.model.bean;

public class UrlBean {

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
