package d.q.a.b.c.a;

/** Stand-in for SmartRefreshLayout's RefreshFooter (obfuscated d.q.a.b.c.a.c_2). */
public interface c_2 {
}
