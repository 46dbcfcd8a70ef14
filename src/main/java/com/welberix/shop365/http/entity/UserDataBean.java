/*
 * Wraps one user record whose nested UserInfoBean carries a name, several balances with their
 * frozen parts, level values, flags and a few strings. The outer class never sets userInfo, so
 * getUserInfo returns null unless the field is filled from outside this class. UserInfoBean goes
 * through a Parcel as 18 values of three kinds (strings, ints and doubles), interleaved.
 * writeToParcel and the Parcel constructor list them in matching order.
 */
package com.welberix.shop365.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDataBean {


    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserInfoBean implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        private String username;
        private double usdt;
        /**
         * The int fields default to 0 and the doubles to 0.0 on a bean built with the no-argument
         * constructor.
         */
        private int level;
        private double usdtFreezing;
        /**
         * username, isShop, erc, trc, shopLevel, point, couponFreezing, pointFreezing and interest
         * have no getters here. They are still carried through the Parcel.
         */
        private int isShop;
        private String erc;
        private String trc;
        private String icon;
        private int shopLevel;
        private double point;
        private double coupon;
        private double couponFreezing;
        private double pointFreezing;
        private double storage;
        private double storage_freezing;
        private String interest;
        private int guardian;
        private double only_fee;

        public UserInfoBean() {
        }

        public double getCoupon() {
            return coupon;
        }

        public int getGuardian() {
            return guardian;
        }

        public String getIcon() {
            return icon;
        }

        public int getLevel() {
            return level;
        }

        public double getOnlyFee() {
            return only_fee;
        }

        public double getStorage() {
            return storage;
        }

        public double getStorageFreezing() {
            return storage_freezing;
        }

        public double getUsdt() {
            return usdt;
        }

        public double getUsdtFreezing() {
            return usdtFreezing;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each write must match the read at the same position: readString for writeString,
            // readInt for writeInt and readDouble for writeDouble. A single mismatch shifts every
            // later field.
            dest.writeString(this.username);
            dest.writeDouble(this.usdt);
            dest.writeInt(this.level);
            dest.writeDouble(this.usdtFreezing);
            dest.writeInt(this.isShop);
            dest.writeString(this.erc);
            dest.writeString(this.trc);
            dest.writeString(this.icon);
            dest.writeInt(this.shopLevel);
            dest.writeDouble(this.point);
            dest.writeDouble(this.coupon);
            dest.writeDouble(this.couponFreezing);
            dest.writeDouble(this.pointFreezing);
            dest.writeDouble(this.storage);
            dest.writeDouble(this.storage_freezing);
            dest.writeString(this.interest);
            dest.writeInt(this.guardian);
            dest.writeDouble(this.only_fee);
        }

        /**
         * Makes the same 18 reads in the same order. For example, level is third and read with
         * readInt, and usdtFreezing is fourth and read with readDouble.
         */
        public UserInfoBean(Parcel in) {
            this.username = in.readString();
            this.usdt = in.readDouble();
            this.level = in.readInt();
            this.usdtFreezing = in.readDouble();
            this.isShop = in.readInt();
            this.erc = in.readString();
            this.trc = in.readString();
            this.icon = in.readString();
            this.shopLevel = in.readInt();
            this.point = in.readDouble();
            this.coupon = in.readDouble();
            this.couponFreezing = in.readDouble();
            this.pointFreezing = in.readDouble();
            this.storage = in.readDouble();
            this.storage_freezing = in.readDouble();
            this.interest = in.readString();
            this.guardian = in.readInt();
            this.only_fee = in.readDouble();
        }

        public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
            @Override
            public UserInfoBean createFromParcel(Parcel source) {
                return new UserInfoBean(source);
            }

            @Override
            public UserInfoBean[] newArray(int size) {
                return new UserInfoBean[size];
            }
        };
    }
}
