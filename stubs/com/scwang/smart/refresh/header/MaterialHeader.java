package com.scwang.smart.refresh.header;

import android.content.Context;
import android.view.View;

import d.q.a.b.c.a.d_2;

/** Stand-in for SmartRefreshLayout's MaterialHeader: the (undrawn) refresh header. */
public class MaterialHeader extends View implements d_2 {

    public MaterialHeader(Context context) {
        super(context);
    }
}
