/*
 * Holds one href string, read and replaced through its getter and setter.
 */
package com.beltatix.bigdata.mvp.model.bean;

public class HrefBean {

    String href;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
