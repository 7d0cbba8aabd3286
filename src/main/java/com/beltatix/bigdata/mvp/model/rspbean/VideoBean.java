/*
 * Holds one video entry, with video as the stream URL, and passes it between screens as a
 * Parcelable. The Parcel constructor reads the eleven fields in the same order writeToParcel
 * writes them. The two ints, is_collect and is_self, sit at fixed slots between the strings.
 */
package com.beltatix.bigdata.mvp.model.rspbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video (/video/index, and the page's "linkOther" call); video is the stream URL.
 */
public class VideoBean implements Parcelable {
    public String id;
    public String groupId;
    public int is_collect;
    public String thumb;
    public String title;
    public String go_url;
    public String video;
    public int is_self;
    public String three_url;
    public String type;
    public String duration;

    public VideoBean() {
    }

    /**
     * A new field must be added at the same position here and in writeToParcel, or every value
     * after it is read from the wrong slot.
     */
    protected VideoBean(Parcel in) {
        id = in.readString();
        groupId = in.readString();
        is_collect = in.readInt();
        thumb = in.readString();
        title = in.readString();
        go_url = in.readString();
        video = in.readString();
        is_self = in.readInt();
        three_url = in.readString();
        type = in.readString();
        duration = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(groupId);
        dest.writeInt(is_collect);
        dest.writeString(thumb);
        dest.writeString(title);
        dest.writeString(go_url);
        dest.writeString(video);
        dest.writeInt(is_self);
        dest.writeString(three_url);
        dest.writeString(type);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel and Intent readers rebuild a VideoBean; newArray serves typed arrays.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
