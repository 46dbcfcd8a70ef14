/*
 * Carries one File through a chained setter; b() returns "ModifyMemberIcon" and a() returns the
 * constant a_2.FORM for every instance.
 */
package app.api.request;

import d.l.c.h.c_2;
import d.l.c.h.l;
import d.l.c.k.a_2;

import java.io.File;

public class ModifyMemberIconRequest implements c_2, l {
    private File File;

    @Override
    public a_2 a() {
        return a_2.FORM;
    }

    public ModifyMemberIconRequest setFile(File file) {
        File = file;
        return this;
    }

    @Override
    public String b() {
        return "ModifyMemberIcon";
    }
}
