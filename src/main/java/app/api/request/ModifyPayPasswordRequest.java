/*
 * Holds newPayPassword and smsCode through chained setters; b() returns the constant
 * "ModifyPayPassword".
 */
package app.api.request;

import d.l.c.h.c_2;

/**
 * 功能: 设置支付密码
 * 名称: ModifyPayPasswordRequest
 */
public class ModifyPayPasswordRequest implements c_2 {
    private String newPayPassword;
    private String smsCode;

    /**
     * Both setters return this, so the two values can be set in one expression.
     */
    public ModifyPayPasswordRequest setNewPayPassword(String newPayPassword) {
        this.newPayPassword = newPayPassword;
        return this;
    }

    public ModifyPayPasswordRequest setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    @Override
    public String b() {
        return "ModifyPayPassword";
    }
}
