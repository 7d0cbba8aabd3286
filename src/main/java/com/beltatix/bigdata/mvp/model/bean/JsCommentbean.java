package com.beltatix.bigdata.mvp.model.bean;

/**
 * Payload of the page's "zanTalk" call: the group (table) and id of the item to praise.
 */
public class JsCommentbean {
    public int groupId;
    public int id;
}
