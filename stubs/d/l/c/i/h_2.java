package d.l.c.i;

/**
 * Stand-in for the request library's exception for an expired login token.
 */
public class h_2 extends c_2 {

    public h_2(String message) {
        super(message, null);
    }
}
