package com.beltatix.bigdata.mvp.model.rspbean;

/**
 * A comment as /comment/do returns it; it is also handed to the page as JSON.
 */
public class CommentBean {
    public int id;
    public String nickname;
    public String content;
}
