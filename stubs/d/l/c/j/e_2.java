package d.l.c.j;

/**
 * Stand-in for the request library's upload listener: also told the bytes sent (e) and the
 * percentage (onProgress).
 */
public interface e_2<T> extends c_2<T> {

    default void e(long current, long total) {
        d_2.a(this, current, total);
    }

    void onProgress(int progress);
}
