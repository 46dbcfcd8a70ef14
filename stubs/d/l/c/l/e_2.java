package d.l.c.l;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for the request library's POST request: p(listener) sends it.
 */
public class e_2 extends b_2<e_2> {

    public e_2(LifecycleOwner owner) {
        super(owner);
    }

    public void p(d.l.c.j.c_2<?> listener) {
        // Like the library, the call is built on the main thread's next turn, so values set
        // later in the same turn (such as the token in onResume) are sent.
        d.l.c.d_2.p(() -> send(false, listener), 0);
    }
}
