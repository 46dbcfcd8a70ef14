package d.l.c.i;

/**
 * Stand-in for the request library's exception for a timeout or failed connection.
 */
public class g_2 extends c_2 {

    public g_2(String message, Throwable cause) {
        super(message, cause);
    }
}
