/*
 * Carries a community record, read through getComInfo. Its ComInfoBean holds shop, community and
 * dwelling text fields plus a list of ShopBean.ShopComBean entries. ComInfoBean can be written to
 * and rebuilt from an Android Parcel, nested list included, so it can be passed between
 * components.
 */
package com.welberix.shop365.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommunityDataBean {
    private ComInfoBean com_info;

    public ComInfoBean getComInfo() {
        return com_info;
    }

    public static class ComInfoBean implements Parcelable {
        private String shop_id;
        private String shop_name;
        /**
         * Preset display name used when nothing replaces it. The Parcel constructor always
         * overwrites it with the written value, null included.
         */
        private String com_name = "其他";
        private String com_id;
        private String building_no;
        private String unit;
        private String level;
        private String house_number;
        private String name;
        private List<ShopBean.ShopComBean> com_list;

        public ComInfoBean() {
        }

        public String getBuildingNo() {
            return building_no;
        }

        public String getComId() {
            return com_id;
        }

        public List<ShopBean.ShopComBean> getComList() {
            return com_list;
        }

        public String getComName() {
            return com_name;
        }

        public String getHouseNumber() {
            return house_number;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getShopId() {
            return shop_id;
        }

        public String getShopName() {
            return shop_name;
        }

        public String getUnit() {
            return unit;
        }

        public static final Creator<ComInfoBean> CREATOR = new Creator<ComInfoBean>() {
            @Override
            public ComInfoBean createFromParcel(Parcel in) {
                return new ComInfoBean(in);
            }

            @Override
            public ComInfoBean[] newArray(int size) {
                return new ComInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Strings are written in declaration order, and the Parcel constructor reads them back
            // in the same order. Any change must be made to both methods.
            parcel.writeString(shop_id);
            parcel.writeString(shop_name);
            parcel.writeString(com_name);
            parcel.writeString(com_id);
            parcel.writeString(building_no);
            parcel.writeString(unit);
            parcel.writeString(level);
            parcel.writeString(house_number);
            parcel.writeString(name);
            // The nested list is written with writeTypedList, so it must be read back with
            // createTypedArrayList and the element type's CREATOR, as the constructor does. A null
            // list round-trips as null.
            parcel.writeTypedList(com_list);
        }

        public ComInfoBean(Parcel in) {
            shop_id = in.readString();
            shop_name = in.readString();
            com_name = in.readString();
            com_id = in.readString();
            building_no = in.readString();
            unit = in.readString();
            level = in.readString();
            house_number = in.readString();
            name = in.readString();
            com_list = in.createTypedArrayList(ShopBean.ShopComBean.CREATOR);
        }
    }
}
