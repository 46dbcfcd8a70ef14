package d.l.c.h;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the request library's request interceptor: runs before each request is built and
 * may add headers and parameters.
 */
public interface e_2 {

    void a(c_2 api, Map<String, String> headers, Params params);

    /** The parameters of one request, by name. */
    final class Params extends LinkedHashMap<String, Object> {

        public void d(String key, String value) {
            put(key, value);
        }
    }
}
