package com.scwang.smart.refresh.layout.listener;

import android.content.Context;

import d.q.a.b.c.a.c_2;
import d.q.a.b.c.a.f_2;

/** Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreator: makes the footer of each new layout. */
public interface DefaultRefreshFooterCreator {
    c_2 createRefreshFooter(Context context, f_2 layout);
}
