package d.q.a.b.c.c;

import d.q.a.b.c.a.c_2;
import d.q.a.b.c.a.d_2;
import d.q.a.b.c.b.b_2;

/**
 * Stand-in for SmartRefreshLayout's OnMultiListener (obfuscated d.q.a.b.c.c.f_2): header moves
 * (b started, e moving, j released, h finished), footer moves (m, k, n, i) and r = state changed.
 */
public interface f_2 extends h_2 {
    void b(d_2 header, int headerHeight, int maxDragHeight);

    void e(d_2 header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void j(d_2 header, int headerHeight, int maxDragHeight);

    void h(d_2 header, boolean success);

    void m(c_2 footer, int footerHeight, int maxDragHeight);

    void k(c_2 footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void n(c_2 footer, int footerHeight, int maxDragHeight);

    void i(c_2 footer, boolean success);

    void r(d.q.a.b.c.a.f_2 refreshLayout, b_2 oldState, b_2 newState);
}
