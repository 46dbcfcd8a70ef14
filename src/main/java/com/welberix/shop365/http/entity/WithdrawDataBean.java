/*
 * Holds a user name with balance and frozen-amount pairs for usdt, point, coupon and storage, plus
 * fee, between_fee and minValue, and passes them as a Parcel. fee and minValue are stored as
 * strings while the amounts are doubles, so callers must parse those two before any arithmetic.
 * All twelve fields are written and read in declaration order.
 */
package com.welberix.shop365.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WithdrawDataBean implements Parcelable {
    private String username;
    private double usdt;
    private double usdtFreezing;
    private double point;
    private double pointFreezing;
    private double coupon;
    private double couponFreezing;
    /**
     * Unlike between_fee, which is a double, fee and minValue are strings and may be null on a
     * fresh bean.
     */
    private String fee;
    private double between_fee;
    private String minValue;
    /**
     * The double amounts default to 0.0 when never set, so zero cannot be told apart from a
     * missing value.
     */
    private double storage;
    private double storageFreezing;

    public WithdrawDataBean() {
    }

    public double getBetweenFee() {
        return between_fee;
    }

    public double getCoupon() {
        return coupon;
    }

    public double getCouponFreezing() {
        return couponFreezing;
    }

    public String getFee() {
        return fee;
    }

    public String getMinValue() {
        return minValue;
    }

    public double getPoint() {
        return point;
    }

    public double getStorage() {
        return storage;
    }

    public double getStorageFreezing() {
        return storageFreezing;
    }

    public double getUsdt() {
        return usdt;
    }

    public double getUsdtFreezing() {
        return usdtFreezing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Doubles and strings are interleaved, so the reader must use the matching read type at
        // every position.
        dest.writeString(this.username);
        dest.writeDouble(this.usdt);
        dest.writeDouble(this.usdtFreezing);
        dest.writeDouble(this.point);
        dest.writeDouble(this.pointFreezing);
        dest.writeDouble(this.coupon);
        dest.writeDouble(this.couponFreezing);
        dest.writeString(this.fee);
        dest.writeDouble(this.between_fee);
        dest.writeString(this.minValue);
        dest.writeDouble(this.storage);
        dest.writeDouble(this.storageFreezing);
    }

    /**
     * Reads the twelve values in writeToParcel's order. The string reads for fee and minValue each
     * sit between double reads.
     */
    public WithdrawDataBean(Parcel in) {
        this.username = in.readString();
        this.usdt = in.readDouble();
        this.usdtFreezing = in.readDouble();
        this.point = in.readDouble();
        this.pointFreezing = in.readDouble();
        this.coupon = in.readDouble();
        this.couponFreezing = in.readDouble();
        this.fee = in.readString();
        this.between_fee = in.readDouble();
        this.minValue = in.readString();
        this.storage = in.readDouble();
        this.storageFreezing = in.readDouble();
    }

    public static final Creator<WithdrawDataBean> CREATOR = new Creator<WithdrawDataBean>() {
        @Override
        public WithdrawDataBean createFromParcel(Parcel source) {
            return new WithdrawDataBean(source);
        }

        @Override
        public WithdrawDataBean[] newArray(int size) {
            return new WithdrawDataBean[size];
        }
    };
}
