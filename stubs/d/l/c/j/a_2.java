package d.l.c.j;

import okhttp3.Call;

/**
 * Stand-in for the request library's callback: hands every event on to the outer listener (a
 * screen, or another callback) unless overridden. Its type argument is the type the response is
 * parsed into.
 */
public class a_2<T> implements c_2<T> {

    private final c_2 outer;

    public a_2(c_2<?> outer) {
        this.outer = outer;
    }

    @Override
    public void d(Call call) {
        outer.d(call);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void b(T result) {
        outer.b(result);
    }

    @Override
    public void f(Exception e) {
        outer.f(e);
    }

    @Override
    public void g(Call call) {
        outer.g(call);
    }
}
