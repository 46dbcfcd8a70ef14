/*
 * Carries a list of category entries, each with an id, a name, an icon, a usable string and three
 * doubles (start price, fee rate, coupon). The wrapper's constructor starts with an empty list, so
 * a bean built that way returns a non-null list from getLivingList. LivingListBean entries can
 * pass through a Parcel, where strings and doubles are interleaved in one fixed order shared by
 * writeToParcel and the Parcel constructor.
 */
package com.welberix.shop365.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LifeCateDataBean {


    private List<LivingListBean> living_list;

    /**
     * Starting with an empty list lets callers iterate at once instead of checking for null first.
     */
    public LifeCateDataBean() {
        this.living_list = new ArrayList<>();
    }

    public List<LivingListBean> getLivingList() {
        return living_list;
    }

    public static class LivingListBean implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        private String cate_id;
        private String cate_name;
        private String cate_icon;
        /**
         * The primitive doubles default to 0.0 when never set, so a zero price, rate or coupon
         * cannot be told apart from a missing one.
         */
        private double start_price;
        private String usable;
        private double lifefeerate;
        private double coupon;

        public LivingListBean() {
        }

        public String getCateIcon() {
            return cate_icon;
        }

        public String getCateId() {
            return cate_id;
        }

        public String getCateName() {
            return cate_name;
        }

        public double getCoupon() {
            return coupon;
        }

        public double getLifefeerate() {
            return lifefeerate;
        }

        public double getStartPrice() {
            return start_price;
        }

        public String getUsable() {
            return usable;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order mixes writeString and writeDouble. The reader must call readString and
            // readDouble at the same positions, because a double read where a string was written
            // misaligns every field after it.
            dest.writeString(this.cate_id);
            dest.writeString(this.cate_name);
            dest.writeString(this.cate_icon);
            dest.writeDouble(this.start_price);
            dest.writeString(this.usable);
            dest.writeDouble(this.lifefeerate);
            dest.writeDouble(this.coupon);
        }

        /**
         * Mirrors writeToParcel exactly: string, string, string, double, string, double, double.
         */
        public LivingListBean(Parcel in) {
            this.cate_id = in.readString();
            this.cate_name = in.readString();
            this.cate_icon = in.readString();
            this.start_price = in.readDouble();
            this.usable = in.readString();
            this.lifefeerate = in.readDouble();
            this.coupon = in.readDouble();
        }

        public static final Creator<LivingListBean> CREATOR = new Creator<LivingListBean>() {
            @Override
            public LivingListBean createFromParcel(Parcel source) {
                return new LivingListBean(source);
            }

            @Override
            public LivingListBean[] newArray(int size) {
                return new LivingListBean[size];
            }
        };
    }
}
