package com.beltatix.bigdata.mvp.model.bean;

/**
 * Payload of the page's "share_out" call. type: 1 QQ, 2 QZone, 3 Sina, 4 WeChat, 5 Moments.
 */
public class ShareDataBean {
    public int type;
    public String shareThumb;
    public String shareUrl;
    public String shareSummary;
    public String shareName;
}
