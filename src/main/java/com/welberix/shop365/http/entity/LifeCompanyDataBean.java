/*
 * Holds a list of company entries, each with an id and a name, and starts that list empty. Each
 * entry can be sent through a Parcel by writing and reading its two strings in a shared order.
 */
package com.welberix.shop365.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LifeCompanyDataBean {


    private List<ComListBean> com_list;

    public LifeCompanyDataBean() {
        this.com_list = new ArrayList<>();
    }

    public List<ComListBean> getComList() {
        return com_list;
    }

    public static class ComListBean implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        private String com_name;
        private String id;

        public ComListBean() {
        }

        public String getComName() {
            return com_name;
        }

        public String getId() {
            return id;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // id is written first even though com_name is declared first. What matters is only
            // that the Parcel constructor reads the strings in this same order.
            dest.writeString(this.id);
            dest.writeString(this.com_name);
        }

        /**
         * Reads id and then com_name, matching the order writeToParcel used.
         */
        public ComListBean(Parcel in) {
            this.id = in.readString();
            this.com_name = in.readString();
        }

        public static final Creator<ComListBean> CREATOR = new Creator<ComListBean>() {
            @Override
            public ComListBean createFromParcel(Parcel source) {
                return new ComListBean(source);
            }

            @Override
            public ComListBean[] newArray(int size) {
                return new ComListBean[size];
            }
        };
    }
}
