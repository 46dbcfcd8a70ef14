package d.l.c.i;

/**
 * Stand-in for the request library's exception for a server unreachable.
 */
public class f_2 extends c_2 {

    public f_2(String message, Throwable cause) {
        super(message, cause);
    }
}
