/*
 * Holds a friend count and a list of friend entries, each of which can be passed between Android
 * components through a Parcel. FriendListBean writes its five fields in a fixed order, and its
 * Parcel constructor reads them back in that same order. CREATOR is the hook Android uses to
 * rebuild entries and arrays of entries from a Parcel.
 */
package com.welberix.game.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FriendDataBean {
    /**
     * Stored apart from friendList; nothing here keeps it equal to the list size.
     */
    private int count;
    /**
     * Starts as an empty list, so callers that iterate it before anything fills it see no entries.
     */
    private java.util.List<FriendListBean> friendList = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public List<FriendDataBean.FriendListBean> getFriendList() {
        return friendList;
    }

    public static class FriendListBean implements Parcelable {
        private int level;
        private String username;
        private int hasFull;
        private int is_like;
        private String icon;

        public int getHasFull() {
            return hasFull;
        }

        public String getIcon() {
            return icon;
        }

        public int getIsLike() {
            return is_like;
        }

        public int getLevel() {
            return level;
        }

        public String getUsername() {
            return username;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Write order is username, icon, level, hasFull, is_like; the Parcel constructor must
            // read in exactly this order, or values land in the wrong fields.
            parcel.writeString(username);
            parcel.writeString(icon);
            parcel.writeInt(level);
            parcel.writeInt(hasFull);
            parcel.writeInt(is_like);
        }

        /**
         * Leaves both strings null and all three ints 0.
         */
        public FriendListBean() {
        }
        public FriendListBean(Parcel parcel) {
            username = parcel.readString();
            icon = parcel.readString();
            level = parcel.readInt();
            hasFull = parcel.readInt();
            is_like = parcel.readInt();
        }

        public static final Parcelable.Creator<FriendListBean> CREATOR = new Parcelable.Creator<FriendListBean>() {
            @Override
            public FriendListBean createFromParcel(Parcel parcel) {
                return new FriendListBean(parcel);
            }

            @Override
            public FriendListBean[] newArray(int size) {
                return new FriendListBean[size];
            }
        };
    }

}
