/*
 * Holds name, card_type, card_number, cert_home and cert_inner through chained setters; b()
 * returns the constant "Guardian". Only the two cert fields have getters, so those two values can
 * be read back after they are set.
 */
package app.api.request;

import d.l.c.h.c_2;

public class GuardianRequest implements c_2 {
    private String card_number;
    private String card_type;
    private String cert_home;
    private String cert_inner;
    private String name;

    /**
     * Returns the value setCertHome last stored, or null if it was never called.
     */
    public String getCertHome() {
        return cert_home;
    }

    public String getCertInner() {
        return cert_inner;
    }

    public GuardianRequest setCardNumber(String card_number) {
        this.card_number = card_number;
        return this;
    }

    public GuardianRequest setCardType(String card_type) {
        this.card_type = card_type;
        return this;
    }

    public GuardianRequest setCertHome(String cert_home) {
        this.cert_home = cert_home;
        return this;
    }

    public GuardianRequest setCertInner(String cert_inner) {
        this.cert_inner = cert_inner;
        return this;
    }

    public GuardianRequest setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String b() {
        return "Guardian";
    }
}
