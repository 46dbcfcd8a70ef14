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
        send(false, listener);
    }
}
