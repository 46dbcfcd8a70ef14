/*
 * Holds address, city, county, province, card_front, card_back, card_number, name and signature
 * strings through setters that each return this; b() returns the constant "SaveApply" whatever the
 * fields hold.
 */
package app.api.request;

import d.l.c.h.c_2;

public class SaveApplyRequest implements c_2 {
    private String address;
    private String card_back;
    private String card_front;
    private String card_number;
    private String city;
    private String county;
    private String name;
    private String province;
    private String signature;

    /**
     * Every setter stores its argument unchanged; no field is checked, so any value never set
     * stays null.
     */
    public SaveApplyRequest setAddress(String address) {
        this.address = address;
        return this;
    }

    public SaveApplyRequest setCardBack(String card_back) {
        this.card_back = card_back;
        return this;
    }

    public SaveApplyRequest setCardFront(String card_front) {
        this.card_front = card_front;
        return this;
    }

    public SaveApplyRequest setCardNumber(String card_number) {
        this.card_number = card_number;
        return this;
    }

    public SaveApplyRequest setCity(String city) {
        this.city = city;
        return this;
    }

    public SaveApplyRequest setCounty(String county) {
        this.county = county;
        return this;
    }

    public SaveApplyRequest setName(String name) {
        this.name = name;
        return this;
    }

    public SaveApplyRequest setProvince(String province) {
        this.province = province;
        return this;
    }

    /**
     * signature is kept as a plain string; nothing here derives or checks it.
     */
    public SaveApplyRequest setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    @Override
    public String b() {
        return "SaveApply";
    }
}
