package d.q.a.b.c.c;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (obfuscated d.q.a.b.c.c.h_2). */
public interface h_2 extends OnRefreshListener, OnLoadMoreListener {
}
