package d.l.c.i;

/**
 * Stand-in for the request library's exception for a no network.
 */
public class d_2 extends c_2 {

    public d_2(String message, Throwable cause) {
        super(message, cause);
    }
}
