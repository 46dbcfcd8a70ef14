package d.q.a.b.c.c;

import android.content.Context;

import d.q.a.b.c.a.d_2;
import d.q.a.b.c.a.f_2;

/** Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreator. */
public interface a_2 {
    d_2 a(Context context, f_2 layout);
}
