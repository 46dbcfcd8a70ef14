package d.q.a.b.c.c;

/** Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (obfuscated d.q.a.b.c.c.h_2). */
public interface h_2 extends g_2, e_2 {
}
