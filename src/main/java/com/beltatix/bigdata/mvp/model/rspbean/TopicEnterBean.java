package com.beltatix.bigdata.mvp.model.rspbean;

/**
 * A topic entry on the home page. groupId picks the screen: "1", "8", "9" house, "2", "10" news,
 * "7" web page.
 */
public class TopicEnterBean {
    public String thumb;
    public String groupId;
    public String go_url;
    public String title;
}
