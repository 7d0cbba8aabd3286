/*
 * Holds one news entry and serves as the row model of the news list, where getItemType picks one
 * of four row layouts from the content fields that are filled. It moves between screens as a
 * Parcelable. The Parcel constructor reads the fields back in writeToParcel's order, with pics as
 * a string list and album as a generic list of Serializable pictures.
 */
package com.beltatix.bigdata.mvp.model.rspbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A news item (/news/index, and the page's "linkOther" call). type_id 5 is a photo album,
 * cont_type 1 an article shown in the app, tags one of "new", "hot", "vip", "ads".
 */
public class InfoBean implements Parcelable, MultiItemEntity {
    public String id;
    public String groupId;
    public int is_collect;
    public int is_self;
    public String title;
    public String go_url;
    public String thumb;
    public String sources;
    public int type_id;
    public int cont_type;
    public String visit;
    public String comment;
    public String create_time;
    public String tags;
    public String video;
    public String three_url;
    public String duration;
    public List<String> pics;
    /**
     * Starts empty, and the Parcel constructor relies on that, because readList appends into this
     * list rather than creating one.
     */
    public List<DecPicBean.PicsEntity> album = new ArrayList<>();

    public InfoBean() {
    }

    /**
     * The row layout follows the content: 4 a video or an album (large picture), 3 pictures
     * (the first is shown), 2 one thumbnail, 1 text only.
     */
    @Override
    public int getItemType() {
        // Checks run from the richest content down and the first match wins: an entry with a video
        // and three pics is 4, one with type_id 6 and no video is 4, and one with empty pics and a
        // thumb is 2.
        if (!TextUtils.isEmpty(video) || type_id == 5 || type_id == 6) return 4;
        if (pics != null && !pics.isEmpty()) return 3;
        if (!TextUtils.isEmpty(thumb)) return 2;
        return 1;
    }

    /**
     * Field initializers run before this body, so album is already a fresh empty list when
     * readList fills it.
     */
    protected InfoBean(Parcel in) {
        id = in.readString();
        groupId = in.readString();
        is_collect = in.readInt();
        is_self = in.readInt();
        title = in.readString();
        go_url = in.readString();
        thumb = in.readString();
        sources = in.readString();
        type_id = in.readInt();
        cont_type = in.readInt();
        visit = in.readString();
        comment = in.readString();
        create_time = in.readString();
        tags = in.readString();
        video = in.readString();
        three_url = in.readString();
        duration = in.readString();
        // Pairs with writeStringList; a null pics list comes back as null, which getItemType
        // treats like an empty one.
        pics = in.createStringArrayList();
        in.readList(album, DecPicBean.PicsEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(groupId);
        dest.writeInt(is_collect);
        dest.writeInt(is_self);
        dest.writeString(title);
        dest.writeString(go_url);
        dest.writeString(thumb);
        dest.writeString(sources);
        dest.writeInt(type_id);
        dest.writeInt(cont_type);
        dest.writeString(visit);
        dest.writeString(comment);
        dest.writeString(create_time);
        dest.writeString(tags);
        dest.writeString(video);
        dest.writeString(three_url);
        dest.writeString(duration);
        dest.writeStringList(pics);
        // The pictures are Serializable, which writeList accepts.
        dest.writeList(album);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
        @Override
        public InfoBean createFromParcel(Parcel in) {
            return new InfoBean(in);
        }

        @Override
        public InfoBean[] newArray(int size) {
            return new InfoBean[size];
        }
    };
}
