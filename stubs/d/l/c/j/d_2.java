package d.l.c.j;

/**
 * Stand-in for the request library's default byte progress of an upload listener: reports it as
 * a percentage.
 */
public final class d_2 {

    private d_2() {
    }

    public static void a(e_2<?> listener, long current, long total) {
        listener.onProgress(total > 0 ? (int) (current * 100 / total) : 0);
    }
}
