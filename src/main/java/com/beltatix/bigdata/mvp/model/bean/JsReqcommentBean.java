package com.beltatix.bigdata.mvp.model.bean;

/**
 * A posted reply as sent back to the page. The ids travel as strings. Callers set reply both
 * as a field and through setReply.
 */
public class JsReqcommentBean {
    public String nickname;
    public String reply;
    public String talkId;
    public String groupId;
    public String listId;
    public String tishi;

    public void setReply(String reply) {
        this.reply = reply;
    }
}
