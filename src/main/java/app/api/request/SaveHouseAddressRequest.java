/*
 * Holds building_no, com_id, house_number, level, name, shop_id and unit through chained setters;
 * b() returns api, which stays null until setApi is called.
 */
package app.api.request;

import d.l.c.e.b_2;
import d.l.c.h.c_2;

public class SaveHouseAddressRequest implements c_2 {
    @b_2
    private String api;
    private String building_no;
    private String com_id;
    private String house_number;
    private String level;
    private String name;
    private String phone;
    private String shop_id;
    private String unit;

    /**
     * Returns void rather than this, so it must be called as a separate statement and cannot be
     * placed inside a setter chain.
     */
    public void setApi(String api) {
        this.api = api;
    }

    @Override
    public String b() {
        return api;
    }

    public SaveHouseAddressRequest setBuildingNo(String building_no) {
        this.building_no = building_no;
        return this;
    }

    public SaveHouseAddressRequest setComId(String com_id) {
        this.com_id = com_id;
        return this;
    }

    public SaveHouseAddressRequest setHouseNumber(String house_number) {
        this.house_number = house_number;
        return this;
    }

    /**
     * level is a String like the other fields, so a value such as "3" is stored as text.
     */
    public SaveHouseAddressRequest setLevel(String level) {
        this.level = level;
        return this;
    }

    public SaveHouseAddressRequest setName(String name) {
        this.name = name;
        return this;
    }

    public SaveHouseAddressRequest setShopId(String shop_id) {
        this.shop_id = shop_id;
        return this;
    }

    public SaveHouseAddressRequest setUnit(String unit) {
        this.unit = unit;
        return this;
    }
}
