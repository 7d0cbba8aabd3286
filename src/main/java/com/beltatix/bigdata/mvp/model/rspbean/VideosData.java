package com.beltatix.bigdata.mvp.model.rspbean;

import java.util.List;

/**
 * One page of videos (/video/index).
 */
public class VideosData {
    public List<VideoBean> list;
}
