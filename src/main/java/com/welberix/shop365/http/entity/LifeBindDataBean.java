/*
 * Holds a list of bound entries, each with binding, category, company and door-number strings, and
 * lets an entry travel through an Android Parcel. Only the nested ComListBean is Parcelable, not
 * the outer class. Its writeToParcel and its Parcel constructor handle the same seven strings in
 * the same order, so the two must be edited together. No code in this class sets com_list, and
 * getComList hands back the live list rather than a copy.
 */
package com.welberix.shop365.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LifeBindDataBean {

    /**
     * No constructor here initialises this field, so getComList returns null unless the field is
     * filled from outside this class.
     */
    private List<ComListBean> com_list;

    public List<ComListBean> getComList() {
        return com_list;
    }

    public static class ComListBean implements Parcelable {
        @Override
        public int describeContents() {
            // Returning 0 means none of the flattened fields is a file descriptor.
            return 0;
        }

        private String binding_id;
        private String cate_id;
        private String cate_icon;
        private String cate_name;
        private String company_id;
        private String company_name;
        private String door_no;

        public ComListBean() {
        }

        public String getBindingId() {
            return binding_id;
        }

        public String getCateIcon() {
            return cate_icon;
        }

        public String getCateName() {
            return cate_name;
        }

        public String getCompanyName() {
            return company_name;
        }

        public String getDoorNo() {
            return door_no;
        }

        public void setBindingId(String binding_id) {
            this.binding_id = binding_id;
        }

        public void setCompanyName(String company_name) {
            this.company_name = company_name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A Parcel stores values without field names, so the Parcel constructor must read
            // these strings back in exactly this order.
            dest.writeString(this.binding_id);
            dest.writeString(this.cate_id);
            dest.writeString(this.cate_icon);
            dest.writeString(this.cate_name);
            dest.writeString(this.company_id);
            dest.writeString(this.company_name);
            dest.writeString(this.door_no);
        }

        /**
         * Reads the seven strings in writeToParcel's order; a swapped pair would silently put,
         * say, the category name into the icon field. cate_id and company_id are restored even
         * though no getter exposes them.
         */
        public ComListBean(Parcel in) {
            this.binding_id = in.readString();
            this.cate_id = in.readString();
            this.cate_icon = in.readString();
            this.cate_name = in.readString();
            this.company_id = in.readString();
            this.company_name = in.readString();
            this.door_no = in.readString();
        }

        /**
         * The platform rebuilds entries through this public static field, which must keep the name
         * CREATOR.
         */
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
