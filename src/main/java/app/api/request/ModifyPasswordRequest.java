/*
 * Holds oldPassword and newPassword through chained setters; b() returns the constant
 * "ModifyPasswrod".
 */
package app.api.request;

import d.l.c.h.c_2;

public class ModifyPasswordRequest implements c_2 {
    /**
     * Both password fields stay null until their setters run.
     */
    private String newPassword;
    private String oldPassword;

    public ModifyPasswordRequest setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    public ModifyPasswordRequest setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        return this;
    }

    @Override
    public String b() {
        return "ModifyPasswrod";
    }
}
