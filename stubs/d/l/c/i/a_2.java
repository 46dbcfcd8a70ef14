package d.l.c.i;

/**
 * Stand-in for the request library's exception for a other I/O failure.
 */
public class a_2 extends c_2 {

    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
