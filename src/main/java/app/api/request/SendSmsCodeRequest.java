/*
 * Carries one phone string through a chained setter; b() returns the constant "sendSMSCode"
 * whatever phone holds.
 */
package app.api.request;

import d.l.c.h.c_2;

/**
 * 功能: 发送短信验证码
 * 名称: SendSmsCodeRequest
 */
public class SendSmsCodeRequest implements c_2 {
    private String phone;

    public SendSmsCodeRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String b() {
        return "sendSMSCode";
    }
}
