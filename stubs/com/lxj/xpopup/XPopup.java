package com.lxj.xpopup;

import android.content.Context;

/** XPopup under its real name (com.lxj.xpopup.XPopup): the builder is d.o.b.a_2.a_3. */
public class XPopup {

    public static class Builder extends d.o.b.a_2.a_3 {
        public Builder(Context context) {
            super(context);
        }
    }
}
