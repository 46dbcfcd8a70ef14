/*
 * Holds string values such as code, password, smsCode, username and wx_id, set through setters
 * that return the instance for chaining. setApi alone returns nothing, so it must stand as its own
 * statement. b() returns the api field as set.
 */
package app.api.request;

import d.l.c.e.b_2;
import d.l.c.h.c_2;

public class BindAccountRequest implements c_2 {
    /**
     * Null until setApi is called; b() passes that null through unchanged.
     */
    @b_2
    private String api;
    private String code;
    private String password;
    private String registrationID;
    private String smsCode;
    private String username;
    private String wx_id;

    public void setApi(String api) {
        this.api = api;
    }

    @Override
    public String b() {
        return api;
    }

    public BindAccountRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public BindAccountRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * Fills the field spelled registrationID, so the method name and the field name differ in
     * case.
     */
    public BindAccountRequest setRegistrationId(String registrationID) {
        this.registrationID = registrationID;
        return this;
    }

    public BindAccountRequest setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public BindAccountRequest setUsername(String username) {
        this.username = username;
        return this;
    }

    public BindAccountRequest setWxId(String wx_id) {
        this.wx_id = wx_id;
        return this;
    }
}
