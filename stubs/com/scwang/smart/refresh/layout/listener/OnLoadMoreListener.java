package com.scwang.smart.refresh.layout.listener;

import d.q.a.b.c.a.f_2;

/**
 * Stand-in for SmartRefreshLayout's OnLoadMoreListener. Its one method, onLoadMore, keeps the name
 * l that the app's listeners (d.q.a.b.c.c.h_2) implement.
 */
public interface OnLoadMoreListener {
    void l(f_2 refreshLayout);
}
