/*
 * Holds phone, smsCode and password through chained setters; b() returns the fixed name
 * "forgetPassword" whatever the fields hold.
 */
package app.api.request;

import d.l.c.h.c_2;

/**
 * 功能: 忘记登录密码
 * 名称: ForgetPasswordRequest
 */
public class ForgetPasswordRequest implements c_2 {
    private String password;
    private String phone;
    private String smsCode;

    /**
     * Each setter returns this, so all three values can be set in one chained expression.
     */
    public ForgetPasswordRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public ForgetPasswordRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public ForgetPasswordRequest setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    @Override
    public String b() {
        return "forgetPassword";
    }
}
