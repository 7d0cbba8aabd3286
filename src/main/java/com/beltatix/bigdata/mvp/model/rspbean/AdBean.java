package com.beltatix.bigdata.mvp.model.rspbean;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads of one position (/ads/getadvsource). Callers use the first entry and its images.
 */
public class AdBean {
    public List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        public String title;
        public List<ImagesEntity> images = new ArrayList<>();

        public List<ImagesEntity> getImages() {
            return images;
        }

        /**
         * img_path is a server path (see Apputils.getImgUrl). imgdrawable is a local drawable
         * used for a placeholder page, never sent by the server.
         */
        public static class ImagesEntity {
            public String img_path;
            public String go_url;
            public int imgdrawable;
        }
    }
}
