package com.beltatix.bigdata.mvp.model.bean;

/**
 * Payload of the page's "talkTalk" call: the item (id, groupId), the comment replied to (talkId)
 * and the hint to show in the input box (tishi).
 */
public class JsReplayBean {
    public int id;
    public int groupId;
    public int talkId;
    public String tishi;
}
