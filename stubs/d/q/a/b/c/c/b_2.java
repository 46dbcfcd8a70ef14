package d.q.a.b.c.c;

import android.content.Context;

import d.q.a.b.c.a.c_2;
import d.q.a.b.c.a.f_2;

/** Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreator. */
public interface b_2 {
    c_2 a(Context context, f_2 layout);
}
