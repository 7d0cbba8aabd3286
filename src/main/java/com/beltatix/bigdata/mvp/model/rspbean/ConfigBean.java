package com.beltatix.bigdata.mvp.model.rspbean;

/**
 * App settings from /configs/val. An empty download_url means no update; port is the map
 * socket's port.
 */
public class ConfigBean {
    public String content;
    public String download_url;
    public String qq;
    public int version_code;
    public String wechat;
    public String weibo;
    public int port;
}
