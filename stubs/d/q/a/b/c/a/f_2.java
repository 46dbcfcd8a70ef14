package d.q.a.b.c.a;

/** Stand-in for SmartRefreshLayout's RefreshLayout (obfuscated d.q.a.b.c.a.f_2): a = setPrimaryColorsId. */
public interface f_2 {
    f_2 a(int... primaryColorIds);
}
