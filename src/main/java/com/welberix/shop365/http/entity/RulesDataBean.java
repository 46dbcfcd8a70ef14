/*
 * Holds a list of rule items plus two strings, the next time and the next money, and the whole
 * object is Parcelable. The items themselves are Serializable rather than Parcelable. The list
 * goes through writeList and readList, and the two strings follow it in the same order on both
 * sides.
 */
package com.welberix.shop365.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RulesDataBean implements Parcelable {

    private List<RuleItemBean> list;
    private String next_time;
    private String next_money;

    public RulesDataBean() {
        this.list = new ArrayList<>();
    }

    public List<RuleItemBean> getList() {
        return list;
    }

    public String getNextMoney() {
        return next_money;
    }

    public String getNextTime() {
        return next_time;
    }

    /**
     * Serializable, so writeList can put the items into a Parcel and readList can read them back.
     */
    public static class RuleItemBean implements Serializable {

        private String day;

        public String getDay() {
            return day;
        }

        public String getMonth() {
            return month;
        }

        public double getRatio() {
            return ratio;
        }

        private String month;
        /**
         * ratio is a primitive double, so an item without a ratio reads as 0.0.
         */
        private double ratio;
        private String reason;

        /**
         * discount, id, multiple and reason have no getters here but are still carried when the
         * item is serialized.
         */
        private String discount;
        private String id;
        private String multiple;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records the element count and then each element with a type tag. RuleItemBean
        // elements go through Java serialization, so they need no CREATOR. A null list is written
        // as a count of -1.
        dest.writeList(this.list);
        dest.writeString(this.next_time);
        dest.writeString(this.next_money);
    }

    public RulesDataBean(Parcel in) {
        // readList appends to an existing list and does not create one, so a fresh list must be in
        // place first.
        this.list = new ArrayList<RuleItemBean>();
        // The class loader passed here lets readList resolve RuleItemBean while deserializing the
        // items.
        in.readList(this.list, RuleItemBean.class.getClassLoader());
        this.next_time = in.readString();
        this.next_money = in.readString();
    }

    public static final Creator<RulesDataBean> CREATOR = new Creator<RulesDataBean>() {
        @Override
        public RulesDataBean createFromParcel(Parcel source) {
            return new RulesDataBean(source);
        }

        @Override
        public RulesDataBean[] newArray(int size) {
            return new RulesDataBean[size];
        }
    };
}
