/*
 * Holds password, smsCode and username through chained setters; b() returns the constant
 * "Register".
 */
package app.api.request;

import d.l.c.h.c_2;

public class RegisterRequest implements c_2 {
    private String password;
    private String referenceName;
    private String smsCode;
    private String username;

    /**
     * Each setter returns this, so all three values can be set in one chained expression.
     */
    public RegisterRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterRequest setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public RegisterRequest setUsername(String username) {
        this.username = username;
        return this;
    }

    @Override
    public String b() {
        return "Register";
    }
}
