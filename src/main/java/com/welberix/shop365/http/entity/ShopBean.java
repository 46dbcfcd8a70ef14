/*
 * Describes one shop and moves it between components as a Parcel: owner name, contact, address
 * parts, id, slogan, class, image and text lists, permit and certificate links, coordinates,
 * distance, signature, opening times, starting price and linked communities. Setters store and
 * getters return the live field objects, so lists passed in or handed out are shared, not copied.
 * writeToParcel and the Parcel constructor walk the 24 fields in one fixed order. The nested
 * ShopComBean list is written with writeTypedList and rebuilt through ShopComBean.CREATOR.
 */
package com.welberix.shop365.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopBean implements Parcelable {
    private String username;
    private String shopName;
    private String shopPhone;
    private String shopAddress;
    private String shopProvince;
    private String shopCity;
    private String shopArea;
    /**
     * "-1" is the id of a bean made with the no-argument constructor. A bean read from a Parcel
     * takes whatever id was written, including null.
     */
    private String shopId = "-1";
    private String Slogan;
    private String shopClass;
    private String shopClassId;
    /**
     * The three string lists and permitUrl start non-null, but the setters accept null. A null
     * list also comes back from a Parcel round trip as null, so callers cannot rely on these
     * defaults.
     */
    private List<String> thumbnails = new ArrayList<>();
    private List<String> contents = new ArrayList<>();
    private String permitUrl = "";
    private List<String> certificateList = new ArrayList<>();
    private String localX;
    private String localY;
    private String distance;
    private String distanceString;
    private String signature;
    private String start_time;
    private String end_time;
    private double start_price;
    /**
     * This field is not initialised, so getCommunityName returns null on a fresh bean.
     * writeTypedList writes a null list as a count of -1, and createTypedArrayList then gives back
     * null.
     */
    private List<ShopComBean> community_name;

    /**
     * Pairs a community name with its community id. It travels inside the parent's Parcel through
     * writeTypedList.
     */
    public static class ShopComBean implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        private String name;
        private String community_id;

        public ShopComBean() {
        }

        public String getCommunityId() {
            return community_id;
        }

        public String getName() {
            return name;
        }

        public void setCommunityId(String community_id) {
            this.community_id = community_id;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.community_id);
        }

        public ShopComBean(Parcel in) {
            this.name = in.readString();
            this.community_id = in.readString();
        }

        public static final Creator<ShopComBean> CREATOR = new Creator<ShopComBean>() {
            @Override
            public ShopComBean createFromParcel(Parcel source) {
                return new ShopComBean(source);
            }

            @Override
            public ShopComBean[] newArray(int size) {
                return new ShopComBean[size];
            }
        };
    }

    public ShopBean() {
    }

    public void setShopClass(String shopClass) {
        this.shopClass = shopClass;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public void setShopProvince(String shopProvince) {
        this.shopProvince = shopProvince;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSlogan(String slogan) {
        // The field is spelled Slogan with a capital S, so the lowercase parameter does not shadow
        // it and the assignment needs no "this".
        Slogan = slogan;
    }

    public void setThumbnails(List<String> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public List<String> getCertificateList() {
        return certificateList;
    }

    public List<ShopComBean> getCommunityName() {
        return community_name;
    }

    public List<String> getContents() {
        return contents;
    }

    public String getDistanceString() {
        return distanceString;
    }

    public String getEndTime() {
        return end_time;
    }

    public String getPermitUrl() {
        return permitUrl;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopArea() {
        return shopArea;
    }

    public String getShopCity() {
        return shopCity;
    }

    public String getShopClass() {
        return shopClass;
    }

    public String getShopClassId() {
        return shopClassId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public String getShopProvince() {
        return shopProvince;
    }

    public String getSignature() {
        return signature;
    }

    public String getSlogan() {
        return Slogan;
    }

    public double getStartPrice() {
        return start_price;
    }

    public String getStartTime() {
        return start_time;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public void setCertificateList(List<String> certificateList) {
        this.certificateList = certificateList;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public void setPermitUrl(String permitUrl) {
        this.permitUrl = permitUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.shopName);
        dest.writeString(this.shopPhone);
        dest.writeString(this.shopAddress);
        dest.writeString(this.shopProvince);
        dest.writeString(this.shopCity);
        dest.writeString(this.shopArea);
        dest.writeString(this.shopId);
        dest.writeString(this.Slogan);
        dest.writeString(this.shopClass);
        dest.writeString(this.shopClassId);
        // writeStringList stores the list size followed by each string. The Parcel constructor
        // reads this back with createStringArrayList, which builds a new ArrayList.
        dest.writeStringList(this.thumbnails);
        dest.writeStringList(this.contents);
        dest.writeString(this.permitUrl);
        dest.writeStringList(this.certificateList);
        dest.writeString(this.localX);
        dest.writeString(this.localY);
        dest.writeString(this.distance);
        dest.writeString(this.distanceString);
        dest.writeString(this.signature);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        // start_price is the only primitive field. It sits between end_time and the community
        // list, so it must be read with readDouble at exactly that point.
        dest.writeDouble(this.start_price);
        // Each ShopComBean is written through its own writeToParcel, so the reader must rebuild
        // them with ShopComBean.CREATOR.
        dest.writeTypedList(this.community_name);
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopArea(String shopArea) {
        this.shopArea = shopArea;
    }

    public void setShopCity(String shopCity) {
        this.shopCity = shopCity;
    }

    /**
     * Reads back writeToParcel's exact sequence: eleven strings, two string lists, a string, a
     * string list, seven strings, a double and the typed list. A new field must be added at the
     * same position in both methods.
     */
    public ShopBean(Parcel in) {
        this.username = in.readString();
        this.shopName = in.readString();
        this.shopPhone = in.readString();
        this.shopAddress = in.readString();
        this.shopProvince = in.readString();
        this.shopCity = in.readString();
        this.shopArea = in.readString();
        this.shopId = in.readString();
        this.Slogan = in.readString();
        this.shopClass = in.readString();
        this.shopClassId = in.readString();
        // The list read here replaces the field's initial empty list with a newly built one, or
        // with null if null was written.
        this.thumbnails = in.createStringArrayList();
        this.contents = in.createStringArrayList();
        this.permitUrl = in.readString();
        this.certificateList = in.createStringArrayList();
        this.localX = in.readString();
        this.localY = in.readString();
        this.distance = in.readString();
        this.distanceString = in.readString();
        this.signature = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.start_price = in.readDouble();
        this.community_name = in.createTypedArrayList(ShopComBean.CREATOR);
    }

    public static final Creator<ShopBean> CREATOR = new Creator<ShopBean>() {
        @Override
        public ShopBean createFromParcel(Parcel source) {
            return new ShopBean(source);
        }

        @Override
        public ShopBean[] newArray(int size) {
            return new ShopBean[size];
        }
    };
}
