package com.beltatix.bigdata.mvp.model.rspbean;

import java.io.Serializable;
import java.util.List;

/**
 * A decoration picture set (/deco/index). The pictures go to the preview as a Serializable list.
 */
public class DecPicBean {
    public String thumb;
    public String title;
    public String sources;
    public List<PicsEntity> pics;

    public static class PicsEntity implements Serializable {
        public String thumb;
    }
}
