package d.q.a.b.c.a;

/** Stand-in for SmartRefreshLayout's RefreshHeader (obfuscated d.q.a.b.c.a.d_2). */
public interface d_2 {
}
