package com.scwang.smart.refresh.layout.listener;

import d.q.a.b.c.a.f_2;

/**
 * Stand-in for SmartRefreshLayout's OnRefreshListener. Its one method, onRefresh, keeps the name f
 * that the app's listeners (d.q.a.b.c.c.h_2) implement.
 */
public interface OnRefreshListener {
    void f(f_2 refreshLayout);
}
