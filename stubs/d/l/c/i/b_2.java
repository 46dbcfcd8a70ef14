package d.l.c.i;

/**
 * Stand-in for the request library's exception for a response that cannot be parsed.
 */
public class b_2 extends c_2 {

    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
