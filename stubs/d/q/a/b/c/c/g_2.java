package d.q.a.b.c.c;

import d.q.a.b.c.a.f_2;

/** Stand-in for SmartRefreshLayout's OnRefreshListener: f = onRefresh. */
public interface g_2 {
    void f(f_2 refreshLayout);
}
