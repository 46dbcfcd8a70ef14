package d.l.c.i;

/**
 * Stand-in for the request library's base request exception; the others extend it.
 */
public class c_2 extends Exception {

    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
