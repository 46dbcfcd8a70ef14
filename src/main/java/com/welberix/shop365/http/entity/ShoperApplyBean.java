/*
 * Collects an applicant's name, card number, card front and back values, province, city, county,
 * address and signature. Each field has a getter and a setter, and the bean passes between
 * components as a Parcel. All nine fields are strings, written and read in declaration order.
 */
package com.welberix.shop365.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShoperApplyBean implements Parcelable {
    /**
     * No field has a default, so each getter returns null until its setter runs or the bean is
     * rebuilt from a Parcel.
     */
    private String name;
    private String card_number;
    private String card_front;
    private String card_back;
    private String province;
    private String city;
    private String county;
    private String address;
    private String signature;

    public String getAddress() {
        return address;
    }

    public String getCardBack() {
        return card_back;
    }

    public String getCardFront() {
        return card_front;
    }

    public String getCardNumber() {
        return card_number;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getSignature() {
        return signature;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCardBack(String card_back) {
        this.card_back = card_back;
    }

    public void setCardFront(String card_front) {
        this.card_front = card_front;
    }

    public void setCardNumber(String card_number) {
        this.card_number = card_number;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine writeString calls in declaration order. A null string is allowed here and comes
        // back as null from readString.
        dest.writeString(this.name);
        dest.writeString(this.card_number);
        dest.writeString(this.card_front);
        dest.writeString(this.card_back);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.county);
        dest.writeString(this.address);
        dest.writeString(this.signature);
    }

    /**
     * Builds an empty bean to be filled field by field through the setters.
     */
    public ShoperApplyBean() {
    }

    /**
     * Reads the nine strings in the same order writeToParcel wrote them.
     */
    public ShoperApplyBean(Parcel in) {
        this.name = in.readString();
        this.card_number = in.readString();
        this.card_front = in.readString();
        this.card_back = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.county = in.readString();
        this.address = in.readString();
        this.signature = in.readString();
    }

    /**
     * Uses the qualified name Parcelable.Creator. It is the same type the other beans reach
     * through the inherited short name Creator.
     */
    public static final Parcelable.Creator<ShoperApplyBean> CREATOR = new Parcelable.Creator<ShoperApplyBean>() {
        @Override
        public ShoperApplyBean createFromParcel(Parcel source) {
            return new ShoperApplyBean(source);
        }

        @Override
        public ShoperApplyBean[] newArray(int size) {
            return new ShoperApplyBean[size];
        }
    };
}
