/*
 * Holds bankArea, bankCard, bankName, name and payPassword through setters that each return this;
 * b() returns the constant "ModifyBankInfo" regardless of the field values.
 */
package app.api.request;

import d.l.c.h.c_2;

public class ModifyBankInfoRequest implements c_2 {
    private String bankArea;
    private String bankCard;
    private String bankName;
    private String name;
    private String payPassword;

    public ModifyBankInfoRequest setBankArea(String bankArea) {
        this.bankArea = bankArea;
        return this;
    }

    public ModifyBankInfoRequest setBankCard(String bankCard) {
        this.bankCard = bankCard;
        return this;
    }

    public ModifyBankInfoRequest setBankName(String bankName) {
        this.bankName = bankName;
        return this;
    }

    public ModifyBankInfoRequest setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Stores the string as given; no checking happens here, so an empty or null value is kept
     * unchanged.
     */
    public ModifyBankInfoRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    @Override
    public String b() {
        return "ModifyBankInfo";
    }

}
