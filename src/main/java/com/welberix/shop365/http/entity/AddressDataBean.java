/*
 * Holds an address response: one address plus a list of addresses, each an AddressListBean. Only
 * AddressListBean can be written to and rebuilt from an Android Parcel, so single addresses can be
 * passed between components while the outer holder cannot. The address, area, city, phone and
 * province getters turn a missing value, or the literal word null or none in any case, into an
 * empty string. They store that empty string back in the field, so later reads and a later parcel
 * write see it too.
 */
package com.welberix.shop365.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AddressDataBean {
    private AddressListBean address;
    /**
     * Starts empty so a holder built with the no-arg constructor returns an empty list rather than
     * null.
     */
    private List<AddressListBean> addressList = new ArrayList<>();

    public AddressListBean getAddress() {
        return address;
    }

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    public static class AddressListBean implements Parcelable {
        /**
         * -1 stays when no id is assigned, for example on a bean made with the no-arg constructor.
         */
        private int id = -1;
        private String memberId;
        private String sname;
        private String address;
        private String phone;
        private String province;
        private String city;
        private String area;
        private String isDefault;

        public AddressListBean() {
        }

        public String getAddress() {
            // Concatenating with an empty string turns a null field into the text null, so one
            // check covers null and both words. A null field becomes null, upper-cased NULL,
            // matches, and the field is set to an empty string. A value of None becomes NONE and
            // is cleared the same way.
            String str = "" + address;
            if (str.toUpperCase().equals("NULL") || str.toUpperCase().equals("NONE")) {
                address = "";
            }
            return address;
        }

        public String getArea() {
            String str = "" + area;
            if (str.toUpperCase().equals("NULL") || str.toUpperCase().equals("NONE")) {
                area = "";
            }
            return area;
        }


        public String getCity() {
            String str = "" + city;
            if (str.toUpperCase().equals("NULL") || str.toUpperCase().equals("NONE")) {
                city = "";
            }
            return city;
        }

        public int getId() {
            return id;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public String getPhone() {
            String str = "" + phone;
            if (str.toUpperCase().equals("NULL") || str.toUpperCase().equals("NONE")) {
                phone = "";
            }
            return phone;
        }

        public String getProvince() {
            String str = "" + province;
            if (str.toUpperCase().equals("NULL") || str.toUpperCase().equals("NONE")) {
                province = "";
            }
            return province;
        }

        public String getSname() {
            return sname;
        }

        public static final Creator<AddressListBean> CREATOR = new Creator<AddressListBean>() {
            @Override
            public AddressListBean createFromParcel(Parcel in) {
                return new AddressListBean(in);
            }

            @Override
            public AddressListBean[] newArray(int size) {
                return new AddressListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Write order must match the Parcel constructor field for field. A new field has to be
            // added at the same position in both.
            parcel.writeInt(id);
            parcel.writeString(memberId);
            parcel.writeString(sname);
            parcel.writeString(address);
            parcel.writeString(phone);
            parcel.writeString(province);
            parcel.writeString(city);
            parcel.writeString(area);
            parcel.writeString(isDefault);
        }

        public AddressListBean(Parcel in) {
            id = in.readInt();
            memberId = in.readString();
            sname = in.readString();
            address = in.readString();
            phone = in.readString();
            province = in.readString();
            city = in.readString();
            area = in.readString();
            isDefault = in.readString();
        }
    }
}
