/*
 * Holds shop details as strings plus three List<String> fields, certificateList, contentsList and
 * thumbnailList, all set through setters that return this except setApi. b() returns api, so
 * setApi must run before b() gives a non-null name. Lists are stored by reference, so the caller's
 * later edits show through.
 */
package app.api.request;

import d.l.c.e.b_2;
import d.l.c.h.c_2;

import java.util.List;

public class ShopInfoRequest implements c_2 {
    @b_2
    private String api;
    private String address;
    private String area;
    /**
     * Kept as the caller's list object; passing null leaves the field null rather than empty.
     */
    private List<String>certificateList;
    private String city;
    private List<String> contentsList;
    private String permitUrl;
    private String phone;
    private String province;
    private String shopClass;
    private String shopId;
    private String shopName;
    private String signature;
    /**
     * Named with a capital S, so the lowercase parameter of setSlogan does not shadow it and the
     * assignment needs no this.
     */
    private String Slogan;
    private List<String>thumbnailList;

    public ShopInfoRequest setAddress(String address) {
        this.address = address;
        return this;
    }

    @Override
    public String b() {
        return api;
    }

    /**
     * Returns void, so unlike every other setter in this class it cannot be chained.
     */
    public void setApi(String api) {
        this.api = api;
    }

    public ShopInfoRequest setArea(String area) {
        this.area = area;
        return this;
    }

    public ShopInfoRequest setCertificateList(List<String> certificateList) {
        this.certificateList = certificateList;
        return this;
    }

    public ShopInfoRequest setCity(String city) {
        this.city = city;
        return this;
    }

    public ShopInfoRequest setContentsList(List<String> contentsList) {
        this.contentsList = contentsList;
        return this;
    }

    /**
     * permitUrl is a plain String; no format is checked here.
     */
    public ShopInfoRequest setPermitUrl(String permitUrl) {
        this.permitUrl = permitUrl;
        return this;
    }

    public ShopInfoRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public ShopInfoRequest setProvince(String province) {
        this.province = province;
        return this;
    }

    public ShopInfoRequest setShopClass(String shopClass) {
        this.shopClass = shopClass;
        return this;
    }

    public ShopInfoRequest setShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    public ShopInfoRequest setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }

    public ShopInfoRequest setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public ShopInfoRequest setSlogan(String slogan) {
        Slogan = slogan;
        return this;
    }

    public ShopInfoRequest setThumbnailList(List<String> thumbnailList) {
        this.thumbnailList = thumbnailList;
        return this;
    }
}
