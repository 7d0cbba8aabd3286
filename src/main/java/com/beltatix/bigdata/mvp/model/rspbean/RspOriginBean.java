package com.beltatix.bigdata.mvp.model.rspbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * An original-content entry (/news-orig/index). news_type "xiangmu" marks a project, which opens
 * the project's own list; a non-empty topic list is shown as a horizontal strip.
 */
public class RspOriginBean implements MultiItemEntity {
    public String id;
    public String groupId;
    public String news_type = "";
    public String project_name;
    public String go_url;
    public String title;
    public String sources;
    public String thumb;
    public int is_self;
    public int is_collect;
    public String create_time;
    public String visit;
    public String comment;
    public String tags;
    public List<TopicEntity> topic;

    /**
     * 0 a topic strip, 2 a project, 1 any other entry.
     */
    @Override
    public int getItemType() {
        if (topic != null && !topic.isEmpty()) return 0;
        if ("xiangmu".equals(news_type)) return 2;
        return 1;
    }

    public static class TopicEntity {
        public String thumb;
        public String title;
        public String sources;
        public String create_time;
        public String visit;
        public String comment;
    }
}
