/*
 * Wraps a user's bank details in UserInfoBean, read through getUserInfo, which can be written to
 * and rebuilt from an Android Parcel. The username is carried in the parcel although no getter
 * exposes it.
 */
package com.welberix.shop365.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BankBean {
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserInfoBean implements Parcelable {
        private String username;
        private String name;
        private String bankName;
        private String bankArea;
        /**
         * Empty by default, so getBankCard returns an empty string, not null, on a bean built with
         * the no-arg constructor. The Parcel constructor replaces it with whatever was written,
         * which can be null.
         */
        private String bankCard = "";

        public UserInfoBean() {
        }

        public String getBankArea() {
            return bankArea;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getBankName() {
            return bankName;
        }

        public String getName() {
            return name;
        }

        public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
            @Override
            public UserInfoBean createFromParcel(Parcel in) {
                return new UserInfoBean(in);
            }

            @Override
            public UserInfoBean[] newArray(int size) {
                return new UserInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Order here must match the Parcel constructor exactly.
            parcel.writeString(username);
            parcel.writeString(name);
            parcel.writeString(bankName);
            parcel.writeString(bankArea);
            parcel.writeString(bankCard);
        }

        public UserInfoBean(Parcel in) {
            username = in.readString();
            name = in.readString();
            bankName = in.readString();
            bankArea = in.readString();
            bankCard = in.readString();
        }
    }
}
