package d.l.c.i;

import okhttp3.Response;

/**
 * Stand-in for the request library's exception for a response whose status is not 2xx.
 */
public class e_2 extends c_2 {

    public e_2(String message, Response response) {
        super(message, null);
    }
}
