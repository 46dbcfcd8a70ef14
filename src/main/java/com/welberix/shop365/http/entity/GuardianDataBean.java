/*
 * Holds a list of guardian records, each carrying card, picture, certificate and holder text
 * fields plus a type. GuardianListBean implements the picker library's IPickerViewData, so a
 * picker can list the entries by their card name. It can also be written to and rebuilt from an
 * Android Parcel for passing between components.
 */
package com.welberix.shop365.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class GuardianDataBean {
    /**
     * Starts empty, so getGuardianList returns an empty list rather than null on a holder built
     * with the no-arg constructor.
     */
    private List<GuardianListBean> guardian_list = new ArrayList<>();

    public List<GuardianListBean> getGuardianList() {
        return guardian_list;
    }

    /**
     * Can be shown by the picker through the picker item interface (IPickerViewData) and passed between components as a Parcelable.
     */
    public static class GuardianListBean implements IPickerViewData, Parcelable {
        private String type;
        private String card_name;
        private String card_pic_one;
        private String card_pic_two;
        private String name;
        private String card_number;
        private String card_type;
        private String cert_home;
        private String cert_inner;

        public GuardianListBean() {

        }

        @Override
        public String getPickerViewText() {
            // Picker rows are labelled with card_name, not with name or type.
            return card_name;
        }

        public String getCardName() {
            return card_name;
        }

        public String getCardNumber() {
            return card_number;
        }

        public String getCardPicOne() {
            return card_pic_one;
        }

        public String getCardPicTwo() {
            return card_pic_two;
        }

        public String getCardType() {
            return card_type;
        }

        public String getCertHome() {
            return cert_home;
        }

        public String getCertInner() {
            return cert_inner;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        /**
         * Android uses CREATOR to rebuild a GuardianListBean from a parcel, for example from an
         * Intent extra or a typed list. It delegates to the Parcel constructor.
         */
        public static final Creator<GuardianListBean> CREATOR = new Creator<GuardianListBean>() {
            @Override
            public GuardianListBean createFromParcel(Parcel in) {
                return new GuardianListBean(in);
            }

            @Override
            public GuardianListBean[] newArray(int size) {
                return new GuardianListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // All nine fields are strings written in declaration order, and the Parcel constructor
            // reads them in the same order. A field added to one method must be added at the same
            // place in the other.
            parcel.writeString(type);
            parcel.writeString(card_name);
            parcel.writeString(card_pic_one);
            parcel.writeString(card_pic_two);
            parcel.writeString(name);
            parcel.writeString(card_number);
            parcel.writeString(card_type);
            parcel.writeString(cert_home);
            parcel.writeString(cert_inner);
        }

        public GuardianListBean(Parcel in) {
            type = in.readString();
            card_name = in.readString();
            card_pic_one = in.readString();
            card_pic_two = in.readString();
            name = in.readString();
            card_number = in.readString();
            card_type = in.readString();
            cert_home = in.readString();
            cert_inner = in.readString();
        }
    }
}
