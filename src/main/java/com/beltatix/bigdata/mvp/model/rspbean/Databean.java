/*
 * Flat record of one content item with int and string fields, made Parcelable so instances can
 * travel between Android components inside a Parcel. writeToParcel flattens the fields, and the
 * protected Parcel constructor reads them back in the same sequence. CREATOR is the entry point
 * Android uses to call that constructor. Getters and setters expose each field without checks, and
 * the public no-arg constructor leaves ints at 0 and strings null.
 */
package com.beltatix.bigdata.mvp.model.rspbean;

import android.os.Parcel;
import android.os.Parcelable;

public class Databean implements Parcelable {

    /**
     * The is_ fields mix types: is_collect, is_free and is_self are ints while is_pay is a String,
     * so each write and read call must match its field's type.
     */
    private int groupId;
    private int id;
    private int is_collect;
    private String go_url;
    private String title;
    private String tags;
    private String cate_name;
    private String summary;
    private String thumb;
    private String sources;
    private int is_free;
    private String visit;
    private String comment;
    private String is_pay;
    private String pay_num;
    private int is_self;

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public String getThree_url() {
        return three_url;
    }

    public void setThree_url(String three_url) {
        this.three_url = three_url;
    }

    /**
     * Declared after its accessors but an instance field like the rest; it comes last in the
     * Parcel sequence.
     */
    private String three_url;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getGo_url() {
        return go_url;
    }

    public void setGo_url(String go_url) {
        this.go_url = go_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSources() {
        return sources;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public String getVisit() {
        return visit;
    }

    public void setVisit(String visit) {
        this.visit = visit;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getPay_num() {
        return pay_num;
    }

    public void setPay_num(String pay_num) {
        this.pay_num = pay_num;
    }

    /**
     * Public so other code can build an empty instance and fill it through setters, since the
     * Parcel constructor is protected.
     */
    public Databean() {
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel stores values without names, so the reader must consume them in exactly this
        // order. is_collect goes before id here, unlike the declaration order; changing the order
        // on one side only would shift every later value into the wrong field.
        dest.writeInt(this.groupId);
        dest.writeInt(this.is_collect);
        dest.writeInt(this.id);
        // writeString accepts null and readString gives it back as null, so unset strings survive
        // the round trip.
        dest.writeString(this.go_url);
        dest.writeString(this.title);
        dest.writeString(this.tags);
        dest.writeString(this.cate_name);
        dest.writeString(this.summary);
        dest.writeString(this.thumb);
        dest.writeString(this.sources);
        dest.writeInt(this.is_free);
        dest.writeString(this.visit);
        dest.writeString(this.comment);
        dest.writeString(this.is_pay);
        dest.writeString(this.pay_num);
        dest.writeInt(this.is_self);
        dest.writeString(this.three_url);
    }

    /**
     * Mirrors writeToParcel step for step; a new field has to be added at the same position in
     * both methods.
     */
    protected Databean(Parcel in) {
        this.groupId = in.readInt();
        this.is_collect = in.readInt();
        this.id = in.readInt();
        this.go_url = in.readString();
        this.title = in.readString();
        this.tags = in.readString();
        this.cate_name = in.readString();
        this.summary = in.readString();
        this.thumb = in.readString();
        this.sources = in.readString();
        this.is_free = in.readInt();
        this.visit = in.readString();
        this.comment = in.readString();
        this.is_pay = in.readString();
        this.pay_num = in.readString();
        this.is_self = in.readInt();
        this.three_url = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate instances: createFromParcel delegates
     * to the Parcel constructor, and newArray returns a typed array of the requested size.
     */
    public static final Creator<Databean> CREATOR = new Creator<Databean>() {
        @Override
        public Databean createFromParcel(Parcel source) {
            return new Databean(source);
        }

        @Override
        public Databean[] newArray(int size) {
            return new Databean[size];
        }
    };
}
