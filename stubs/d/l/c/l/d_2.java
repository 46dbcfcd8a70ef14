package d.l.c.l;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for the request library's GET request: k(listener) sends it, parameters in the query.
 */
public class d_2 extends b_2<d_2> {

    public d_2(LifecycleOwner owner) {
        super(owner);
    }

    public void k(d.l.c.j.c_2<?> listener) {
        // Like the library, the call is built on the main thread's next turn, so values set
        // later in the same turn (such as the token in onResume) are sent.
        d.l.c.d_2.p(() -> send(true, listener), 0);
    }
}
