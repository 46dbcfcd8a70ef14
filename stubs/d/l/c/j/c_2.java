package d.l.c.j;

import okhttp3.Call;

/**
 * Stand-in for the request library's request listener, called on the main thread: d at the
 * start, then b with the parsed result or f with the failure, then g at the end.
 */
public interface c_2<T> {

    default void d(Call call) {
        b_2.b(this, call);
    }

    void b(T result);

    void f(Exception e);

    default void g(Call call) {
        b_2.a(this, call);
    }
}
