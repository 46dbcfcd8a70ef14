/*
 * One goods or order line whose values can arrive in either a snake_case field or a camelCase
 * field. The getters for goods id, name, price, shop id, shop name, thumbnail, USDT price and sell
 * number return the camelCase value, copying the snake_case one into it while the camelCase value
 * is still unset. The goods id and name setters write both spellings so they stay in step. The
 * bean can be written to and rebuilt from an Android Parcel, nested sub-orders included, and
 * writeToParcel and the Parcel constructor must list fields in the same order. Two getters also
 * turn the text null or none into an empty string.
 */
package com.welberix.shop365.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoBean implements Parcelable {

    /**
     * These snake_case fields hold the same kinds of values as some camelCase fields further down.
     * The fallback getters prefer the camelCase field.
     */
    private String cart_id;
    private int shop_id;
    private String shop_name;
    private String goods_id;
    private String goods_name;
    private String goods_pic;
    /**
     * Defaults to 1, so getSellNumber on a bean with no counts set returns 1 rather than 0.
     */
    private int goods_num = 1;
    private String is_disabled;
    private String goods_price;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private String son_order_id;
    /**
     * Selection flag, parceled as a byte, 1 or 0.
     */
    private boolean checked;

    private String total;
    private String shipping_fee;
    private String com_name;
    private String com_address;
    private String next_time;
    private String remark;
    private int presell;
    private String predate;
    private int spec_typ;

    public String getPredate() {
        return predate;
    }

    public int getPresell() {
        return presell;
    }

    public String getRebate() {
        return rebate;
    }

    private String orderId;
    private String username;
    private String goodsId;
    private String shopName;
    private String goodsName;
    private String goodsPrice;
    private int sellNumber;
    private double sellPrice;
    private String orderTime;
    private String sellName;
    private String sellPhone;
    private String sellProvince;
    private String sellCity;
    private String sellArea;
    private String sellAddress;
    private int state;
    private String sendTime;
    private String sendNO;
    private String sendName;
    private int payMode;
    private String payMS;
    private String payUsdt;
    private double powerNumber;
    private double remainUsdt;
    private int isOut;
    private String outTime;
    private String isSelfGet;
    private int shoperId;
    private String thumbnail;
    private String payTime;

    public int getShopId() {
        // Both -1 and 0 count as unset. For example, shopId -1 and shop_id 12 gives 12, which is
        // stored so later calls skip the copy. If shop_id is also 0, the unset value, -1 or 0, is
        // returned.
        if (shopId == -1 || shopId == 0) {
            if (shop_id != 0) {
                shopId = shop_id;
            }
        }
        return shopId;
    }

    public String getAddressId() {
        return addressId;
    }

    /**
     * -1 marks an unset shop id; getShopId treats -1 and 0 alike as unset.
     */
    private int shopId = -1;
    /**
     * A string default of "-1", returned as is by getAddressId.
     */
    private String addressId = "-1";
    private int isHot;
    private int ShopFlag;
    private int classId;
    private String className;
    private String usdtPrice;
    private double scount;
    private String specContent;
    private String serviceContent;
    private double sellCount;

    public double getSellCount() {
        return sellCount;
    }

    private List<String> thumbnails;
    private List<String> contentList;
    private int isLike;
    private int sendCount;
    private int needCount;
    private double point;
    private int isDiscount;
    private String discountPrice;
    private String discountPoint;
    private String typeString;
    private double ratio;
    private int showTag;
    private int shipTag;
    private String linePrice;
    private String discountDesc;
    private String goodsDesc;

    /** 1 shows the tag on the goods row. */
    public int getShowTag() {
        return showTag;
    }

    /** Non-zero shows the shipping tag on the detail page. */
    public int getShipTag() {
        return shipTag;
    }

    public String getLinePrice() {
        return linePrice;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    /** isOut 1 means out of stock. */
    public int getOutOfStock() {
        return isOut;
    }

    /** isSelfGet "1" is pick-up (1); anything else is delivery (0). */
    public int getDeliveryMode() {
        return "1".equals(isSelfGet) ? 1 : 0;
    }

    public String getSubtotal() {
        return total;
    }

    public String getGoodsId() {
        // Copies goods_id into goodsId only while goodsId is null; after that, changes to goods_id
        // alone are not seen here. setGoodsId writes both fields, so values set through it are
        // seen either way.
        if (goodsId == null) {
            if (goods_id != null) {
                goodsId = goods_id;
            }
        }
        return goodsId;
    }

    public String getGoodsName() {
        // Same fallback as getGoodsId, from goods_name; setGoodsName keeps the two fields in step.
        if (goodsName == null) {
            if (goods_name != null) {
                goodsName = goods_name;
            }
        }
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        this.goods_name = goodsName;
    }

    public int getIsWarehouse() {
        return is_warehouse;
    }

    public int getIsRebate() {
        return is_rebate;
    }

    public int getIsBan() {
        return is_ban;
    }

    /**
     * Writes only goods_num. getSellNumber reflects it only while sellNumber is still 0.
     */
    public void setGoodsNum(int goodsNum) {
        this.goods_num = goodsNum;
    }

    private int is_warehouse;
    private String rebate;
    private int is_rebate;
    private int is_ban;

    public String getSendNo() {
        String str = "" + sendNO;
        // A null sendNO becomes the text null through the concatenation. So null, NULL and None
        // all end as an empty string, which is also stored back into the field.
        if (str.toUpperCase().equals("NONE") || str.toUpperCase().equals("NULL")) {
            sendNO = "";
        }
        return sendNO;
    }

    public String getSendName() {
        // Same normalization as getSendNo, applied to sendName.
        String str = "" + sendName;
        if (str.toUpperCase().equals("NONE") || str.toUpperCase().equals("NULL")) {
            sendName = "";
        }
        return sendName;
    }

    public String getPayTime() {
        return payTime;
    }

    public double getPowerNumber() {
        return powerNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsPrice() {
        // Falls back to goods_price when goodsPrice is null and caches it. A later change to
        // goods_price alone is then not picked up.
        if (goodsPrice == null) {
            if (goods_price != null) {
                goodsPrice = goods_price;
            }
        }
        return goodsPrice;
    }

    /**
     * Sets goodsId and goods_id together, so getGoodsId and anything reading goods_id agree.
     */
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        this.goods_id = goodsId;
    }

    public String getSellName() {
        return sellName;
    }

    public String getSellPhone() {
        return sellPhone;
    }

    public String getSellProvince() {
        return sellProvince;
    }

    public String getSellCity() {
        return sellCity;
    }

    public String getSellArea() {
        return sellArea;
    }

    public int getState() {
        return state;
    }

    public int getShoperId() {
        return shoperId;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    public int getIsHot() {
        return isHot;
    }

    public double getPoint() {
        return point;
    }

    public String getSellAddress() {
        return sellAddress;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getPayMode() {
        return payMode;
    }

    public double getRemainUsdt() {
        return remainUsdt;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public double getScount() {
        return scount;
    }

    public String getUsdtPrice() {
        if (usdtPrice == null) {
            // Falls back to goods_price, the same source as getGoodsPrice, not to a separate USDT
            // field. For example, usdtPrice null and goods_price "9.90" returns "9.90" and stores
            // it. setUsdtPrice can overwrite it afterwards.
            if (goods_price != null) {
                usdtPrice = goods_price;
            }
        }
        return usdtPrice;
    }

    public String getThumbnail() {
        if (thumbnail == null) {
            // Uses goods_pic as the thumbnail when thumbnail is null, and stores it.
            if (goods_pic != null) {
                thumbnail = goods_pic;
            }
        }
        return thumbnail;
    }

    public List<String> getContentList() {
        return contentList;
    }

    public String getComName() {
        return com_name;
    }

    public String getComAddress() {
        return com_address;
    }

    public String getCartId() {
        return cart_id;
    }

    public int getGoodsNum() {
        return goods_num;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public void setSellNumber(int sellNumber) {
        this.sellNumber = sellNumber;
    }

    public int getSellNumber() {
        // 0 counts as unset. For example, sellNumber 0 and goods_num 3 gives 3, stored back, and a
        // fresh bean reports 1 from the goods_num default. setSellNumber(0) re-enables the copy.
        if (sellNumber == 0) {
            if (goods_num != 0) {
                sellNumber = goods_num;
            }
        }
        return sellNumber;
    }

    public void setUsdtPrice(String usdtPrice) {
        this.usdtPrice = usdtPrice;
    }

    public String getShopName() {
        // Falls back to shop_name and caches it on first use.
        if (shopName == null) {
            if (shop_name != null) {
                shopName = shop_name;
            }
        }
        return shopName;
    }

    public int getShopFlag() {
        return ShopFlag;
    }

    public String getPayUsdt() {
        return payUsdt;
    }

    public String getShippingFee() {
        return shipping_fee;
    }

    public GoodsInfoBean() {
    }

    public String getRemark() {
        return remark;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Nested lines of the same type, parceled with writeList and rebuilt into a fresh list by the
     * Parcel constructor.
     */
    private ArrayList<GoodsInfoBean> subOrder;

    public ArrayList<GoodsInfoBean> getSubOrder() {
        return subOrder;
    }

    private int itemType;

    private int fakePosition;

    public void setFakePosition(int fakePosition) {
        this.fakePosition = fakePosition;
    }

    public int getFakePosition() {
        return fakePosition;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public static final Creator<GoodsInfoBean> CREATOR = new Creator<GoodsInfoBean>() {
        @Override
        public GoodsInfoBean createFromParcel(Parcel in) {
            return new GoodsInfoBean(in);
        }

        @Override
        public GoodsInfoBean[] newArray(int size) {
            return new GoodsInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the parcel layout: the Parcel constructor reads the same fields
        // in exactly this order and type. Inserting, removing or reordering a line in one method
        // without the other shifts every later field. Fields filled by the fallback getters are
        // written as cached, so a bean whose getters have run carries the copied values.
        parcel.writeString(orderId);
        parcel.writeString(username);
        parcel.writeString(goodsId);
        parcel.writeString(shopName);
        parcel.writeString(goodsName);
        parcel.writeString(goodsPrice);
        parcel.writeInt(sellNumber);
        parcel.writeDouble(sellPrice);
        parcel.writeString(orderTime);
        parcel.writeString(sellName);
        parcel.writeString(sellPhone);
        parcel.writeString(sellProvince);
        parcel.writeString(sellCity);
        parcel.writeString(sellArea);
        parcel.writeString(sellAddress);
        parcel.writeInt(state);
        parcel.writeString(sendTime);
        parcel.writeString(sendNO);
        parcel.writeString(sendName);
        parcel.writeInt(payMode);
        parcel.writeString(payMS);
        parcel.writeString(payUsdt);
        parcel.writeDouble(powerNumber);
        parcel.writeDouble(remainUsdt);
        parcel.writeInt(isOut);
        parcel.writeString(outTime);
        parcel.writeString(isSelfGet);
        parcel.writeInt(shoperId);
        parcel.writeString(thumbnail);
        parcel.writeString(payTime);
        // shopId is written as stored, still -1 if getShopId has not yet copied shop_id into it.
        parcel.writeInt(shopId);
        parcel.writeString(addressId);
        parcel.writeInt(isHot);
        parcel.writeInt(ShopFlag);
        parcel.writeInt(classId);
        parcel.writeString(className);
        parcel.writeString(usdtPrice);
        parcel.writeDouble(scount);
        parcel.writeString(specContent);
        parcel.writeString(serviceContent);
        parcel.writeDouble(sellCount);
        parcel.writeStringList(thumbnails);
        parcel.writeStringList(contentList);
        parcel.writeInt(isLike);
        parcel.writeInt(sendCount);
        parcel.writeInt(needCount);
        parcel.writeDouble(point);
        parcel.writeInt(isDiscount);
        parcel.writeString(discountPrice);
        parcel.writeString(discountPoint);
        parcel.writeString(typeString);
        parcel.writeDouble(ratio);
        parcel.writeInt(is_warehouse);
        parcel.writeInt(is_rebate);
        parcel.writeString(rebate);
        parcel.writeString(cart_id);
        parcel.writeInt(shop_id);
        parcel.writeString(shop_name);
        parcel.writeString(goods_id);
        parcel.writeString(goods_name);
        parcel.writeString(goods_pic);
        parcel.writeInt(goods_num);
        parcel.writeString(is_disabled);
        parcel.writeString(goods_price);
        // checked is sent as a byte, 1 or 0, and restored as true for any non-zero byte.
        parcel.writeByte((byte) (checked ? 1 : 0));
        parcel.writeString(total);
        parcel.writeString(shipping_fee);
        parcel.writeString(com_name);
        parcel.writeString(com_address);
        parcel.writeString(next_time);
        parcel.writeString(remark);
        parcel.writeInt(presell);
        parcel.writeString(predate);
        parcel.writeInt(spec_typ);
        parcel.writeString(son_order_id);
        parcel.writeInt(is_ban);
        // writeList writes each sub-order with its type so readList can rebuild it. A null
        // subOrder is written as a -1 count.
        parcel.writeList(subOrder);
        parcel.writeInt(itemType);
        parcel.writeInt(fakePosition);
        parcel.writeInt(showTag);
        parcel.writeString(linePrice);
        parcel.writeString(discountDesc);
    }

    public GoodsInfoBean(Parcel in) {
        orderId = in.readString();
        username = in.readString();
        goodsId = in.readString();
        shopName = in.readString();
        goodsName = in.readString();
        goodsPrice = in.readString();
        sellNumber = in.readInt();
        sellPrice = in.readDouble();
        orderTime = in.readString();
        sellName = in.readString();
        sellPhone = in.readString();
        sellProvince = in.readString();
        sellCity = in.readString();
        sellArea = in.readString();
        sellAddress = in.readString();
        state = in.readInt();
        sendTime = in.readString();
        sendNO = in.readString();
        sendName = in.readString();
        payMode = in.readInt();
        payMS = in.readString();
        payUsdt = in.readString();
        powerNumber = in.readDouble();
        remainUsdt = in.readDouble();
        isOut = in.readInt();
        outTime = in.readString();
        isSelfGet = in.readString();
        shoperId = in.readInt();
        thumbnail = in.readString();
        payTime = in.readString();
        // Read back as written. If it is -1 or 0, getShopId can still fill it from shop_id, which
        // is read further down.
        shopId = in.readInt();
        addressId = in.readString();
        isHot = in.readInt();
        ShopFlag = in.readInt();
        classId = in.readInt();
        className = in.readString();
        usdtPrice = in.readString();
        scount = in.readDouble();
        specContent = in.readString();
        serviceContent = in.readString();
        sellCount = in.readDouble();
        thumbnails = in.createStringArrayList();
        contentList = in.createStringArrayList();
        isLike = in.readInt();
        sendCount = in.readInt();
        needCount = in.readInt();
        point = in.readDouble();
        isDiscount = in.readInt();
        discountPrice = in.readString();
        discountPoint = in.readString();
        typeString = in.readString();
        ratio = in.readDouble();
        is_warehouse = in.readInt();
        is_rebate = in.readInt();
        rebate = in.readString();
        cart_id = in.readString();
        shop_id = in.readInt();
        shop_name = in.readString();
        goods_id = in.readString();
        goods_name = in.readString();
        goods_pic = in.readString();
        // The parcel value replaces the default of 1, so a parceled 0 stays 0.
        goods_num = in.readInt();
        is_disabled = in.readString();
        goods_price = in.readString();
        checked = in.readByte() != 0;
        total = in.readString();
        shipping_fee = in.readString();
        com_name = in.readString();
        com_address = in.readString();
        next_time = in.readString();
        remark = in.readString();
        presell = in.readInt();
        predate = in.readString();
        spec_typ = in.readInt();
        son_order_id = in.readString();
        is_ban = in.readInt();
        // readList fills a fresh list, so a sub-order list that was null when written comes back
        // empty, not null. The class loader lets the nested GoodsInfoBean values be found.
        subOrder = new ArrayList<GoodsInfoBean>();
        in.readList(subOrder, GoodsInfoBean.class.getClassLoader());
        itemType = in.readInt();
        fakePosition = in.readInt();
        showTag = in.readInt();
        linePrice = in.readString();
        discountDesc = in.readString();
    }
}
