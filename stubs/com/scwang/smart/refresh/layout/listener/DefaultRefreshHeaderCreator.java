package com.scwang.smart.refresh.layout.listener;

import android.content.Context;

import d.q.a.b.c.a.d_2;
import d.q.a.b.c.a.f_2;

/** Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreator: makes the header of each new layout. */
public interface DefaultRefreshHeaderCreator {
    d_2 createRefreshHeader(Context context, f_2 layout);
}
