package com.beltatix.bigdata.mvp.model.rspbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A collected or recently viewed item (/member-collect/index, /member-log/index): item id of
 * content group table_id, with the item itself in json_content.
 */
public class CollectionBean implements MultiItemEntity {
    public int id;
    // 1 new house, 8 second-hand, 9 rent; other groups are news or videos.
    public int table_id;
    public int is_collect;
    public String create_time;
    public JsonContentEntity json_content = new JsonContentEntity();

    /**
     * 0 a news or video entry, 1 to 3 new, second-hand and rental houses.
     */
    @Override
    public int getItemType() {
        switch (table_id) {
            case 1:
                return 1;
            case 8:
                return 2;
            case 9:
                return 3;
            default:
                return 0;
        }
    }

    public VideoBean collect2Videobean() {
        VideoBean bean = new VideoBean();
        bean.id = String.valueOf(id);
        bean.groupId = String.valueOf(table_id);
        bean.is_collect = is_collect;
        bean.thumb = json_content.thumb;
        bean.title = json_content.title;
        bean.go_url = json_content.go_url;
        bean.video = json_content.video;
        bean.is_self = json_content.is_self;
        bean.three_url = json_content.three_url;
        return bean;
    }

    public InfoBean collect2Infobean() {
        InfoBean bean = new InfoBean();
        bean.id = String.valueOf(id);
        bean.groupId = String.valueOf(table_id);
        bean.is_collect = is_collect;
        bean.is_self = json_content.is_self;
        bean.title = json_content.title;
        bean.go_url = json_content.go_url;
        bean.thumb = json_content.thumb;
        bean.sources = json_content.sources;
        bean.three_url = json_content.three_url;
        return bean;
    }

    public HomeBean collect2hoursebean() {
        HomeBean bean = new HomeBean();
        bean.id = id;
        bean.groupId = table_id;
        bean.is_collect = is_collect;
        bean.name = json_content.name;
        bean.go_url = json_content.go_url;
        bean.three_url = json_content.three_url;
        bean.thumb = json_content.thumb;
        bean.sources = json_content.sources;
        bean.region = json_content.region;
        bean.address = json_content.address;
        bean.area = json_content.area;
        bean.visit = json_content.visit;
        bean.price = json_content.price;
        bean.total_price = json_content.total_price;
        bean.layout = json_content.layout;
        bean.house_orien = json_content.house_orien;
        bean.house_name = json_content.house_name;
        bean.rent_type = json_content.rent_type;
        bean.house_tags = json_content.house_tags;
        return bean;
    }

    /**
     * The item's own fields: a news item or video uses title, thumb, video, go_url and
     * three_url; a house the others. rent_type stays null for houses that are not rentals.
     */
    public static class JsonContentEntity {
        public String title;
        public String thumb;
        public String video;
        public String go_url;
        public String three_url;
        public String sources;
        public int is_self;
        public String name;
        public String house_name;
        public String region;
        public String address;
        public String area;
        public String visit;
        public String price;
        public String total_price;
        public String layout;
        public String house_orien;
        public String rent_type;
        public List<HomeBean.HouseTagsEntity> house_tags = new ArrayList<>();
    }
}
