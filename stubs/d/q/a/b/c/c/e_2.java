package d.q.a.b.c.c;

import d.q.a.b.c.a.f_2;

/** Stand-in for SmartRefreshLayout's OnLoadMoreListener: l = onLoadMore. */
public interface e_2 {
    void l(f_2 refreshLayout);
}
