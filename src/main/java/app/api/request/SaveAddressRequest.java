/*
 * Holds address, area, city, province, phone, sname and isDefault strings plus an int addressId,
 * all set by chained setters except setApi, which returns void. b() returns api, which is null
 * until setApi is called.
 */
package app.api.request;

import d.l.c.e.b_2;
import d.l.c.h.c_2;

public class SaveAddressRequest implements c_2 {
    @b_2
    private String api;
    private String address;
    /**
     * An int, so it reads as 0 when setAddressId is never called, unlike the string fields, which
     * stay null.
     */
    private int addressId;
    private String area;
    private String city;
    private String isDefault;
    private String phone;
    private String province;
    private String sname;

    public SaveAddressRequest setAddress(String address) {
        this.address = address;
        return this;
    }

    @Override
    public String b() {
        return api;
    }

    public SaveAddressRequest setAddressId(int addressId) {
        this.addressId = addressId;
        return this;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public SaveAddressRequest setArea(String area) {
        this.area = area;
        return this;
    }

    public SaveAddressRequest setCity(String city) {
        this.city = city;
        return this;
    }

    /**
     * isDefault is held as a String rather than a boolean, so whatever text the caller passes is
     * kept as is.
     */
    public SaveAddressRequest setIsDefault(String isDefault) {
        this.isDefault = isDefault;
        return this;
    }

    public SaveAddressRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public SaveAddressRequest setProvince(String province) {
        this.province = province;
        return this;
    }

    public SaveAddressRequest setSname(String sname) {
        this.sname = sname;
        return this;
    }
}
