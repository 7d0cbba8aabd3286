/*
 * Describes one house as the server sends it, and also serves as the row model of the home list
 * through getItemType. A bean made with the String constructor carries a section label and becomes
 * a header row, whatever its other fields hold. Beans move between screens as a Parcelable: the
 * Parcel constructor reads the fields back in exactly the order writeToParcel writes them, and the
 * nested tag list goes through HouseTagsEntity.CREATOR.
 */
package com.beltatix.bigdata.mvp.model.rspbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A house: list rows, detail pages and map markers. A bean built with a section label is a
 * section header row of the home list instead.
 */
public class HomeBean implements Parcelable, MultiItemEntity {
    /**
     * Row types returned by getItemType; multi-type adapters key their layouts on these values, so
     * they must stay distinct.
     */
    public static final int TYPE_SECTION = 0;
    public static final int TYPE_NEW = 1;
    public static final int TYPE_OLD = 2;
    public static final int TYPE_RENT = 3;

    public int id;
    // Content group: 1 new house, 8 second-hand, 9 rent (also the table_id of comments).
    public int groupId;
    public String name;
    public String go_url;
    public String three_url;
    public String thumb;
    public String sources;
    public int is_collect;
    public String region;
    public String address;
    public String area;
    public String visit;
    public String price;
    public String total_price;
    public String layout;
    public String house_orien;
    public String house_name;
    // "entire" or "share" for rentals.
    public String rent_type = "";
    /**
     * Starts empty so a bean built locally has a list to read, but a Parcel round trip of a null
     * list gives back null, not this empty default.
     */
    public List<HouseTagsEntity> house_tags = new ArrayList<>();
    // Map replies: "region" for an area bubble, "house" for a house marker.
    public String map_level = "";
    public String sum;
    public double lat;
    public double lon;
    public String region_id;
    // Local only: the label of a section header row.
    public String section;

    public HomeBean() {
    }

    /**
     * Builds a header row: a non-null section makes getItemType return TYPE_SECTION before groupId
     * is looked at.
     */
    public HomeBean(String section) {
        this.section = section;
    }

    /**
     * 0 for a section header; otherwise by groupId: 1 new, 9 rent, anything else second-hand.
     */
    @Override
    public int getItemType() {
        // The section check comes first, so HomeBean("Hot") is a header even when groupId is 9;
        // with section null, a groupId of 8 or 0 falls through to TYPE_OLD.
        if (section != null) return TYPE_SECTION;
        if (groupId == 1) return TYPE_NEW;
        if (groupId == 9) return TYPE_RENT;
        return TYPE_OLD;
    }

    /**
     * Reads field for field in writeToParcel's order; a new field must go at the same place in
     * both, or every later value is read from the wrong slot.
     */
    protected HomeBean(Parcel in) {
        id = in.readInt();
        groupId = in.readInt();
        name = in.readString();
        go_url = in.readString();
        three_url = in.readString();
        thumb = in.readString();
        sources = in.readString();
        is_collect = in.readInt();
        region = in.readString();
        address = in.readString();
        area = in.readString();
        visit = in.readString();
        price = in.readString();
        total_price = in.readString();
        layout = in.readString();
        house_orien = in.readString();
        house_name = in.readString();
        rent_type = in.readString();
        // Pairs with writeTypedList; a null list is written as a marker and comes back as null
        // rather than as an empty list.
        house_tags = in.createTypedArrayList(HouseTagsEntity.CREATOR);
        map_level = in.readString();
        sum = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
        region_id = in.readString();
        // section is parcelled too, so a header row stays a header after crossing screens.
        section = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(groupId);
        dest.writeString(name);
        dest.writeString(go_url);
        dest.writeString(three_url);
        dest.writeString(thumb);
        dest.writeString(sources);
        dest.writeInt(is_collect);
        dest.writeString(region);
        dest.writeString(address);
        dest.writeString(area);
        dest.writeString(visit);
        dest.writeString(price);
        dest.writeString(total_price);
        dest.writeString(layout);
        dest.writeString(house_orien);
        dest.writeString(house_name);
        dest.writeString(rent_type);
        dest.writeTypedList(house_tags);
        dest.writeString(map_level);
        dest.writeString(sum);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(region_id);
        dest.writeString(section);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Rebuilds beans for Parcel readers, such as Intent extras; newArray serves typed arrays.
     */
    public static final Creator<HomeBean> CREATOR = new Creator<HomeBean>() {
        @Override
        public HomeBean createFromParcel(Parcel in) {
            return new HomeBean(in);
        }

        @Override
        public HomeBean[] newArray(int size) {
            return new HomeBean[size];
        }
    };

    /**
     * A tag chip; color must be a colour string Color.parseColor accepts, e.g. "#4cb050".
     */
    public static class HouseTagsEntity implements Parcelable {
        public String color;
        public String tag_name;

        public HouseTagsEntity() {
        }

        /**
         * Reads color and then tag_name, the order writeToParcel writes them.
         */
        protected HouseTagsEntity(Parcel in) {
            color = in.readString();
            tag_name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(color);
            dest.writeString(tag_name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<HouseTagsEntity> CREATOR = new Creator<HouseTagsEntity>() {
            @Override
            public HouseTagsEntity createFromParcel(Parcel in) {
                return new HouseTagsEntity(in);
            }

            @Override
            public HouseTagsEntity[] newArray(int size) {
                return new HouseTagsEntity[size];
            }
        };
    }
}
