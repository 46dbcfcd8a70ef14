package d.q.a.b.c.b;

/** Stand-in for SmartRefreshLayout's RefreshState (obfuscated d.q.a.b.c.b.b_2). */
public enum b_2 {
    /**
     * Only three states exist here; SmartRefreshLayout's RefreshState has many more, such as
     * PullDownToRefresh and RefreshFinish.
     */
    None, Refreshing, Loading
}
