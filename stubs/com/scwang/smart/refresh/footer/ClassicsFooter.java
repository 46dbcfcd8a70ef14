package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.widget.TextView;

import d.q.a.b.c.a.c_2;

/** Stand-in for SmartRefreshLayout's ClassicsFooter: t = title text size (sp), u = accent (text) colour. */
public class ClassicsFooter extends TextView implements c_2 {

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter t(float sizeSp) {
        setTextSize(sizeSp);
        return this;
    }

    public ClassicsFooter u(int color) {
        setTextColor(color);
        return this;
    }
}
