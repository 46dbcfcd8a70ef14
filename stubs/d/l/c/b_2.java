package d.l.c;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for the request library's entry point: a POST (e) or GET (d) request bound to the
 * owner's lifecycle; a() cancels every request in flight.
 */
public final class b_2 {

    private b_2() {
    }

    public static d.l.c.l.e_2 e(LifecycleOwner owner) {
        return new d.l.c.l.e_2(owner);
    }

    public static d.l.c.l.d_2 d(LifecycleOwner owner) {
        return new d.l.c.l.d_2(owner);
    }

    public static void a() {
        a_2.e().client.dispatcher().cancelAll();
    }
}
