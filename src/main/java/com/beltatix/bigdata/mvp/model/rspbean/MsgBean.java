package com.beltatix.bigdata.mvp.model.rspbean;

/**
 * A message (/msg/index); is_read 1 marks it read.
 */
public class MsgBean {
    public int is_read;
    public String logo_image;
    public String title;
    public String content;
    public String go_url;
}
