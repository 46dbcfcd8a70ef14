/*
 * One cart group: a day count, a pre-sale date string, a selection flag and the goods in it. The
 * whole group, goods included, can be written to and rebuilt from an Android Parcel. Each item is
 * parceled by GoodsInfoBean's own writeToParcel and CREATOR.
 */
package com.welberix.shop365.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CartDataBean implements Parcelable {
    private int day;
    private String predate;
    /**
     * Starts empty, but setList can replace it with any list, including null.
     */
    private List<GoodsInfoBean> list = new ArrayList<>();
    private boolean checked;

    public int getDay() {
        return day;
    }

    public List<GoodsInfoBean> getList() {
        return list;
    }

    public String getPredate() {
        return predate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setList(List<GoodsInfoBean> list) {
        this.list = list;
    }

    public void setPredate(String predate) {
        this.predate = predate;
    }

    public CartDataBean(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(day);
        parcel.writeString(predate);
        // A null list is written as a -1 count, and createTypedArrayList turns that back into
        // null, not an empty list.
        parcel.writeTypedList(list);
        // checked is sent as a byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        parcel.writeByte((byte) (checked ? 1 : 0));
    }

    public static final Creator<CartDataBean> CREATOR = new Creator<CartDataBean>() {
        @Override
        public CartDataBean createFromParcel(Parcel in) {
            return new CartDataBean(in);
        }

        @Override
        public CartDataBean[] newArray(int size) {
            return new CartDataBean[size];
        }
    };

    public CartDataBean(Parcel in){
        day = in.readInt();
        predate = in.readString();
        list = in.createTypedArrayList(GoodsInfoBean.CREATOR);
        checked = in.readByte() != 0;
    }
}
